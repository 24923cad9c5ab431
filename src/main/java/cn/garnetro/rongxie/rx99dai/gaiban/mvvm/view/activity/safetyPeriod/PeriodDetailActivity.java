/*
 * Shows a month calendar of recorded and predicted period days, and lets the user record details
 * for the selected day: a period start or end, flow, pain, the tvAajl choice, temperature, weight,
 * habits, mood and symptoms. initData downloads the user's records, writes them to the local
 * database and to the month-keyed entityCache, then fills three lists: currentMonthEntities for
 * the shown month, nextMonthEntities for the month before it and previousMonthEntities for the
 * month after it. queryEntities and queryEntitiesAsync turn a month's recorded starts and pauses
 * into filled ranges and add predictions from cycleLength and periodLength, while paging the
 * calendar rotates or reloads the three lists. Small edits go through saveCurrentEntity. Start and
 * end edits update the lists, the cache and the database together, then empty and reload all three
 * lists under the canOperate lock. Leaving the page uploads the changed data together with
 * lastSaveTime.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityPeriodDetailBinding;
import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.StatusBarUtils;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.CustomerOptionsPickerView;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel.PeriodViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DatabaseViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.widget.MyToast;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnCalendarChangedListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeriodDetailActivity extends BaseBindingActivity<ActivityPeriodDetailBinding> {

    /**
     * Created in initPresenter and used by the picker setup methods that onResume calls, so it
     * must exist before the first onResume. It supplies the picker builders and the LiveData
     * objects through which picked values come back as "-"-joined text.
     */
    private DateViewModel dateViewModel;

    /**
     * Gives access to the local store: month, start and single-day queries, entity saves, and the
     * entityCache updates. initData creates it, and the download callbacks and every later handler
     * depend on it being set.
     */
    private DatabaseViewModel databaseViewModel;

    /**
     * Supplies the user id that initData uses for the download and that the back handlers use for
     * the upload.
     */
    private UserInfoViewModel userInfoViewModel;

    /**
     * Network side of the page: downloadPeriods feeds initData, and uploadPeriods is called from
     * the ivBack handler and onBackPressed.
     */
    private PeriodViewModel periodViewModel;
    /**
     * Each builder also acts as a flag. The setup method that owns it registers its result
     * observer only while the builder is null, so a held builder stops onResume from adding a
     * second observer. onReleaseResources clears this builder and moodPickerBuilder, so the next
     * onResume registers those two again.
     */
    private TimePickerView.Builder datePickerBuilder;
    private OptionsPickerView.Builder moodPickerBuilder;

    /**
     * Built by getCustomerOptionsBuilder for the two-column weight and temperature pickers.
     * onReleaseResources does not clear these, so their observers stay registered for the life of
     * the page.
     */
    private CustomerOptionsPickerView.Builder weightPickerBuilder;
    private CustomerOptionsPickerView.Builder temperaturePickerBuilder;

    /**
     * Anchor for predictions. queryEntities and queryEntitiesAsync set it when they handle the
     * current or a later month: it becomes the latest start within one cycle, or today when there
     * is none. The future-month branches of loadPreviousMonthData and loadAdjacentMonths add cycle
     * multiples to it. refreshDayDetail compares it with today to hide the period panels.
     */
    private CalendarEntity upcomingEntity;

    /**
     * Day counts are kept as text and parsed with Integer.valueOf at each use, so each must hold a
     * decimal integer or the parse throws. They come from the starting intent and are replaced
     * when the settings page returns code 103.
     */
    private String cycleLength;
    private String periodLength;
    /**
     * The same anchor date as text. It is written by queryEntities, queryEntitiesAsync,
     * loadCycleEntities and loadEntitiesForMonth, and it is parsed back with new LocalDate in
     * their fallback branches.
     */
    private String upcomingDateText;
    //选中的日期
    private LocalDate selectedDate;
    //下一个月实体
    private volatile Vector<CalendarEntity> nextMonthEntities = new Vector<>();
    //当前月实体
    private volatile Vector<CalendarEntity> currentMonthEntities = new Vector<>();
    //上一个月实体
    private volatile Vector<CalendarEntity> previousMonthEntities = new Vector<>();
    //本地缓存数据
    private Map<String, Vector<CalendarEntity>> entityCache = new HashMap<>();
    /**
     * The constructor fills these picker columns with 131 whole kilogram values, "20" to "150".
     * Each value gets its own list of tenths, "0" to "9". The picker reports positions in these
     * lists, so kilogram index 30 is "50".
     */
    private ArrayList<String> weightKgOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> weightDecimalOptions = new ArrayList<>();
    /**
     * The starting picker position for weight defaults to index 30 ("50") with decimal 0. The
     * linearTz handler overwrites it from tvTz whenever that shows a kg value, and otherwise keeps
     * the last value it parsed.
     */
    private int weightKgIndex = 30;
    private int weightDecimalIndex = 0;
    private boolean weightSelected;
    /**
     * The temperature picker starts at index 1 ("36") with decimal index 60 ("60"), which reads as
     * 36.60 until tvJl holds a value to parse.
     */
    private int temperatureIndex = 1;
    private int temperatureDecimalIndex = 60;
    /**
     * Holds nine whole degrees, "35" to "43". Each has its own list of one hundred two-digit
     * decimals, "00" to "99".
     */
    private ArrayList<String> temperatureOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> temperatureDecimalOptions = new ArrayList<>();
    /**
     * The five choices of the single-column tvAajl picker. The first choice, 无, is stored as an
     * empty string by recordCondition.
     */
    private ArrayList<String> moodOptions = new ArrayList<>();
    /**
     * Created on the first habit tap by recordSymptom and reused for later taps.
     */
    private MyToast toast;
    private boolean canOperate = true;
    //上次保存时的时间戳
    private Long lastSaveTime;
    /**
     * Holds the saved entity from the last queryEntities or queryEntitiesAsync run, or null when
     * the database had none. The future-month branches of loadPreviousMonthData and
     * loadAdjacentMonths stop without predictions while it is null.
     */
    private CalendarEntity dbEntity;
    /**
     * Symptom and custom texts of the selected day. refreshDayDetail loads them, the linearZz
     * handler passes them to SymptomActivity, and onActivityResult replaces them with the returned
     * extras.
     */
    private String selectedSymptoms = "";
    private String selectedCustomer = "";

    /**
     * Fills the picker option lists when the activity object is created, before any lifecycle
     * callback, so every picker handler finds them complete.
     */
    public PeriodDetailActivity() {
        moodOptions.add("无");
        moodOptions.add("无措施");
        moodOptions.add("避孕套");
        moodOptions.add("避孕药");
        moodOptions.add("体外排精");

        // The range 20 to 150 inclusive gives 131 entries, so the valid kilogram indexes are 0 to
        // 130.
        for (int i = 20; i <= 150; i++) {
            weightKgOptions.add(String.valueOf(i));
        }
        // Each kilogram value gets its own identical list because the two-column picker takes one
        // child list per parent position.
        for (int i = 0; i < weightKgOptions.size(); i++) {
            ArrayList<String> items2 = new ArrayList<>();
            for (int j = 0; j <= 9; j++) {
                items2.add(String.valueOf(j));
            }
            this.weightDecimalOptions.add(items2);
        }

        // The range 35 to 43 inclusive gives nine entries, with indexes 0 to 8.
        for (int i = 35; i <= 43; i++) {
            temperatureOptions.add(i + "");
        }
        for (int i = 0; i < temperatureOptions.size(); i++) {
            ArrayList<String> temperatureList = new ArrayList<>();
            for (int j = 0; j <= 99; j++) {
                // Single digits are padded so that position j always names j hundredths: position
                // 5 is "05" and position 50 is "50", and the two stay distinct in tvJl text.
                if (j < 10) {
                    temperatureList.add("0" + j);
                } else {
                    temperatureList.add(String.valueOf(j));
                }
            }
            this.temperatureDecimalOptions.add(temperatureList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_period_detail;
    }

    @Override
    protected void initStatusBar() {
        // The first color is overwritten on API 23 and above, where the bar turns white with dark
        // icons. Below 23 it stays and the bar is made translucent on top of it.
        StatusBarUtil.setColor(this, context.getResources().getColor(R.color.color0072ff), 0);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, (context.getColor(R.color.colorWhite)), 0);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtil.setTranslucent(this, 68);
        }
    }

    @Override
    protected void onResume() {
        // Each setup call is guarded by its builder field, so returning to the page does not stack
        // observers unless onReleaseResources cleared that builder first.
        super.onResume();
        observeMonthTitle();
        setupMoodPicker();
        setupWeightPicker();
        setupTemperaturePicker();
    }

    private void setupTemperaturePicker() {
        // Registers the temperature result observer and keeps the builder that the linearTw
        // handler builds its picker from.
        if (temperaturePickerBuilder == null) {
            // The no-argument callback resets tvJl to "..." and saves an empty temperature through
            // saveTemperatureOrWeight with code 1.
            dateViewModel.observeCustomOptions(() -> {
                binding.tvJl.setText("...");
                saveTemperatureOrWeight("", 1);
            }).observe(this, optionTime -> {
                // The two parts are picker positions. Positions 2 and 30 give the whole degree 37
                // and the decimal text "30".
                String[] split = optionTime.split("-");
                int temperatureKg = Integer.valueOf(temperatureOptions.get(Integer.valueOf(split[0])));
                int temperatureDecimal = Integer.valueOf(temperatureDecimalOptions.get(0).get(Integer.valueOf(split[1])));
                // The label is chosen from the whole degree first. 35.xx gives 低温, 38 and above
                // gives 高烧, and 36.xx is 正常.
                if (temperatureKg < 36) {
                    binding.tvJl.setText(temperatureKg + "." + temperatureDecimalOptions.get(0).get(Integer.valueOf(split[1])) + "°C(低温)");
                } else if (temperatureKg >= 38) {
                    binding.tvJl.setText(temperatureKg + "." + temperatureDecimalOptions.get(0).get(Integer.valueOf(split[1])) + "°C(高烧)");
                } else {
                    // Only 37 with a decimal of 30 or more counts as 低烧. For example, 37.30 gets
                    // 低烧, while 37.29 stays 正常.
                    if (temperatureKg == 37 && temperatureDecimal >= 30) {
                        binding.tvJl.setText(temperatureKg + "." + temperatureDecimalOptions.get(0).get(Integer.valueOf(split[1])) + "°C(低烧)");
                    } else {
                        binding.tvJl.setText(temperatureKg + "." + temperatureDecimalOptions.get(0).get(Integer.valueOf(split[1])) + "°C(正常)");
                    }
                }
                // The whole label text is saved, such as "37.30°C(低烧)". This is why the linearTw
                // handler cuts the text at °C before parsing it back into picker positions.
                saveTemperatureOrWeight(binding.tvJl.getText().toString(), 1);
            });
            temperaturePickerBuilder = dateViewModel.getCustomerOptionsBuilder();
            // The picker shows "." after the whole-degree column and "°C" after the decimal
            // column. Only the decimal column wraps around.
            temperaturePickerBuilder.setLabels(".", "°C", "");
            temperaturePickerBuilder.setCyclic(false, true, false);
        }
    }

    private void setupWeightPicker() {
        // Registers the weight result observer. The no-argument callback resets tvTz to "..." and
        // saves an empty weight.
        if (weightPickerBuilder == null) {
            dateViewModel.observeCustomOptions(() -> {
                binding.tvTz.setText("...");
                weightSelected = false;
                saveTemperatureOrWeight("", 2);
            }).observe(this, optionTime -> {
                String[] split = optionTime.split("-");
                // Positions 32 and 3 give "52.3kg", which is the text the linearTz handler parses
                // back into the same two positions.
                binding.tvTz.setText(weightKgOptions.get(Integer.valueOf(split[0])) + "." + weightDecimalOptions.get(0).get(Integer.valueOf(split[1])) + "kg");
                weightSelected = true;
                // Weight is saved as the displayed text with code 2, so refreshDayDetail can put
                // it back into tvTz without formatting.
                saveTemperatureOrWeight(binding.tvTz.getText().toString(), 2);
            });
            weightPickerBuilder = dateViewModel.getCustomerOptionsBuilder();
            weightPickerBuilder.setCyclic(false, true, false);
        }
    }

    private void setupMoodPicker() {
        if (moodPickerBuilder == null) {
            // The first part of optionTime is the picked position in moodOptions. The text shown
            // in tvAajl is also what recordCondition stores.
            dateViewModel.getOptionsResult().observe(this, optionTime -> {
                String[] split = optionTime.split("-");
                binding.tvAajl.setText(moodOptions.get(Integer.valueOf(split[0])));
                recordCondition(binding.tvAajl.getText().toString());
                // The warning appears only when the selected day is flagged as a period day.
                // Picking 无 leaves tipText empty, so no toast is shown.
                if (binding.calendar.getSelectDayCanlendarEntity().isMisJq()) {
                    String tipText = "";
                    switch (moodOptions.get(Integer.valueOf(split[0]))) {
                        case "避孕药":
                        case "避孕套":
                        case "体外排精":
                        case "无措施":
                            tipText = "经期同房极容易引起月经病和生殖器官的炎症，甚至可能造成不孕哦";
                            break;
                    }
                    if (!tipText.isEmpty()) {
                        ToastUtils.showColored(tipText, "#fad1e5");
                    }
                }
            });
            moodPickerBuilder = dateViewModel.getOptionsPickerBuilder();
        }
    }

    private void observeMonthTitle() {
        if (datePickerBuilder == null) {
            // The picked year and month arrive as text split on "-". A result with fewer than two
            // parts changes neither the title nor the calendar.
            dateViewModel.getTimeResult(3).observe(this, optionTime -> {
                String[] split = optionTime.split("-");
                if (split.length >= 2) {
                    binding.tvTitlebarTitle.setText(split[0] + "年" + split[1] + "月");
                    // Moves the calendar to the picked month. The calendar listener then handles
                    // loading that month's entities.
                    binding.calendar.jumpToMonth(split[0], split[1]);
                }
            });
            datePickerBuilder = dateViewModel.getTimePickerBuilder();
        }
    }

    @Override
    protected void initData() {
        // The three view models come from ViewModelProviders, so they live as long as this
        // activity's ViewModelStore.
        databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        periodViewModel = ViewModelProviders.of(this).get(PeriodViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // Both extras must be present as integer text, because every prediction step parses them
        // with Integer.valueOf.
        periodLength = getIntent().getStringExtra("jq_length");
        cycleLength = getIntent().getStringExtra("jq_zhouqi");
        // Downloads the user's records and delivers them on the main thread. Every outcome ends in
        // local queries, so the calendar is filled even when the network call fails.
        periodViewModel.downloadPeriods(userInfoViewModel.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view opens here and is closed by whichever local query chain
                // finishes the outcome.
                showLoading("正在为您同步数据");
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Falls back to stored data in a fixed order: today's month into
                // currentMonthEntities, then the month before into nextMonthEntities, then
                // loadCycleEntities for the month after.
                queryEntities(new LocalDate(), true, vector -> {
                    currentMonthEntities.addAll(vector);
                    binding.calendar.setCalendarEntities(currentMonthEntities);
                    refreshDayDetail(binding.calendar.getCalendarEntity(new LocalDate()));
                    queryEntities(new LocalDate().minusMonths(1), false, vector1 -> {
                        nextMonthEntities.addAll(vector1);
                        loadCycleEntities();
                        hideLoading();
                    });
                });
            }

            @Override
            public void onNext(Object o) {
                onPeriodEntity((PeriodEntity) o);
            }

            public void onPeriodEntity(PeriodEntity periodEntity) {
                // Downloaded rows are written locally only for result "suc", or for "fail" with
                // that exact message text. Any other answer just loads what is already stored.
                if (periodEntity.getResult().equals("suc") || (periodEntity.getResult().equals("fail") && periodEntity.getMsg().equals("设备号不同  同时没数据"))
                        ) {
                    // The row writes and the cache filling run through runAsync. Only after they
                    // finish does the same local query chain as onError start.
                    databaseViewModel.runAsync((i) -> {
                        List<PeriodEntity.PeriodBean> rows = periodEntity.getRows();
                        // A missing row list is treated as empty, so the loop is skipped and the
                        // local queries still run.
                        if (rows == null) {
                            rows = new ArrayList<>();
                        }
                        for (PeriodEntity.PeriodBean periodBean : rows) {
                            // A month's first row creates that month's cache vector, and its
                            // mPaiNuan, MisYy and MisJq flags are set to "0" before it is saved.
                            // Later rows of the same month are appended and saved as built.
                            if (entityCache.get(periodBean.getYearAndmorth()) == null) {
                                Vector<CalendarEntity> entities = new Vector<>();
                                CalendarEntity entity = new CalendarEntity(periodBean);
                                entity.setmPaiNuan("0");
                                entity.setMisYy("0");
                                entity.setMisJq("0");
                                entities.add(entity);
                                // Each write is keyed on the date condition, which is the same key
                                // saveCurrentEntity and the flow and pain clearing in
                                // togglePeriodStart use.
                                entity.saveOrUpdate("date = ? ", entity.getDate().toString());
                                //同步之后放入缓存
                                entityCache.put(periodBean.getYearAndmorth(), entities);
                            } else {
                                Vector<CalendarEntity> entities = entityCache.get(periodBean.getYearAndmorth());
                                CalendarEntity entity1 = new CalendarEntity(periodBean);
                                entities.add(entity1);
                                entity1.saveOrUpdate("date = ? ", entity1.getDate().toString());
                            }
                        }
                        // Reloads today's month and then the month before, after the synced rows
                        // are in entityCache, so queryEntities sees the downloaded starts and
                        // pauses.
                        queryEntities(new LocalDate(), true, pair -> {
                            currentMonthEntities.addAll(pair);
                            binding.calendar.setCalendarEntities(currentMonthEntities);
                            queryEntities(new LocalDate().minusMonths(1), false, pair2 -> {
                                nextMonthEntities.addAll(pair2);
                                loadCycleEntities();
                                refreshDayDetail(binding.calendar.getCalendarEntity(new LocalDate()));
                                // Runs after both months are loaded, so the selected day's detail
                                // panels are computed with the start and pause lists of both
                                // months.
                                refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                                hideLoading();
                            });
                        });
                    });
                } else {
                    // With no rows to write, the chain matches onError except that loading is
                    // hidden only once, at its end.
                    queryEntities(new LocalDate(), true, pair -> {
                        currentMonthEntities.addAll(pair);
                        binding.calendar.setCalendarEntities(currentMonthEntities);
                        refreshDayDetail(binding.calendar.getCalendarEntity(new LocalDate()));
                        queryEntities(new LocalDate().minusMonths(1), false, pair2 -> {
                            nextMonthEntities.addAll(pair2);
                            loadCycleEntities();
                            hideLoading();
                        });
                    });
                }
            }
        });

        LocalDate localDate = new LocalDate();
        // The title shows today's month until the calendar listener or the month picker changes
        // it. ivDymGo starts selected, so a tap before refreshDayDetail runs would reach
        // togglePeriodEnd(true).
        binding.tvTitlebarTitle.setText(localDate.getYear() + "年" + localDate.getMonthOfYear() + "月");
        binding.ivAiai.setSelected(true);
        binding.ivDymGo.setSelected(true);
    }

    /**
     * 异步推算今天所在月份的上一个月的预测数据
     */
    private void loadCycleEntities() {
        // Fills previousMonthEntities with predictions for the month of new LocalDate().plusMonths(1). It
        // requires a saved entity; with none, the list is emptied. The else branch reads
        // upcomingDateText, which an earlier queryEntities call must have set.
        Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
            // The target month is the one after today's month. Its first day is computed below by
            // subtracting getDayOfMonth() - 1.
            LocalDate selectDateMonthFist = new LocalDate().plusMonths(1);
            databaseViewModel.querySavedEntity().observe(this, periodBean -> {
                if (periodBean == null) {
                    previousMonthEntities = new Vector<>();
                } else {
                    databaseViewModel.queryMonth(selectDateMonthFist, entityCache).observe(this, temp -> {
                        databaseViewModel.queryLatestStart(new LocalDate(), entityCache).observe(this, entity -> {
                            if (Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate()) && binding.calendar.getSelectDayCanlendarEntity().ismKaishi()) {
                                entity = binding.calendar.getSelectDayCanlendarEntity();
                            }
                            if (entity != null && Utils.daysBetween(new LocalDate(), entity.getDate()) <= Integer.valueOf(cycleLength)) {
                                upcomingDateText = entity.getDate().toString();

                                // This is the smallest multiple of the cycle above the day count d
                                // returned by Utils.daysBetween, when d is not negative. With d =
                                // 40 and a cycle of 28, 40 / 28 = 1, plus 1 is 2, times 28 is 56,
                                // so beginDate is 56 days after the start.
                                int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), entity.getDate()) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                LocalDate beginDate = entity.getDate().plusDays(nextTimeMonth);
                                // The predicted entities are added straight into
                                // previousMonthEntities, the list that holds the month after the
                                // shown one.
                                Utils.addEntitiesAroundDate(previousMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                            } else {
                                LocalDate startDate = new LocalDate(upcomingDateText);
                                int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), startDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                LocalDate beginDate = startDate.plusDays(nextTimeMonth);
                                Utils.addEntitiesAroundDate(previousMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                            }


                        });
                    });
                }


            });
        });
    }

    /**
     * Repeats the loadCycleEntities steps, but takes the target month as one month after
     * selectedDate instead of one after today. Only onActivityResult calls it, for a selected date
     * later than today.
     */
    private void loadEntitiesForMonth(LocalDate selectedDate) {
        Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
            // For a selectedDate in month m, the predictions are built for month m + 1 and stored
            // in previousMonthEntities.
            LocalDate selectDateMonthFist = selectedDate.plusMonths(1);
            databaseViewModel.querySavedEntity().observe(this, periodBean -> {
                if (periodBean == null) {
                    previousMonthEntities = new Vector<>();
                } else {
                    databaseViewModel.queryMonth(selectDateMonthFist, entityCache).observe(this, temp -> {
                        databaseViewModel.queryLatestStart(new LocalDate(), entityCache).observe(this, entity -> {
                            if (Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate()) && binding.calendar.getSelectDayCanlendarEntity().ismKaishi()) {
                                entity = binding.calendar.getSelectDayCanlendarEntity();
                            }
                            if (entity != null && Utils.daysBetween(new LocalDate(), entity.getDate()) <= Integer.valueOf(cycleLength)) {
                                upcomingDateText = entity.getDate().toString();

                                int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), entity.getDate()) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                LocalDate beginDate = entity.getDate().plusDays(nextTimeMonth);
                                Utils.addEntitiesAroundDate(previousMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                            } else {
                                LocalDate startDate = new LocalDate(upcomingDateText);
                                int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), startDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                LocalDate beginDate = startDate.plusDays(nextTimeMonth);
                                Utils.addEntitiesAroundDate(previousMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                            }


                        });
                    });
                }


            });
        });
    }

    @Override
    protected void initPresenter() {
        // Creates dateViewModel, which the onResume picker setups need.
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
    }

    /**
     * Switches between the prediction panel and the today panel for the given date, and sets the
     * prediction text from the selected day's flags.
     */
    private void updatePredictionHint(LocalDate selectedDate) {
        // Days after today get the prediction panel. Today and earlier days get the today panel,
        // as Utils.isNotAfterToday decides.
        if (!Utils.isNotAfterToday(selectedDate)) {
            binding.llinearFeather.setVisibility(View.VISIBLE);
            binding.llinearToday.setVisibility(View.GONE);
            // The flags are checked in a fixed priority: period, then ovulation day, then fertile
            // window, then safe period. A day flagged both as period and as fertile shows the
            // period text.
            if (binding.calendar.getSelectDayCanlendarEntity().isMisJq()) {
                binding.tvMiaoshu.setText("推算当日处于月经期");
            } else if (binding.calendar.getSelectDayCanlendarEntity().ismPaiNuan()) {
                binding.tvMiaoshu.setText("推算当日处于排卵日");
            } else if (binding.calendar.getSelectDayCanlendarEntity().isMisYy()) {
                binding.tvMiaoshu.setText("推算当日属于易孕期(排卵期)");
            } else {
                binding.tvMiaoshu.setText("推算当日属于安全期");
            }

        } else {
            binding.llinearFeather.setVisibility(View.GONE);
            binding.llinearToday.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // Opens the explanation page in GongjuLinkWebViewActivity with the page address and title
        // passed as extras.
        RxViewUtils.clicks(binding.ivIntroduce, () -> {
            new IntentUtils.Builder(activity)
                    .setClass(GongjuLinkWebViewActivity.class)
                    .putExtra("gongju.URL", HttpUrlApi.toolsPageUrl + "Html/AnQuanQi/index.html")
                    .putExtra("gongju.TITLE", "安全期名词解释")
                    .build().start(true);
        });
        // Closes the page first, then drops entityCache and starts the upload of whatever
        // getUploadData provides.
        RxViewUtils.clicks(binding.ivBack, (view) -> {
            closePage();
            entityCache.clear();
            entityCache = null;
            databaseViewModel.getUploadData().observe(this, s -> {
                // lastSaveTime + "" sends the time of the last edit in milliseconds. When nothing
                // was saved while the page was open, it sends the text "null".
                periodViewModel.uploadPeriods(userInfoViewModel.getUserId(), s, lastSaveTime + "").observe(this, periodBean -> {
                });
            });

        });
        // Request code 100 pairs with the requestCode == 100 branch of onActivityResult. That
        // branch reloads the lists when the settings page returns 103 with new lengths.
        RxViewUtils.clicks(binding.ivSetting, (view) -> new IntentUtils.Builder(activity).setClass(PeriodSettingActivity.class)
                .putExtra("flag", "periodDetail").putExtra("zhouqi", cycleLength).putExtra("length", periodLength)
                .build().startForResult(100));
        binding.calendar.setOnCalendarChangedListener((selectDate, loadMonthViewType, selectDateType) -> {
            this.selectedDate = selectDate;
            binding.tvTitlebarTitle.setText(selectDate.getYear() + "年" + selectDate.getMonthOfYear() + "月");
            // TYPE_SHOW reuses currentMonthEntities without a query. Every type ends with
            // updatePredictionHint for the new date.
            if (loadMonthViewType == OnCalendarChangedListener.TYPE_SHOW) {
                binding.calendar.setCalendarEntities(currentMonthEntities);
            } else if (loadMonthViewType == OnCalendarChangedListener.TYPE_NEXT_MONTH) {
                onMonthModeChanged(selectDate, selectDateType);
            } else if (loadMonthViewType == OnCalendarChangedListener.TYPE_PREVIOUS_MONTH) {
                loadAdjacentMonths(selectDate, selectDateType);
            } else if (loadMonthViewType == OnCalendarChangedListener.TYPE_DAY) {
                refreshDayDetail(binding.calendar.getCalendarEntity(selectDate));
            }
            updatePredictionHint(selectDate);
        });
        // Opens a year-and-month picker. The picked value returns through the observer registered
        // in observeMonthTitle, which retitles the page and jumps the calendar.
        RxViewUtils.clicks(binding.linearTitle, () -> {
            binding.calendar.prepareDatePick();
            // Only the year and month wheels are shown. This handler requires datePickerBuilder to
            // be set, which observeMonthTitle does in onResume.
            datePickerBuilder.setRange(1970, 2050).setType(new boolean[]{true, true, false, false, false, false}).build().show();
        });
        // Stores the flow level on the selected day, redraws the calendar and saves, then shows a
        // colored message for levels 1 to 5.
        binding.dvFlow.setOnNumberListener(number -> {
            // The stored value is read back from dvFlow.getmNumber() rather than taken from the
            // listener argument. The switch below uses the argument only to pick the message.
            binding.calendar.getSelectDayCanlendarEntity().setDvFlow(binding.dvFlow.getmNumber());
            binding.calendar.notifyEntityChanged();
            saveCurrentEntity();
            String toastStr = "";
            // Level 0 has no message, and values outside 0 to 5 also leave toastStr empty, so no
            // toast is shown for them.
            switch (number) {
                case 0:
                    toastStr = "";
                    break;
                case 1:
                    toastStr = "月经量很少";
                    break;
                case 2:
                    toastStr = "月经量偏少";
                    break;
                case 3:
                    toastStr = "月经量正常";
                    break;
                case 4:
                    toastStr = "月经量偏多";
                    break;
                case 5:
                    toastStr = "月经量很多";
                    break;
            }
            if (!toastStr.isEmpty()) {
                ToastUtils.showColored(toastStr, "#ee7cb7");
            }
        });
        // Pain follows the same steps as flow: store dvPain.getmNumber(), redraw, save, and show a
        // message for levels 1 to 5 in its own color.
        binding.dvPain.setOnNumberListener(number -> {
            binding.calendar.getSelectDayCanlendarEntity().setDvPain(binding.dvPain.getmNumber());
            binding.calendar.notifyEntityChanged();
            saveCurrentEntity();
            String toastStr = "";
            switch (number) {
                case 0:
                    toastStr = "";
                    break;
                case 1:
                    toastStr = "基本不痛";
                    break;
                case 2:
                    toastStr = "轻微痛";
                    break;
                case 3:
                    toastStr = "很痛";
                    break;
                case 4:
                    toastStr = "非常痛";
                    break;
                case 5:
                    toastStr = "痛死了";
                    break;
            }
            if (!toastStr.isEmpty()) {
                ToastUtils.showColored(toastStr, "#fad1e5");
            }
        });
        // Each habit row flips its own icon. recordSymptom then rebuilds the stored habit text
        // from all five icons, so the order of taps does not matter.
        RxViewUtils.clicks(binding.linearHxg1, () -> {
            binding.ivHxg1.setSelected(!binding.ivHxg1.isSelected());
            recordSymptom(1);
        });
        RxViewUtils.clicks(binding.linearHxg2, () -> {
            binding.ivHxg2.setSelected(!binding.ivHxg2.isSelected());
            recordSymptom(2);
        });
        RxViewUtils.clicks(binding.linearHxg3, () -> {
            binding.ivHxg3.setSelected(!binding.ivHxg3.isSelected());
            recordSymptom(3);
        });
        RxViewUtils.clicks(binding.linearHxg4, () -> {
            binding.ivHxg4.setSelected(!binding.ivHxg4.isSelected());
            recordSymptom(4);
        });
        RxViewUtils.clicks(binding.linearHxg5, () -> {
            binding.ivHxg5.setSelected(!binding.ivHxg5.isSelected());
            recordSymptom(5);
        });
        RxViewUtils.clicks(binding.ivDymGo, () -> {
            // canOperate locks the start and end buttons while a change is being written and
            // reloaded. Every exit path of togglePeriodEnd and togglePeriodStart sets it back to
            // true, re-enables scrolling and hides progressBar. That includes both buttons of
            // each dialog and the catch in queryEntitiesAsync. A new path that skips this leaves
            // both buttons refusing input.
            if (canOperate) {
                canOperate = false;
                binding.calendar.getMonthCalendar().setNoScroll(true);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The current selection is passed on. A selected ivDymGo means the day already
                // holds an end, so togglePeriodEnd(true) removes it; an unselected one leads to
                // togglePeriodEnd(false), which adds one.
                togglePeriodEnd(binding.ivDymGo.isSelected());
            } else {
                ToastUtils.show("操作过于频繁,请稍后再试");
            }
        });
        RxViewUtils.clicks(binding.ivDymCome, () -> {
            if (canOperate) {
                canOperate = false;
                binding.calendar.getMonthCalendar().setNoScroll(true);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The negation means true marks a start when ivDymCome is not selected, and false
                // removes the start when it is.
                togglePeriodStart(!binding.ivDymCome.isSelected()
                );
            } else {
                ToastUtils.show("操作过于频繁,请稍后再试");
            }
        });
        RxViewUtils.clicks(binding.linearAajl, () -> {
            // A fresh picker is built from the shared builder on each tap. It is given the five
            // choices and opens without a preset position.
            OptionsPickerView build = moodPickerBuilder.build();
            build.setPicker(moodOptions);
            build.show();
        });

        RxViewUtils.clicks(binding.linearTz, () -> {
            CustomerOptionsPickerView pv = weightPickerBuilder.build();
            pv.setPicker(weightKgOptions, weightDecimalOptions);
            // A value like "52.3kg" is cut before "kg" and split on "." into "52" and "3", which
            // gives positions 32 and 3. The text "..." has no "kg", so the last positions are
            // kept.
            if (!binding.tvTz.getText().toString().isEmpty() && binding.tvTz.getText().toString().contains("kg")) {
                String substring = binding.tvTz.getText().toString().substring(0, binding.tvTz.getText().toString().indexOf("kg"));
                String[] split = substring.split("\\.");
                weightKgIndex = weightKgOptions.indexOf(split[0]);
                // The decimal list is taken at the same kilogram position. All decimal lists are
                // equal, so the result is just the position of the digit.
                weightDecimalIndex = weightDecimalOptions.get(weightKgOptions.indexOf(split[0])).indexOf(split[1]);
            }
            pv.setSelectOptions(weightKgIndex, weightDecimalIndex);
            pv.show();
        });
        RxViewUtils.clicks(binding.linearTw, () -> {
            CustomerOptionsPickerView pv = temperaturePickerBuilder.build();
            pv.setPicker(temperatureOptions, temperatureDecimalOptions);
            // "37.30°C(低烧)" gives "37" and "30", which are indexes 2 and 30; the label after °C is
            // cut off. A downloaded "36.5°C(正常)" has one decimal digit, read as "50".
            if (!binding.tvJl.getText().toString().isEmpty() && binding.tvJl.getText().toString().contains("°C")) {
                String substring = binding.tvJl.getText().toString().substring(0, binding.tvJl.getText().toString().indexOf("°C"));
                String[] split = substring.split("\\.");
                Logger.e(temperatureDecimalOptions.toString());
                temperatureIndex = temperatureOptions.indexOf(split[0]);
                temperatureDecimalIndex = temperatureDecimalOptions.get(temperatureOptions.indexOf(split[0])).indexOf((split[1] + "0").substring(0, 2));
            }
            pv.setSelectOptions(temperatureIndex, temperatureDecimalIndex);
            pv.show();
        });
        // The five mood rows act as one group. The other four are cleared and the tapped one
        // toggles, so tapping the selected row leaves none selected and saveMood stores an empty
        // string.
        RxViewUtils.clicks(binding.linearRadio1, () -> {
            binding.radio2View.setSelected(false);
            binding.radio3View.setSelected(false);
            binding.radio4View.setSelected(false);
            binding.radio5View.setSelected(false);
            binding.radio1View.setSelected(!binding.radio1View.isSelected());
            saveMood();
            if (binding.radio1View.isSelected()) {
                ToastUtils.showColored("超开心的~", "#fad1e5");
            }
        });
        RxViewUtils.clicks(binding.linearRadio2, () -> {
            binding.radio1View.setSelected(false);
            binding.radio3View.setSelected(false);
            binding.radio4View.setSelected(false);
            binding.radio5View.setSelected(false);
            binding.radio2View.setSelected(!binding.radio2View.isSelected());
            saveMood();
            if (binding.radio2View.isSelected()) {
                ToastUtils.showColored("挺开心的~", "#fad1e5");
            }
        });
        RxViewUtils.clicks(binding.linearRadio3, () -> {
            binding.radio1View.setSelected(false);
            binding.radio2View.setSelected(false);
            binding.radio4View.setSelected(false);
            binding.radio5View.setSelected(false);
            binding.radio3View.setSelected(!binding.radio3View.isSelected());
            saveMood();
            if (binding.radio3View.isSelected()) {
                ToastUtils.showColored("心情一般~", "#fad1e5");
            }
        });
        RxViewUtils.clicks(binding.linearRadio4, () -> {
            binding.radio1View.setSelected(false);
            binding.radio2View.setSelected(false);
            binding.radio3View.setSelected(false);
            binding.radio5View.setSelected(false);
            binding.radio4View.setSelected(!binding.radio4View.isSelected());
            saveMood();
            if (binding.radio4View.isSelected()) {
                ToastUtils.showColored("不开心~", "#fad1e5");
            }
        });
        RxViewUtils.clicks(binding.linearRadio5, () -> {
            binding.radio1View.setSelected(false);
            binding.radio2View.setSelected(false);
            binding.radio3View.setSelected(false);
            binding.radio4View.setSelected(false);
            binding.radio5View.setSelected(!binding.radio5View.isSelected());
            saveMood();
            if (binding.radio5View.isSelected()) {
                ToastUtils.showColored("好伤心~", "#fad1e5");
            }
        });
        // Request code 200 pairs with the requestCode == 200 branch of onActivityResult. The
        // selected day's current texts are passed in so SymptomActivity can show them.
        RxViewUtils.clicks(binding.linearZz, () -> new IntentUtils.Builder(activity).setClass(SymptomActivity.class)
                .putExtra("SelectString", selectedSymptoms)
                .putExtra("mCustomer", selectedCustomer)
                .build().startForResult(200));

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs before the cache is dropped and the upload is started, as in
        // the ivBack handler.
        super.onBackPressed();
        entityCache.clear();
        entityCache = null;
        databaseViewModel.getUploadData().observe(this, s -> {
            periodViewModel.uploadPeriods(userInfoViewModel.getUserId(), s, lastSaveTime + "").observe(this, periodBean -> {
                // Unlike the ivBack handler, this one calls databaseViewModel.onUploaded() when
                // the upload result arrives.
                databaseViewModel.onUploaded();
            });
        });
    }

    /**
     * 处理来月经相关的操作
     *
     * @param isCome 是否标记为月经来了
     */
    private void togglePeriodStart(boolean isCome) {

        if (isCome) {//标记月经来了
            // The button flips before the checks. The prompt branch below flips it back, so the
            // start is shown only after the user confirms.
            binding.ivDymCome.setSelected(!binding.ivDymCome.isSelected());
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearTj.setVisibility(View.VISIBLE);
            // These three checks decide whether the selected day can become a start without a
            // prompt. snl means Utils.findNearestEntityOnOrAfterDate finds nothing in either
            // loaded month. snl2 and ynl mean it finds a start in this or the previous month that
            // Utils.isDistanceAtLeast accepts for periodLength + 5. If none of the three holds, an
            // older start exists and the user is asked to move it.
            boolean snl = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate()) == null && Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate()) == null;
            boolean snl2 = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate()) != null && Utils.isDistanceAtLeast(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity(), Integer.valueOf(periodLength) + 5);
            boolean ynl = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate()) == null && Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate()) != null && Utils.isDistanceAtLeast(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity(), Integer.valueOf(periodLength) + 5);
            if (!snl && !snl2 && !ynl) {
                // Flipping back here means a cancelled prompt leaves the button as it was before
                // the tap.
                binding.ivDymCome.setSelected(!binding.ivDymCome.isSelected());
                binding.linearLl.setVisibility(View.VISIBLE);
                binding.linearTj.setVisibility(View.VISIBLE);
                // The edit time is recorded before the prompt. A cancelled prompt still changes
                // the time that the exit upload sends.
                lastSaveTime = new Date().getTime();
                CalendarEntity entity = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                if (entity == null) {
                    entity = Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                }
                // entity cannot be null here. Reaching this branch means snl is false, so
                // findNearestEntityOnOrAfterDate returned a start from either the current or the
                // previous month list.
                MdDialogUtils.showConfirmCancelDialog(activity, "提示", "您已在" + entity.getDate().getMonthOfYear() + "月" + entity.getDate().getDayOfMonth() + "号标记了月经开始日，确定将月经开始日提前到" + binding.calendar.getSelectDayCanlendarEntity().getDate().getMonthOfYear() + "月" + binding.calendar.getSelectDayCanlendarEntity().getDate().getDayOfMonth() + "号？"
                        , (o1) -> {
                            // The later start is searched again, in the current month first and
                            // then in the month after. It loses its start flag in the list where
                            // it was found before the cache and the database are updated.
                            CalendarEntity handleEntity;
                            CalendarEntity temp = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                            if (temp == null) {
                                temp = Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                                handleEntity = Utils.updateEntityField(previousMonthEntities, temp, "1", "0");
                            } else {
                                handleEntity = Utils.updateEntityField(currentMonthEntities, temp, "1", "0");
                            }
                            // The moved start is updated in the cache vector for its own month,
                            // which may differ from the selected day's month.
                            Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                            Utils.addOrUpdateEntity(entities, handleEntity, "1", "0");
                            //更新数据库
                            databaseViewModel.saveEntity(handleEntity);
                            // The selected day gets the start flag, first on the entity, then in
                            // the cache, then in the database.
                            binding.calendar.getSelectDayCanlendarEntity().setmKaishi("1");
                            entities = entityCache.get(binding.calendar.getSelectDayCanlendarEntity().getYearAndmorth());
                            Utils.addOrUpdateEntity(entities, binding.calendar.getSelectDayCanlendarEntity(), "1", "1");
                            //更新数据库
                            databaseViewModel.saveEntity(binding.calendar.getSelectDayCanlendarEntity());
                            // New Vector objects replace all three lists so the reload begins
                            // empty. Callbacks still holding the old vectors do not see the
                            // reloaded data.
                            currentMonthEntities = new Vector<>();
                            previousMonthEntities = new Vector<>();
                            nextMonthEntities = new Vector<>();
                            // The reload runs in sequence: the selected month into
                            // currentMonthEntities, then the month before into nextMonthEntities,
                            // then loadPreviousMonth for the month after. After that the UI thread
                            // unlocks the buttons and scrolling.
                            queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate(), true, pair -> {
                                currentMonthEntities.addAll(pair);
                                binding.calendar.setCalendarEntities(currentMonthEntities);
                                queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate().minusMonths(1), false, pair2 -> {
                                    nextMonthEntities.addAll(pair2);
                                    loadPreviousMonth();
                                    runOnUiThread(()->{
                                        binding.calendar.refresh();
                                        binding.calendar.getMonthCalendar().setNoScroll(false);
                                        binding.progressBar.setVisibility(View.GONE);
                                        canOperate = true;
                                        refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                                    });
                                });
                            });

                        }, (MdDialogUtils.OnDialogCancleListener) view -> {
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            binding.progressBar.setVisibility(View.GONE);
                            canOperate = true;
                            // Cancelling releases the lock and redraws the day detail without any
                            // change to the lists, the cache or the database.
                            refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                        });
            } else {
                // The pause entity is built from the selected date and periodLength - 1. It
                // becomes a flagged pause in the lists and cache only when Utils.isOnOrAfter(today,
                // its date) is false. Otherwise it is saved with mZanTing "0" and placed in no
                // list.
                CalendarEntity handleEntity = new CalendarEntity(binding.calendar.getSelectDayCanlendarEntity().getDate().plusDays(Integer.valueOf(periodLength) - 1));
                if (Utils.isOnOrAfter(new LocalDate(), handleEntity.getDate())) {
                    handleEntity.setmZanTing("0");

                } else {
                    handleEntity.setmZanTing("1");
                    // Only month numbers are compared. A pause that falls in the next month goes
                    // to previousMonthEntities, the list holding the month after the shown one.
                    if (handleEntity.getDate().getMonthOfYear() == binding.calendar.getSelectDayCanlendarEntity().getDate().getMonthOfYear()) {//本月
                        handleEntity = Utils.updateEntityField(currentMonthEntities, handleEntity, "2", "1");
                        Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                        Utils.addOrUpdateEntity(entities, handleEntity, "2", "1");
                    } else {//前一月
                        handleEntity = Utils.updateEntityField(previousMonthEntities, handleEntity, "2", "1");
                        Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                        Utils.addOrUpdateEntity(entities, handleEntity, "2", "1");
                    }
                }
                // The pause is saved whichever branch set its flag, so the database always gets
                // the entity, even when it is not placed in a list.
                lastSaveTime = new Date().getTime();
                //暂停数据库数据
                databaseViewModel.saveEntity(handleEntity);
                binding.calendar.getSelectDayCanlendarEntity().setmKaishi("1");
                // The start is written into currentMonthEntities, and the entity returned from
                // that list is the one put into its month's cache vector.
                CalendarEntity startEntity = Utils.updateEntityField(currentMonthEntities, binding.calendar.getSelectDayCanlendarEntity(), "1", "1");
                Vector<CalendarEntity> entities = entityCache.get(startEntity.getYearAndmorth());
                Utils.addOrUpdateEntity(entities, startEntity, "1", "1");
                //月经开始数据库数据
                databaseViewModel.saveEntity(binding.calendar.getSelectDayCanlendarEntity());
                currentMonthEntities = new Vector<>();
                previousMonthEntities = new Vector<>();
                nextMonthEntities = new Vector<>();
                // The comparison toast with the previous start is computed on an io thread,
                // separately from the reload chain below.
                Observable.just(null).observeOn(Schedulers.io()).subscribe(o -> {
                    databaseViewModel.queryPreviousStart(startEntity.getDate()).observe(this, periodBean -> {
                        if (periodBean != null) {
                            // nowDay is compared with the cycle. With a cycle of 28, nowDay 31
                            // reports a start 3 days late, nowDay 25 reports it 3 days early, and
                            // nowDay 28 reports 0 days early.
                            int nowDay = Utils.daysBetween(binding.calendar.getSelectDayCanlendarEntity().getDate(), periodBean.getDate());
                            if (nowDay > Integer.valueOf(cycleLength)) {
                                ToastUtils.showAtOffset("开始日推迟" + (nowDay - Integer.valueOf(cycleLength)) + "天", binding.rlTitle.getHeight());
                            } else if (nowDay == Integer.valueOf(cycleLength)) {
                                ToastUtils.showAtOffset("开始日提前0天", binding.calendar.getHeight());
                            } else {
                                ToastUtils.showAtOffset("开始日提前" + (Integer.valueOf(cycleLength) - nowDay) + "天", binding.rlTitle.getHeight());
                            }
                        }
                    });
                });
                // The selected month is reloaded with queryEntitiesAsync and the month before with
                // queryEntities, before loadPreviousMonth and the UI unlock.
                queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate(), true, pair -> {
                    binding.calendar.setCalendarEntities(pair);
                    currentMonthEntities.addAll(pair);
                    queryEntities(binding.calendar.getSelectDayCanlendarEntity().getDate().minusMonths(1), false, pair2 -> {
                        nextMonthEntities.addAll(pair2);
                        loadPreviousMonth();
                        runOnUiThread(()->{
                            binding.calendar.refresh();
                            refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            binding.progressBar.setVisibility(View.GONE);
                            canOperate = true;
                        });

                    });
                });
            }
        } else {//取消月经来了的标记
            // Removing a start hides the flow and pain panels at once. The recorded values inside
            // the period are cleared further down.
            binding.ivDymCome.setSelected(!binding.ivDymCome.isSelected());
            binding.linearLl.setVisibility(View.GONE);
            binding.linearTj.setVisibility(View.GONE);
            lastSaveTime = new Date().getTime();
            // The selected day loses its start flag in currentMonthEntities, and the returned
            // entity decides which cache vector is fetched.
            CalendarEntity handleEntity = Utils.updateEntityField(currentMonthEntities,
                    binding.calendar.getSelectDayCanlendarEntity(), "1", "0");
            Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());

            // The end of the removed period is searched in the current month, then in the month
            // after. If neither has one, a new entity for today is used, so pauseEntity is never
            // null below.
            CalendarEntity pauseEntity = Utils.findNearestEntityOnOrAfter(getPauseEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity());
            if (pauseEntity == null) {
                pauseEntity = Utils.findNearestEntityOnOrAfter(getPauseEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity());
            }
            if (pauseEntity == null) {
                pauseEntity = new CalendarEntity(new LocalDate());
            }
            // The end loses its pause flag whichever list it came from, and it is saved further
            // down.
            pauseEntity.setmZanTing("0");
            // When the end is in the selected month, flow and pain go back to 0 for the entries
            // between the start and the end, as Utils.isOnOrAfter judges them. Each entry is saved
            // by date.
            if (pauseEntity.getDate().getYear() == binding.calendar.getSelectDayCanlendarEntity().getDate().getYear() && pauseEntity.getDate().getMonthOfYear() == binding.calendar.getSelectDayCanlendarEntity().getDate().getMonthOfYear()) {
                for (int i = 0; i < currentMonthEntities.size(); i++) {
                    if (Utils.isOnOrAfter(handleEntity.getDate(), currentMonthEntities.get(i).getDate()) && Utils.isOnOrAfter(currentMonthEntities.get(i).getDate(), pauseEntity.getDate())) {
                        currentMonthEntities.get(i).setDvFlow(0);
                        currentMonthEntities.get(i).setDvPain(0);
                        currentMonthEntities.get(i).saveOrUpdate("date = ?", currentMonthEntities.get(i).getDate().toString());
                    }
                }
            }
            // When the end is in the month after, within the same year, the same clearing runs
            // over previousMonthEntities, which holds that month.
            if (pauseEntity.getDate().getYear() == binding.calendar.getSelectDayCanlendarEntity().getDate().getYear() && pauseEntity.getDate().getMonthOfYear() == binding.calendar.getSelectDayCanlendarEntity().getDate().getMonthOfYear() + 1) {
                for (int i = 0; i < previousMonthEntities.size(); i++) {
                    if (Utils.isOnOrAfter(handleEntity.getDate(), previousMonthEntities.get(i).getDate()) && Utils.isOnOrAfter(previousMonthEntities.get(i).getDate(), pauseEntity.getDate())) {
                        previousMonthEntities.get(i).setDvFlow(0);
                        previousMonthEntities.get(i).setDvPain(0);
                        previousMonthEntities.get(i).saveOrUpdate("date = ?", previousMonthEntities.get(i).getDate().toString());
                    }
                }
            }
            // The cache takes the cleared start first. Then the selected day and the end are
            // saved, and the end is cleared in its own month's vector.
            Utils.addOrUpdateEntity(entities, handleEntity, "1", "0");
            binding.calendar.getSelectDayCanlendarEntity().setmKaishi("0");
            databaseViewModel.saveEntity(binding.calendar.getSelectDayCanlendarEntity());

            databaseViewModel.saveEntity(pauseEntity);

            entities = entityCache.get(pauseEntity.getYearAndmorth());
            Utils.addOrUpdateEntity(entities, pauseEntity, "2", "0");
            currentMonthEntities = new Vector<>();
            previousMonthEntities = new Vector<>();
            nextMonthEntities = new Vector<>();
            // This is the same reload chain as after a confirmed move: current month, month
            // before, then loadPreviousMonth, then unlock on the UI thread.
            queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate(), true, pair -> {
                currentMonthEntities.addAll(pair);
                binding.calendar.setCalendarEntities(currentMonthEntities);
                queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate().minusMonths(1), false, pair2 -> {
                    nextMonthEntities.addAll(pair2);
                    loadPreviousMonth();
                    runOnUiThread(()->{
                        binding.calendar.refresh();
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                        canOperate = true;
                        refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                    });

                });
            });
        }
    }

    private void loadPreviousMonth() {
        // Loads the month after the selected day and replaces previousMonthEntities only when the
        // result arrives. Work that runs right after this call still sees the old or empty list.
        queryEntities(binding.calendar.getSelectDayCanlendarEntity().getDate().plusMonths(1), false, pair -> {
            previousMonthEntities = new Vector<>();
            previousMonthEntities.addAll(pair);
        });
    }

    /**
     * Builds the entity list shown for queryMonth's month. It starts with the stored entities of
     * that month. With saved data, it adds filled ranges for each recorded start and end, plus
     * predicted periods for the current, later or previous month. The result goes to listener on
     * the thread where the last lookup is delivered. When an exception occurs, the listener is not
     * called.
     */
    private void queryEntities(LocalDate queryMonth, boolean isOnlyQueryMonth, PeriodListener
            listener) {

        // querySavedEntity only tells whether any saved data exists. A null result skips every
        // range and prediction step.
        databaseViewModel.querySavedEntity().observe(this, periodBean -> {
            Vector<CalendarEntity> allChangedEntitys = new Vector<>();
            // queryMonth gives the stored entities of the month, and allChangedEntitys collects
            // them along with everything added below.
            databaseViewModel.queryMonth(queryMonth, entityCache).observe(this, temp -> {
                try {
                    Utils.appendEntities(allChangedEntitys, temp);
                    //如果数据库中没有数据
                    if (periodBean == null) {
                        dbEntity = null;
                        listener.onEntitiesLoaded(allChangedEntitys);
                    } else {//如果数据中有数据
                        dbEntity = periodBean;
                        // These lookups hit only when the key built from getYear() and getMonthOfYear() matches
                        // getYearAndmorth(), which is used when entityCache is filled. A missing
                        // month yields null, and getStartEntities and getPauseEntities turn that
                        // into an empty list.
                        List<CalendarEntity> list1 = getStartEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear()));
                        List<CalendarEntity> tempList1 = getPauseEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear()));
                        // Neighbouring months supply the period edges that cross the month border.
                        // These are the first start on or after queryMonth in the next month and
                        // its first end, and the last start on or before queryMonth in the
                        // previous month and its last earlier end.
                        CalendarEntity temp1 = Utils.findNearestEntityOnOrAfterDate(getStartEntities(entityCache.get(queryMonth.plusMonths(1
                        ).getYear() + "-" + queryMonth.plusMonths(1
                        ).getMonthOfYear())), queryMonth);
                        CalendarEntity tempEntity1 = Utils.findNearestEntityOnOrAfter(getPauseEntities(entityCache.get(queryMonth.plusMonths(1
                        ).getYear() + "-" + queryMonth.plusMonths(1
                        ).getMonthOfYear())), new CalendarEntity(queryMonth));
                        CalendarEntity temp2 = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.minusMonths(1
                        ).getYear() + "-" + queryMonth.minusMonths(1
                        ).getMonthOfYear())), queryMonth);
                        CalendarEntity tempEntity2 = Utils.findNearestEntityBefore(getPauseEntities(entityCache.get(queryMonth.minusMonths(1
                        ).getYear() + "-" + queryMonth.minusMonths(1
                        ).getMonthOfYear())), new CalendarEntity(queryMonth));
                        // Starts are appended without a date check. Ends are added only when no
                        // end with the same date is already listed.
                        if (temp1 != null) {
                            list1.add(temp1);
                        }
                        if (tempEntity1 != null && !Utils.containsEntityOnDate(tempEntity1, tempList1)) {
                            tempList1.add(tempEntity1);
                        }
                        if (temp2 != null) {
                            list1.add(temp2);
                        }
                        if (tempEntity2 != null && !Utils.containsEntityOnDate(tempEntity2, tempList1)) {
                            tempList1.add(tempEntity2);
                        }
                        // Each start is paired with a pause. Without a recorded pause, the end
                        // comes from periodLength while Utils.isOnOrAfter(today, that date) holds,
                        // and is today otherwise.
                        for (CalendarEntity e : list1) {
                            CalendarEntity pause = Utils.findNearestEntityOnOrAfter(tempList1, e);
                            if (pause == null) {
                                if (Utils.isOnOrAfter(new LocalDate(), e.getDate().plusDays(Integer.valueOf(periodLength) - 1))) {
                                    pause = new CalendarEntity(e.getDate().plusDays(Integer.valueOf(periodLength) - 1));
                                } else {
                                    pause = new CalendarEntity(new LocalDate());
                                }

                            }
                            // The range's predict argument is the last end before this start.
                            // Without one, it is queryMonth.minusDays(queryMonth.getDayOfMonth()),
                            // the last day of the previous month; for example, queryMonth on the
                            // 15th minus 15 days.
                            CalendarEntity predict = Utils.findNearestEntityBefore(tempList1, e);
                            if (predict == null) {
                                predict = new CalendarEntity(queryMonth.minusDays(queryMonth.getDayOfMonth()));
                            }
                            // Marks from the start through its end into allChangedEntitys. The
                            // month number is passed so Utils.fillEntityRange can tell which month
                            // is being built.
                            Utils.fillEntityRange(allChangedEntitys, e.getDate().toString(), pause.getDate().toString(), predict.getDate().toString(), queryMonth.getMonthOfYear());
                        }

                        // A second pass makes sure every end that is not in the future also gets a
                        // filled range back to its start. Ends for which Utils.compareWithToday
                        // returns 1 are skipped.
                        for (CalendarEntity e : tempList1) {
                            if (Utils.compareWithToday(e.getDate()
                            ) == 1
                            ) {
                                continue;
                            }


                            CalendarEntity kaishi = Utils.findNearestEntityOnOrBefore(list1, e.getDate());
                            // When no start precedes the end, or the nearest start falls on the
                            // end itself, the range begins on the first day of the end's month;
                            // for example, an end on the 4th minus 3 days gives the 1st.
                            if (kaishi == null || kaishi.getDate().toString().equals(e.getDate().toString())) {
                                kaishi = new CalendarEntity(e.getDate().minusDays(e.getDate().getDayOfMonth() - 1));
                            }
                            CalendarEntity predict = Utils.findNearestEntityBefore(tempList1, e);
                            if (predict == null) {
                                predict = new CalendarEntity(queryMonth.minusDays(queryMonth.getDayOfMonth()));
                            }
                            Utils.fillEntityRange(allChangedEntitys, kaishi.getDate().toString(), e.getDate().toString(), predict.getDate().toString(), queryMonth.getMonthOfYear());
                        }
                        //如果是本月或者本月以后的月份
                        if ((queryMonth.getYear() == new LocalDate().getYear() && queryMonth.getMonthOfYear() >= new LocalDate().getMonthOfYear()) || (queryMonth.getYear() > new LocalDate().getYear())) {
                            //判断当前日期与最近的一个开始时间是否差距在一个周期内
                            databaseViewModel.queryLatestStart(new LocalDate(), entityCache).observe(this, entity -> {
                                // A start marked on today's selected day is used as the anchor,
                                // even before queryLatestStart can return it.
                                if (binding.calendar.getSelectDayCanlendarEntity() != null && Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate()) && binding.calendar.getSelectDayCanlendarEntity().ismKaishi()) {
                                    entity = binding.calendar.getSelectDayCanlendarEntity();
                                }
                                // A start counts as current only when Utils.daysBetween from today
                                // is below cycleLength. Otherwise the else branch anchors
                                // predictions on today.
                                if (entity != null && Utils.daysBetween(new LocalDate(), entity.getDate()
                                ) < Integer.valueOf(cycleLength)) {
                                    //得到当前或者最近的一个生理期日期
                                    upcomingDateText = entity.getDate().toString();
                                    upcomingEntity = new CalendarEntity(entity.getDate());
                                    int nextTimeMonth;
                                    // d is the day count between the first of queryMonth and the
                                    // anchor. When d is not negative, nextTimeMonth is the next
                                    // cycle multiple above it; with d = 10 and a cycle of 28 it is
                                    // 28. When d is negative, it is 0, and the first predicted
                                    // block is skipped.
                                    if (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), entity.getDate()) >= 0) {
                                        nextTimeMonth = (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), entity.getDate()) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                    } else {
                                        nextTimeMonth = 0;
                                    }
                                    LocalDate beginDate;
                                    if (nextTimeMonth != 0) {
                                        CalendarEntity observableEntity = null;
                                        // observableEntity is the last recorded start before the
                                        // anchor. It is used as the predict argument only when
                                        // Utils.isOnOrAfter accepts it against one cycle before
                                        // the predicted start. Otherwise the start minus one cycle
                                        // is used.
                                        observableEntity = Utils.findNearestEntityOnOrBefore(getStartEntities(allChangedEntitys), entity.getDate().minusDays(1));
                                        if (observableEntity != null && Utils.isOnOrAfter(entity.getDate().plusDays(nextTimeMonth).minusDays(Integer.valueOf(cycleLength)), observableEntity.getDate())) {
                                            beginDate = entity.getDate().plusDays(nextTimeMonth);
                                            Utils.fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), observableEntity.getDate().toString(), queryMonth.getMonthOfYear());
                                        } else {
                                            beginDate = entity.getDate().plusDays(nextTimeMonth);
                                            Utils.fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                        }
                                    }

                                    // For a future queryMonth, one more predicted period is filled
                                    // one cycle earlier. This covers a period that began in the
                                    // previous month and runs into this one.
                                    if (Utils.compareWithToday(queryMonth) == 1) {
                                        beginDate = entity.getDate().plusDays(nextTimeMonth).minusDays(Integer.valueOf(cycleLength));
                                        Utils
                                                .fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays
                                                                (Integer.valueOf(periodLength) - 1).toString(),
                                                        beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                    }

                                    // The period after that is filled as well. With a cycle of 28,
                                    // a period of 5 and nextTimeMonth 28, the two predicted blocks
                                    // start at anchor + 28 and anchor + 56, and each block is five
                                    // days long.
                                    LocalDate beginDate1 = entity.getDate().plusDays(Integer.valueOf(cycleLength) + nextTimeMonth);
                                    Utils
                                            .fillEntityRange(allChangedEntitys, beginDate1.toString(), beginDate1.plusDays
                                                    (Integer.valueOf(periodLength) - 1).toString(), entity.getDate().plusDays(nextTimeMonth).toString(), queryMonth.getMonthOfYear());

                                    LocalDate tempTime = entity.getDate();
                                    // If the anchor start has no stored entity and lies more than
                                    // zero days before today, the days from it to today are filled
                                    // as one range before the listener is called.
                                    databaseViewModel.queryEntity(entity.getDate()).observe(this, savedEntity -> {
                                        if (savedEntity == null && Utils.daysBetween(new LocalDate(), tempTime
                                        ) > 0) {
                                            Utils.fillEntityRange(allChangedEntitys, tempTime.toString(), new LocalDate().toString(), tempTime.toString(), queryMonth.getMonthOfYear());
                                        }
                                        listener.onEntitiesLoaded(allChangedEntitys);
                                    });

                                } else {
                                    // With no start inside one cycle, today becomes the anchor for
                                    // both upcomingDateText and upcomingEntity. refreshDayDetail
                                    // reacts to that when today is selected.
                                    upcomingDateText = new LocalDate().toString();
                                    upcomingEntity = new CalendarEntity(new LocalDate());

                                    LocalDate startDate = new LocalDate(upcomingDateText);
                                    int nextTimeMonth;
                                    if (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate) >= 0) {
                                        nextTimeMonth = (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                    } else {
                                        nextTimeMonth = 0;
                                    }
                                    // Fills the period starting today when Utils.isOnOrAfter
                                    // accepts the month's first day against today + periodLength.
                                    if (Utils.isOnOrAfter(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate.plusDays
                                            (Integer.valueOf(periodLength)))) {
                                        Utils.fillEntityRange(allChangedEntitys, startDate.toString(), startDate
                                                        .plusDays(Integer.valueOf(periodLength) - 1).toString(),
                                                startDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                    }

                                    // Three predicted periods one cycle apart are filled, from
                                    // today + nextTimeMonth onward. Each one uses the block before
                                    // it as its predict argument.
                                    LocalDate beginDate = startDate.plusDays(nextTimeMonth);
                                    Utils
                                            .fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());

                                    Utils
                                            .fillEntityRange(allChangedEntitys, beginDate.plusDays(Integer.valueOf(cycleLength)).toString(), beginDate.plusDays(Integer.valueOf(cycleLength)).plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.toString(), queryMonth.getMonthOfYear());

                                    Utils
                                            .fillEntityRange(allChangedEntitys, beginDate.plusDays(Integer.valueOf(cycleLength) * 2).toString(), beginDate.plusDays(Integer.valueOf(cycleLength) * 2).plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.plusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                    listener.onEntitiesLoaded(allChangedEntitys);
                                }
                            });
                        } else if (queryMonth.getYear() == new LocalDate().minusMonths(1).getYear() && queryMonth.getMonthOfYear() == new LocalDate().minusMonths(1).getMonthOfYear()) {
                            // For the month just before today's, the anchor is the last start on
                            // or before today in that month. A start found the same way in today's
                            // month replaces it.
                            CalendarEntity lastMonthUpcoming = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear())), new LocalDate());
                            CalendarEntity upcoming = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.plusMonths(1).getYear() + "-" + queryMonth.plusMonths(1).getMonthOfYear())), new LocalDate());
                            if (upcoming != null) {
                                lastMonthUpcoming = upcoming;
                            }
                            // When that start is within one cycle, the next period is filled one
                            // cycle after it. When the start is older, or there is none, a period
                            // is filled from today instead.
                            if (lastMonthUpcoming != null && Utils.daysBetween(new LocalDate(), lastMonthUpcoming.getDate()) < Integer.valueOf(cycleLength)) {
                                Utils.fillEntityRange(allChangedEntitys, lastMonthUpcoming.getDate().plusDays(Integer.valueOf(cycleLength)).toString(), lastMonthUpcoming.getDate().plusDays(Integer.valueOf(cycleLength)).plusDays(Integer.valueOf(periodLength)).toString(), lastMonthUpcoming.getDate().toString(), queryMonth.getMonthOfYear());

                            } else if (lastMonthUpcoming != null) {
                                Utils.fillEntityRange(allChangedEntitys, new LocalDate().toString(), new LocalDate().plusDays(Integer.valueOf(periodLength)).toString(), lastMonthUpcoming.getDate().toString(), queryMonth.getMonthOfYear());
                            } else {
                                Utils.fillEntityRange(allChangedEntitys, new LocalDate().toString(), new LocalDate().plusDays(Integer.valueOf(periodLength)).toString(), queryMonth.minusMonths(1).minusDays(queryMonth.getDayOfMonth()).toString(), queryMonth.getMonthOfYear());
                            }
                            listener.onEntitiesLoaded(allChangedEntitys);
                        } else {
                            // Months earlier than last month get only the recorded ranges, without
                            // predictions.
                            listener.onEntitiesLoaded(allChangedEntitys);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends with a toast of its message, and the listener is not
                    // called, so a chain waiting on it stops there.
                    ToastUtils.show(e.getMessage());
                }
            });

        });

    }

    /**
     * 异步查询信息
     */
    private void queryEntitiesAsync(LocalDate queryMonth, boolean isOnlyQueryMonth, PeriodListener
            listener) {

        // Repeats the queryEntities steps, but moves the range and prediction work onto an
        // io-scheduler thread once both lookups have returned. Callers therefore wrap their final
        // view updates in runOnUiThread.
        databaseViewModel.querySavedEntity().observe(this, periodBean -> {
            Vector<CalendarEntity> allChangedEntitys = new Vector<>();
            databaseViewModel.queryMonth(queryMonth, entityCache).observe(this, temp -> {
                // Everything from here on runs on the io thread, including direct listener calls
                // from the branches that return without another lookup.
                Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
                    try {
                        Utils.appendEntities(allChangedEntitys, temp);
                        //如果数据库中没有数据
                        if (periodBean == null) {
                            dbEntity = null;
                            listener.onEntitiesLoaded(allChangedEntitys);
                        } else {//如果数据中有数据
                            dbEntity = periodBean;
                            List<CalendarEntity> list1 = getStartEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear()));
                            List<CalendarEntity> tempList1 = getPauseEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear()));
                            CalendarEntity temp1 = Utils.findNearestEntityOnOrAfterDate(getStartEntities(entityCache.get(queryMonth.plusMonths(1
                            ).getYear() + "-" + queryMonth.plusMonths(1
                            ).getMonthOfYear())), queryMonth);
                            CalendarEntity tempEntity1 = Utils.findNearestEntityOnOrAfter(getPauseEntities(entityCache.get(queryMonth.plusMonths(1
                            ).getYear() + "-" + queryMonth.plusMonths(1
                            ).getMonthOfYear())), new CalendarEntity(queryMonth));
                            CalendarEntity temp2 = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.minusMonths(1
                            ).getYear() + "-" + queryMonth.minusMonths(1
                            ).getMonthOfYear())), queryMonth);
                            CalendarEntity tempEntity2 = Utils.findNearestEntityBefore(getPauseEntities(entityCache.get(queryMonth.minusMonths(1
                            ).getYear() + "-" + queryMonth.minusMonths(1
                            ).getMonthOfYear())), new CalendarEntity(queryMonth));
                            if (temp1 != null) {
                                list1.add(temp1);
                            }
                            if (tempEntity1 != null && !Utils.containsEntityOnDate(tempEntity1, tempList1)) {
                                tempList1.add(tempEntity1);
                            }
                            if (temp2 != null) {
                                list1.add(temp2);
                            }
                            if (tempEntity2 != null && !Utils.containsEntityOnDate(tempEntity2, tempList1)) {
                                tempList1.add(tempEntity2);
                            }
                            for (CalendarEntity e : list1) {
                                CalendarEntity pause = Utils.findNearestEntityOnOrAfter(tempList1, e);
                                if (pause == null) {
                                    if (Utils.isOnOrAfter(new LocalDate(), e.getDate().plusDays(Integer.valueOf(periodLength) - 1))) {
                                        pause = new CalendarEntity(e.getDate().plusDays(Integer.valueOf(periodLength) - 1));
                                    } else {
                                        pause = new CalendarEntity(new LocalDate());
                                    }

                                }
                                CalendarEntity predict = Utils.findNearestEntityBefore(tempList1, e);
                                if (predict == null) {
                                    predict = new CalendarEntity(queryMonth.minusDays(queryMonth.getDayOfMonth()));
                                }
                                Utils.fillEntityRange(allChangedEntitys, e.getDate().toString(), pause.getDate().toString(), predict.getDate().toString(), queryMonth.getMonthOfYear());
                            }

                            for (CalendarEntity e : tempList1) {
                                if (Utils.compareWithToday(e.getDate()
                                ) == 1
                                ) {
                                    continue;
                                }


                                CalendarEntity kaishi = Utils.findNearestEntityOnOrBefore(list1, e.getDate());
                                if (kaishi == null || kaishi.getDate().toString().equals(e.getDate().toString())) {
                                    kaishi = new CalendarEntity(e.getDate().minusDays(e.getDate().getDayOfMonth() - 1));
                                }
                                CalendarEntity predict = Utils.findNearestEntityBefore(tempList1, e);
                                if (predict == null) {
                                    predict = new CalendarEntity(queryMonth.minusDays(queryMonth.getDayOfMonth()));
                                }
                                Utils.fillEntityRange(allChangedEntitys, kaishi.getDate().toString(), e.getDate().toString(), predict.getDate().toString(), queryMonth.getMonthOfYear());
                            }
                            //如果是本月或者本月以后的月份
                            if ((queryMonth.getYear() == new LocalDate().getYear() && queryMonth.getMonthOfYear() >= new LocalDate().getMonthOfYear()) || (queryMonth.getYear() > new LocalDate().getYear())) {
                                //判断当前日期与最近的一个开始时间是否差距在一个周期内
                                databaseViewModel.queryLatestStart(new LocalDate(), entityCache).observe(this, entity -> {
                                    // This branch has no null check on the selected day entity,
                                    // unlike queryEntities, so it requires the calendar to have a
                                    // selected day.
                                    if (Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate()) && binding.calendar.getSelectDayCanlendarEntity().ismKaishi()) {
                                        entity = binding.calendar.getSelectDayCanlendarEntity();
                                    }
                                    if (entity != null && Utils.daysBetween(new LocalDate(), entity.getDate()
                                    ) < Integer.valueOf(cycleLength)) {
                                        //得到当前或者最近的一个生理期日期
                                        upcomingDateText = entity.getDate().toString();
                                        upcomingEntity = new CalendarEntity(entity.getDate());
                                        int nextTimeMonth;
                                        if (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), entity.getDate()) >= 0) {
                                            nextTimeMonth = (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), entity.getDate()) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                        } else {
                                            nextTimeMonth = 0;
                                        }
                                        LocalDate beginDate;
                                        if (nextTimeMonth != 0) {
                                            CalendarEntity observableEntity = null;
                                            observableEntity = Utils.findNearestEntityOnOrBefore(getStartEntities(allChangedEntitys), entity.getDate().minusDays(1));
                                            if (observableEntity != null && Utils.isOnOrAfter(entity.getDate().plusDays(nextTimeMonth).minusDays(Integer.valueOf(cycleLength)), observableEntity.getDate())) {
                                                beginDate = entity.getDate().plusDays(nextTimeMonth);
                                                Utils.fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), observableEntity.getDate().toString(), queryMonth.getMonthOfYear());
                                            } else {
                                                beginDate = entity.getDate().plusDays(nextTimeMonth);
                                                Utils.fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                            }
                                        }

                                        if (Utils.compareWithToday(queryMonth) == 1) {
                                            beginDate = entity.getDate().plusDays(nextTimeMonth).minusDays(Integer.valueOf(cycleLength));
                                            Utils
                                                    .fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays
                                                                    (Integer.valueOf(periodLength) - 1).toString(),
                                                            beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                        }

                                        LocalDate beginDate1 = entity.getDate().plusDays(Integer.valueOf(cycleLength) + nextTimeMonth);
                                        Utils
                                                .fillEntityRange(allChangedEntitys, beginDate1.toString(), beginDate1.plusDays
                                                        (Integer.valueOf(periodLength) - 1).toString(), entity.getDate().plusDays(nextTimeMonth).toString(), queryMonth.getMonthOfYear());

                                        LocalDate tempTime = entity.getDate();
                                        databaseViewModel.queryEntity(entity.getDate()).observe(this, savedEntity -> {
                                            if (savedEntity == null && Utils.daysBetween(new LocalDate(), tempTime
                                            ) > 0) {
                                                Utils.fillEntityRange(allChangedEntitys, tempTime.toString(), new LocalDate().toString(), tempTime.toString(), queryMonth.getMonthOfYear());
                                            }
                                            listener.onEntitiesLoaded(allChangedEntitys);
                                        });

                                    } else {
                                        upcomingDateText = new LocalDate().toString();
                                        upcomingEntity = new CalendarEntity(new LocalDate());

                                        LocalDate startDate = new LocalDate(upcomingDateText);
                                        int nextTimeMonth;
                                        if (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate) >= 0) {
                                            nextTimeMonth = (Utils.daysBetween(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                                        } else {
                                            nextTimeMonth = 0;
                                        }
                                        if (Utils.isOnOrAfter(queryMonth.minusDays(queryMonth.getDayOfMonth() - 1), startDate.plusDays
                                                (Integer.valueOf(periodLength)))) {
                                            Utils.fillEntityRange(allChangedEntitys, startDate.toString(), startDate
                                                            .plusDays(Integer.valueOf(periodLength) - 1).toString(),
                                                    startDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                        }

                                        LocalDate beginDate = startDate.plusDays(nextTimeMonth);
                                        Utils
                                                .fillEntityRange(allChangedEntitys, beginDate.toString(), beginDate.plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.minusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());

                                        Utils
                                                .fillEntityRange(allChangedEntitys, beginDate.plusDays(Integer.valueOf(cycleLength)).toString(), beginDate.plusDays(Integer.valueOf(cycleLength)).plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.toString(), queryMonth.getMonthOfYear());

                                        Utils
                                                .fillEntityRange(allChangedEntitys, beginDate.plusDays(Integer.valueOf(cycleLength) * 2).toString(), beginDate.plusDays(Integer.valueOf(cycleLength) * 2).plusDays(Integer.valueOf(periodLength) - 1).toString(), beginDate.plusDays(Integer.valueOf(cycleLength)).toString(), queryMonth.getMonthOfYear());
                                        listener.onEntitiesLoaded(allChangedEntitys);
                                    }
                                });
                            } else if (queryMonth.getYear() == new LocalDate().minusMonths(1).getYear() && queryMonth.getMonthOfYear() == new LocalDate().minusMonths(1).getMonthOfYear()) {
                                CalendarEntity lastMonthUpcoming = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.getYear() + "-" + queryMonth.getMonthOfYear())), new LocalDate());
                                CalendarEntity upcoming = Utils.findNearestEntityOnOrBefore(getStartEntities(entityCache.get(queryMonth.plusMonths(1).getYear() + "-" + queryMonth.plusMonths(1).getMonthOfYear())), new LocalDate());
                                if (upcoming != null) {
                                    lastMonthUpcoming = upcoming;
                                }
                                if (lastMonthUpcoming != null && Utils.daysBetween(new LocalDate(), lastMonthUpcoming.getDate()) < Integer.valueOf(cycleLength)) {
                                    Utils.fillEntityRange(allChangedEntitys, lastMonthUpcoming.getDate().plusDays(Integer.valueOf(cycleLength)).toString(), lastMonthUpcoming.getDate().plusDays(Integer.valueOf(cycleLength)).plusDays(Integer.valueOf(periodLength)).toString(), lastMonthUpcoming.getDate().toString(), queryMonth.getMonthOfYear());

                                } else if (lastMonthUpcoming != null) {
                                    Utils.fillEntityRange(allChangedEntitys, new LocalDate().toString(), new LocalDate().plusDays(Integer.valueOf(periodLength)).toString(), lastMonthUpcoming.getDate().toString(), queryMonth.getMonthOfYear());
                                } else {
                                    Utils.fillEntityRange(allChangedEntitys, new LocalDate().toString(), new LocalDate().plusDays(Integer.valueOf(periodLength)).toString(), queryMonth.minusMonths(1).minusDays(queryMonth.getDayOfMonth()).toString(), queryMonth.getMonthOfYear());
                                }
                                listener.onEntitiesLoaded(allChangedEntitys);
                            } else {
                                listener.onEntitiesLoaded(allChangedEntitys);
                            }
                        }
                    } catch (Exception e) {
                        // Besides the toast, the failure path releases the canOperate lock,
                        // scrolling and the progress bar. Without this, a start or end edit whose
                        // reload fails would leave both buttons refusing input.
                        ToastUtils.show(e.getMessage());
                        canOperate = true;
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        runOnUiThread(() -> binding.progressBar.setVisibility(View.GONE));
                    }
                });

            });

        });

    }

    /**
     * 处理月份切换的逻辑
     */
    private void onMonthModeChanged(LocalDate selectDate, int selectDateType) {
        // Scrolling stays locked until the reload of the new month or its neighbour releases it,
        // so the three lists are not rotated again mid-load.
        binding.calendar.getMonthCalendar().setNoScroll(true);
        binding.progressBar.setVisibility(View.VISIBLE);

        // With selectDateType 1 the lists are rotated instead of requeried. The month after the
        // old one becomes current, the old current becomes the month before, and only the new
        // month after is loaded.
        if (selectDateType == 1) {//全部更换
            Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
                // The rotation runs under the activity's monitor, so two io tasks cannot swap the
                // three lists at once.
                synchronized (this) {
                    Vector<CalendarEntity> tempEntities = new Vector<>();
                    tempEntities.addAll(currentMonthEntities);
                    currentMonthEntities = new Vector<>();
                    currentMonthEntities.addAll(previousMonthEntities);
                    nextMonthEntities = new Vector<>();
                    nextMonthEntities.addAll(tempEntities);
                    binding.calendar.setCalendarEntities(currentMonthEntities);
                    // The new month after is one month past selectDate. loadPreviousMonthData
                    // releases the scroll lock and the progress bar when it finishes.
                    loadPreviousMonthData(selectDate.plusMonths(1));
                    runOnUiThread(()->{
                        Logger.e("这里被执行了   " + binding.tvTitlebarTitle.getText());
                        refreshDayDetail(binding.calendar.getCalendarEntity(selectDate));
                    });
                }
            });
        } else {
            // Any other selectDateType rebuilds the shown month and the month before it from the
            // database. The month after is reloaded separately below.
            databaseViewModel.queryMonth(selectDate, entityCache).observe(this, temp -> {
                currentMonthEntities = new Vector<>();
                queryEntities(selectDate, true, tempEntities -> {
                    currentMonthEntities.addAll(tempEntities);
                    binding.calendar.setCalendarEntities(currentMonthEntities);
                    binding.calendar.refresh();
                    binding.progressBar.setVisibility(View.GONE);
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    queryEntities(selectDate.minusMonths(1), false, pair3 -> {
                        nextMonthEntities = new Vector<>();
                        nextMonthEntities.addAll(pair3);
                    });
                });
                // The month-after reload runs on its own io task, alongside the current-month
                // query chain.
                Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
                    previousMonthEntities = new Vector<>();
                    loadPreviousMonthData(selectDate.plusMonths(1));
                });
            });
        }
    }

    /**
     * 加载上个月的数据
     */
    private void loadPreviousMonthData(LocalDate selectDateMonthFist) {
        // Rebuilds previousMonthEntities for the month after the shown one. Stored months are
        // queried, while future months are predicted from upcomingEntity. Each branch releases
        // scrolling and the progress bar when done.
        Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {

            previousMonthEntities = new Vector<>();
            //判断月份与当前月份的先后
            switch (Utils.compareWithToday(selectDateMonthFist)) {
                case -1:
                case 0:
                    Observable.just(null).observeOn(Schedulers.io()).subscribe((o1) -> {
                        previousMonthEntities = new Vector<>();
                        // The query uses the calendar's selected day plus one month. The argument
                        // only decides, through Utils.compareWithToday, which case runs.
                        queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate().plusMonths(1), false, pair -> {
                            previousMonthEntities.addAll(pair);
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            runOnUiThread(()->{
                                binding.progressBar.setVisibility(View.GONE);
                            });
                        });
                    });
                    break;
                case 1://未来月份
                    // Without saved data there is nothing to predict from, so the list stays empty
                    // and the lock is released.
                    if (dbEntity == null) {
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        runOnUiThread(()->{
                            binding.progressBar.setVisibility(View.GONE);
                        });
                        return;
                    }
                    // Requires upcomingEntity. queryEntities sets it when it handles today's month
                    // with saved data, which initData's first query does.
                    LocalDate beginDate = upcomingEntity.getDate();
                    int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), beginDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                    beginDate = beginDate.plusDays(nextTimeMonth);
                    Utils.addEntitiesAroundDate(previousMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    runOnUiThread(()->{
                        binding.progressBar.setVisibility(View.GONE);
                    });
                    break;
                default:
                    break;

            }
        });
    }

    /**
     * 切换月份时加载当前月和下个月的数据
     */
    private void loadAdjacentMonths(LocalDate selectDate, int selectDateType) {
        // Handles paging to an earlier month. It rebuilds the shown month and the month after,
        // then loads the month before the new one into nextMonthEntities.
        binding.calendar.getMonthCalendar().setNoScroll(true);
        binding.progressBar.setVisibility(View.VISIBLE);
        // With selectDateType -1, the old month before becomes current and the old current becomes
        // the month after, so no query is needed for either.
        if (selectDateType == -1) {
            Vector<CalendarEntity> tempEntities = new Vector<>();
            tempEntities.addAll(currentMonthEntities);
            currentMonthEntities = new Vector<>();
            currentMonthEntities.addAll(nextMonthEntities);
            previousMonthEntities = new Vector<>();
            previousMonthEntities.addAll(tempEntities);
            Observable.just(null).observeOn(Schedulers.io()).subscribe((o) -> {
                Vector<CalendarEntity> entities1 = new Vector<>();
                entities1.addAll(currentMonthEntities);
                binding.calendar.setCalendarEntities(entities1);
                runOnUiThread(() -> refreshDayDetail(binding.calendar.getCalendarEntity(selectDate)));
            });
        } else {
            // For any other selectDateType, the shown month is queried and loadPreviousMonth
            // reloads the month after it.
            queryEntities(selectDate, true, tempEntities -> {
                currentMonthEntities = new Vector<>();
                currentMonthEntities.addAll(tempEntities);
                binding.calendar.setCalendarEntities(tempEntities);
                binding.calendar.refresh();
                loadPreviousMonth();
            });
        }
        // The month before the new one is loaded on an io thread. Stored months go through
        // queryEntitiesAsync, and future months are predicted from upcomingEntity.
        Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((o) -> {
            nextMonthEntities = new Vector<>();
            LocalDate selectDateMonthFist = selectDate.minusMonths(1);
            databaseViewModel.queryMonth(selectDateMonthFist, entityCache).observe(this, temp -> {
                assert temp != null;
                Observable.just(null).observeOn(Schedulers.io()).subscribe((o1) -> {
                    //判断月份与当前月份的先后
                    switch (Utils.compareWithToday(selectDateMonthFist)) {
                        // Past and current months are computed from stored data by
                        // queryEntitiesAsync, whose callback releases scrolling and the progress
                        // bar.
                        case -1:
                        case 0:
                            queryEntitiesAsync(selectDate.minusMonths(1), false, pair -> {
                                nextMonthEntities.addAll(pair);
                                binding.calendar.getMonthCalendar().setNoScroll(false);
                                runOnUiThread(()->{
                                    binding.progressBar.setVisibility(View.GONE);
                                });
                            });
                            break;
                        case 1://未来月份
                            // A future month starts from its stored entities, but a page without
                            // saved data replaces them with an empty list and stops there.
                            nextMonthEntities.addAll(temp);
                            if (dbEntity == null) {
                                nextMonthEntities = new Vector<>();
                                binding.calendar.getMonthCalendar().setNoScroll(false);
                                runOnUiThread(()->{
                                    binding.progressBar.setVisibility(View.GONE);
                                });
                                return;
                            }
                            LocalDate beginDate = upcomingEntity.getDate();
                            int nextTimeMonth = (Utils.daysBetween(selectDateMonthFist.minusDays(selectDateMonthFist.getDayOfMonth() - 1), beginDate) / Integer.valueOf(cycleLength) + 1) * Integer.valueOf(cycleLength);
                            beginDate = beginDate.plusDays(nextTimeMonth);
                            Utils.addEntitiesAroundDate(nextMonthEntities, beginDate.toString(), cycleLength, periodLength, selectDateMonthFist, true, true, true);
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            runOnUiThread(()->{
                                binding.progressBar.setVisibility(View.GONE);
                            });
                            break;
                        default:
                            break;

                    }
                });
            });

        });
    }


    /**
     * 获取本月的所有开始日实体
     *
     * @param monthEntities 本月的所有实体
     */
    private List<CalendarEntity> getStartEntities(Vector<CalendarEntity> monthEntities) {
        // Returns a new list of the entities carrying the start flag, at most one per date. A null
        // month gives an empty list, so callers can add to the result without touching the cache.
        List<CalendarEntity> crtlList = new Vector<>();
        if (monthEntities == null) {
            return crtlList;
        }
        for (CalendarEntity entity : monthEntities) {
            if (entity.ismKaishi()) {
                if (!Utils.containsEntityOnDate(entity, crtlList))
                    crtlList.add(entity);
            }
        }
        return crtlList;
    }

    /**
     * 获取本月的所有暂停日实体
     *
     * @param monthEntities 本月的所有实体
     */
    private List<CalendarEntity> getPauseEntities(Vector<CalendarEntity> monthEntities) {
        // Does the same as getStartEntities for the pause flag: a new list with at most one entity
        // per date, and an empty list for a null month.
        List<CalendarEntity> pauseList = new Vector<>();
        if (monthEntities == null) {
            return pauseList;
        }
        for (CalendarEntity entity : monthEntities) {
            if (entity.ismZanTing()) {
                if (!Utils.containsEntityOnDate(entity, pauseList))
                    pauseList.add(entity);
            }
        }
        return pauseList;
    }

    /**
     * isCome true removes the end recorded on the selected day, and false records a new end there.
     * Every path, including each prompt button, releases canOperate, scrolling and the progress
     * bar.
     */
    private void togglePeriodEnd(boolean isCome) {
        if (isCome) {
            binding.ivDymGo.setSelected(!binding.ivDymGo.isSelected());
            binding.linearLl.setVisibility(View.GONE);
            binding.linearTj.setVisibility(View.GONE);
            // The period being ended is the nearest start on or before the selected day, searched
            // in the shown month first and then in the month before.
            CalendarEntity handleEntity = Utils.findNearestEntityOnOrBefore(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
            if (handleEntity == null) {
                handleEntity = Utils.findNearestEntityOnOrBefore(getStartEntities(nextMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
            }
            // An end is removed only when that start is within one cycle of today. Older periods
            // get the prompt instead, and nothing is saved.
            if (Utils.daysBetween(new LocalDate(),
                    handleEntity.getDate()) < Integer.valueOf(cycleLength)) {
                CalendarEntity entity = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                CalendarEntity entity1 = Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
                // The end is removed only when findNearestEntityOnOrAfterDate finds no start in the
                // current or the previous list. Otherwise a prompt asks the user to use the real end
                // day, and nothing is saved.
                if (entity == null && entity1 == null) {
                    // The edit time, the cleared pause flag, the database row and the cache vector
                    // are all updated before the lists are emptied and reloaded.
                    lastSaveTime = new Date().getTime();
                    binding.calendar.getSelectDayCanlendarEntity().setmZanTing("0");
                    handleEntity = Utils.updateEntityField(currentMonthEntities, binding.calendar.getSelectDayCanlendarEntity(), "2", "0");
                    //将暂停的变量更新
                    databaseViewModel.saveEntity(handleEntity);
                    Vector<CalendarEntity> entities = entityCache.get(handleEntity.getDate().getYear() + "-" + handleEntity.getDate().getMonthOfYear());
                    Utils.addOrUpdateEntity(entities, handleEntity, "2", "0");
                    currentMonthEntities = new Vector<>();
                    previousMonthEntities = new Vector<>();
                    nextMonthEntities = new Vector<>();
                    queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate(), true, pair -> {
                        currentMonthEntities.addAll(pair);
                        binding.calendar.setCalendarEntities(currentMonthEntities);
                        queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate().minusMonths(1), false, pair2 -> {
                            nextMonthEntities.addAll(pair2);
                            loadPreviousMonth();
                            runOnUiThread(()->{
                                binding.calendar.refresh();
                                canOperate = true;
                                refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                                binding.calendar.getMonthCalendar().setNoScroll(false);
                                binding.progressBar.setVisibility(View.GONE);
                            });

                        });
                    });
                } else {
                    // The prompt only informs the user. Both buttons just release the lock and
                    // redraw, leaving the stored data as it was.
                    MdDialogUtils.showConfirmCancelDialog(activity, "提示", "如果不是今天，请在结束那天选“是”，如果到今天还没有结束，等到未来结束那天选“是”", view -> {
                        binding.calendar.refresh();
                        canOperate = true;
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    }, (MdDialogUtils.OnDialogCancleListener) view -> {
                        binding.calendar.refresh();
                        canOperate = true;
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    });
                }
            } else {
                MdDialogUtils.showConfirmCancelDialog(activity, "提示", "如果不是今天，请在结束那天选“是”，如果到今天还没有结束，等到未来结束那天选“是”", view -> {
                    binding.calendar.refresh();
                    canOperate = true;
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    binding.progressBar.setVisibility(View.GONE);
                }, (MdDialogUtils.OnDialogCancleListener) view -> {
                    binding.calendar.refresh();
                    canOperate = true;
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    binding.progressBar.setVisibility(View.GONE);
                });
            }
        } else {
            // A new end is refused with a prompt when Utils.isOnOrAfter accepts a later start in
            // the shown month, or else in the month after, against the selected day plus 5.
            CalendarEntity recentStart = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
            CalendarEntity previousMonthStart = Utils.findNearestEntityOnOrAfterDate(getStartEntities(previousMonthEntities), binding.calendar.getSelectDayCanlendarEntity().getDate());
            if (recentStart != null) {
                // The month after is checked only when the shown month has no later start, because
                // of the else-if.
                if (Utils.isOnOrAfter(recentStart.getDate(), binding.calendar.getSelectDayCanlendarEntity().getDate().plusDays(5))) {
                    MdDialogUtils.showConfirmCancelDialog(activity, "提示", "姨妈来的这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦！", view -> {
                        binding.calendar.refresh();
                        canOperate = true;
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    }, (MdDialogUtils.OnDialogCancleListener) view -> {
                        binding.calendar.refresh();
                        canOperate = true;
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    });
                    return;
                }
            } else if (previousMonthStart != null && Utils.isOnOrAfter(previousMonthStart.getDate(), binding.calendar.getSelectDayCanlendarEntity().getDate().plusDays(5))) {
                MdDialogUtils.showConfirmCancelDialog(activity, "提示", "姨妈来的这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦！", view -> {
                    binding.calendar.refresh();
                    canOperate = true;
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    binding.progressBar.setVisibility(View.GONE);
                }, (MdDialogUtils.OnDialogCancleListener) view -> {
                    binding.calendar.refresh();
                    canOperate = true;
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    binding.progressBar.setVisibility(View.GONE);
                });
                return;
            }
            binding.ivDymGo.setSelected(!binding.ivDymGo.isSelected());
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearTj.setVisibility(View.VISIBLE);
            lastSaveTime = new Date().getTime();
            // The period being ended is the latest start as of the selected day, found through the
            // cache.
            databaseViewModel.queryLatestStart(binding.calendar.getSelectDayCanlendarEntity().getDate(), entityCache).observe(this, entity -> {
                if (entity != null) {
                    int nowDay = Utils.daysBetween(binding.calendar.getSelectDayCanlendarEntity().getDate(), entity.getDate());
                    // An end a full cycle or more after its start is refused with a prompt. With a
                    // cycle of 28, ending 28 days after the start is refused, while 27 days is
                    // accepted.
                    if (nowDay >= Integer.valueOf(cycleLength)) {
                        MdDialogUtils.showConfirmCancelDialog(activity, "提示", "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~", view -> {
                            binding.calendar.refresh();
                            canOperate = true;
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            binding.progressBar.setVisibility(View.GONE);
                        }, (MdDialogUtils.OnDialogCancleListener) view -> {
                            binding.calendar.refresh();
                            canOperate = true;
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            binding.progressBar.setVisibility(View.GONE);
                        });
                        return;
                    }
                }
                // An end already recorded after that start is looked up in all three lists, so
                // that the new end replaces it.
                CalendarEntity tempEntity = Utils.findNearestEntityOnOrAfter(getPauseEntities(currentMonthEntities), entity);
                CalendarEntity tempEntity1 = Utils.findNearestEntityOnOrAfter(getPauseEntities(previousMonthEntities), entity);
                CalendarEntity tempEntity2 = Utils.findNearestEntityOnOrAfter(getPauseEntities(nextMonthEntities), entity);

                // Only the first match is cleared, checked in this order: the shown month, then
                // the month before, then the month after.
                if (tempEntity != null) {
                    CalendarEntity handleEntity = Utils.updateEntityField(currentMonthEntities, tempEntity, "2", "0");
                    //更新数据库
                    databaseViewModel.saveEntity(handleEntity);
                    Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                    Utils.addOrUpdateEntity(entities, handleEntity, "2", "0");
                } else if (tempEntity2 != null) {
                    CalendarEntity handleEntity = Utils.updateEntityField(nextMonthEntities, tempEntity2, "2", "0");
                    databaseViewModel.saveEntity(handleEntity);
                    Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                    Utils.addOrUpdateEntity(entities, handleEntity, "2", "0");
                } else if (tempEntity1 != null) {
                    CalendarEntity handleEntity = Utils.updateEntityField(previousMonthEntities, tempEntity1, "2", "0");
                    databaseViewModel.saveEntity(handleEntity);
                    Vector<CalendarEntity> entities = entityCache.get(handleEntity.getYearAndmorth());
                    Utils.addOrUpdateEntity(entities, handleEntity, "2", "0");
                }
                // The selected day becomes the end in currentMonthEntities, in the database and in
                // its month's cache vector. Then the three lists are emptied and reloaded.
                binding.calendar.getSelectDayCanlendarEntity().setmZanTing("1");
                CalendarEntity pauseEntity = Utils.updateEntityField(currentMonthEntities, binding.calendar.getSelectDayCanlendarEntity(), "2", "1");
                databaseViewModel.saveEntity(pauseEntity);
                Vector<CalendarEntity> entities = entityCache.get(pauseEntity.getYearAndmorth());
                Utils.addOrUpdateEntity(entities, pauseEntity, "2", "1");
                currentMonthEntities = new Vector<>();
                previousMonthEntities = new Vector<>();
                nextMonthEntities = new Vector<>();
                queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate(), true, pair -> {
                    currentMonthEntities.addAll(pair);
                    binding.calendar.setCalendarEntities(currentMonthEntities);
                    queryEntitiesAsync(binding.calendar.getSelectDayCanlendarEntity().getDate().minusMonths(1), false, pair2 -> {
                        nextMonthEntities.addAll(pair2);
                        loadPreviousMonth();
                        runOnUiThread(()->{
                            refreshDayDetail(binding.calendar.getSelectDayCanlendarEntity());
                            binding.calendar.refresh();
                            canOperate = true;
                            binding.calendar.getMonthCalendar().setNoScroll(false);
                            binding.progressBar.setVisibility(View.GONE);
                        });

                    });
                });
            });
        }
    }


    /**
     * Updates every detail widget for the selected day. A null argument resets them all to empty,
     * and otherwise the widgets are filled from the entity's stored values.
     */
    private void refreshDayDetail(CalendarEntity selectDayCanlendarEntity) {
        // The button panels are computed from the calendar's selected day, not from the argument,
        // so they follow the selected day even when another day's entity is passed in.
        LocalDate currentDate = binding.calendar.getSelectDayCanlendarEntity().getDate();
        if (selectDayCanlendarEntity == null) {
            updateDayMarkers(currentDate);
            binding.linearYjq.setVisibility(View.GONE);
            binding.dvFlow.setNumber(0);
            binding.dvPain.setNumber(0);
            binding.tvAajl.setText("");
            binding.ivAiai.setSelected(false);
            binding.tvTz.setText("...");
            binding.tvJl.setText("...");
            selectedSymptoms = "";
            selectedCustomer = "";
            binding.tvZzDetail.setText("...");
            binding.ivHxg1.setSelected(false);
            binding.ivHxg2.setSelected(false);
            binding.ivHxg3.setSelected(false);
            binding.ivHxg4.setSelected(false);
            binding.ivHxg5.setSelected(false);
            binding.radio1View.setSelected(false);
            binding.radio2View.setSelected(false);
            binding.radio3View.setSelected(false);
            binding.radio4View.setSelected(false);
            binding.radio5View.setSelected(false);
        } else {
            updateDayMarkers(currentDate);


            // This check overrides what updateDayMarkers set for linearYjq, linearLl and linearTj.
            // When queryEntities found no start inside a cycle, upcomingEntity is today, so
            // selecting today hides all three.
            if (currentDate.toString().equals(new LocalDate().toString()) && upcomingEntity != null && upcomingEntity.getDate().toString().equals(new LocalDate().toString())) {
                binding.linearYjq.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearTj.setVisibility(View.GONE);
            } else {
                binding.linearYjq.setVisibility(selectDayCanlendarEntity.isMisJq() ? View.VISIBLE : View.GONE);
                binding.linearLl.setVisibility(selectDayCanlendarEntity.isMisJq() ? View.VISIBLE : View.GONE);
                binding.linearTj.setVisibility(selectDayCanlendarEntity.isMisJq() ? View.VISIBLE : View.GONE);
            }
            binding.dvFlow.setNumber(selectDayCanlendarEntity.getDvFlow());
            binding.dvPain.setNumber(selectDayCanlendarEntity.getDvPain());
            // Empty stored texts are shown as "...". The weight and temperature handlers treat
            // that text as having no value to parse.
            binding.tvAajl.setText(selectDayCanlendarEntity.getAiai().isEmpty() ? "..." : selectDayCanlendarEntity.getAiai());
            binding.ivAiai.setSelected(selectDayCanlendarEntity.ismAixin() || selectDayCanlendarEntity.ismAiAiKong());
            binding.tvJl.setText(selectDayCanlendarEntity.getTiwen().isEmpty() ? "..." : selectDayCanlendarEntity.getTiwen());
            binding.tvTz.setText(selectDayCanlendarEntity.getWeight().isEmpty() ? "..." : selectDayCanlendarEntity.getWeight());

            selectedSymptoms = selectDayCanlendarEntity.getSelectString();
            selectedCustomer = selectDayCanlendarEntity.getCusmtomeString();
            // The symptom line joins both texts with "," when both are present, and shows
            // whichever one is present otherwise.
            if (selectedSymptoms.isEmpty() && selectedCustomer.isEmpty()) {
                binding.tvZzDetail.setText("...");
            } else if (selectedSymptoms.isEmpty()) {
                binding.tvZzDetail.setText(selectedCustomer);
            } else if (selectedCustomer.isEmpty()) {
                binding.tvZzDetail.setText(selectedSymptoms);
            } else {
                binding.tvZzDetail.setText(selectedSymptoms + "," + selectedCustomer);
            }


            String haoxiguan = selectDayCanlendarEntity.getHaoxiguan();
            // The stored habit text such as "1,3," splits into "1" and "3", because String.split
            // drops trailing empty strings.
            String[] split = haoxiguan.split(",");
            showHabits(split);
            String xinqing = selectDayCanlendarEntity.getXinqing();
            // A non-blank mood must be an integer, because Integer.valueOf throws on any other
            // text. A blank mood clears all five rows.
            if (!xinqing.trim().isEmpty())
                showMood(Integer.valueOf(xinqing));
            else {
                binding.radio5View.setSelected(false);
                binding.radio4View.setSelected(false);
                binding.radio3View.setSelected(false);
                binding.radio2View.setSelected(false);
                binding.radio1View.setSelected(false);
            }
            // The calendar is redrawn last, after every widget reflects the entity.
            binding.calendar.refresh();
        }
    }

    //根据选中日期更新月经来了/走了的面板
    private void updateDayMarkers(LocalDate currentDate) {
        // The branches are checked in this order: a recorded start on the day, a recorded pause on
        // the day, a flagged day that is not today, today flagged together with the entity for new
        // LocalDate().minusDays(1), then the window rules. Every branch shows exactly one of linearDymCome
        // and linearDym. ivDymCome is selected only for a recorded start, and ivDymGo only for a
        // recorded pause.
        CalendarEntity snl1 = Utils.findNearestEntityOnOrBefore(getStartEntities(currentMonthEntities), currentDate);
        // The nearest start and end on either side of the day are taken from the shown month, plus
        // the last end before the day in the month before. The branches below pick panels from
        // these.
        CalendarEntity snl2 = Utils.findNearestEntityOnOrAfterDate(getStartEntities(currentMonthEntities), currentDate);
        CalendarEntity snl4 = Utils.findNearestEntityBefore(getPauseEntities(currentMonthEntities), new CalendarEntity(currentDate));
        CalendarEntity snl3 = Utils.findNearestEntityOnOrAfter(getPauseEntities(currentMonthEntities), new CalendarEntity(currentDate));
        CalendarEntity ynl = Utils.findNearestEntityBefore(getPauseEntities(nextMonthEntities), new CalendarEntity(currentDate));
        // A recorded start on the day shows the start control as selected, with both record panels
        // visible.
        if (Utils.containsEntityOnDate(new CalendarEntity(currentDate), getStartEntities(currentMonthEntities))) {
            binding.linearDymCome.setVisibility(View.VISIBLE);
            binding.ivDymCome.setSelected(true);
            binding.linearDym.setVisibility(View.GONE);
            binding.linearTj.setVisibility(View.VISIBLE);
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearYjq.setVisibility(View.GONE);
        } else if (Utils.containsEntityOnDate(new CalendarEntity(currentDate), getPauseEntities(currentMonthEntities))) {
            binding.linearDymCome.setVisibility(View.GONE);
            binding.ivDymGo.setSelected(true);
            binding.linearDym.setVisibility(View.VISIBLE);
            binding.linearTj.setVisibility(View.VISIBLE);
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearYjq.setVisibility(View.VISIBLE);
        } else if (binding.calendar.getSelectDayCanlendarEntity().isMisJq()
                && !Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate())
        ) {
            binding.linearDymCome.setVisibility(View.GONE);
            binding.ivDymGo.setSelected(false);
            binding.linearDym.setVisibility(View.VISIBLE);
            binding.linearTj.setVisibility(View.VISIBLE);
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearYjq.setVisibility(View.VISIBLE);
        } else if (binding.calendar.getSelectDayCanlendarEntity().isMisJq()
                && Utils.isToday(binding.calendar.getSelectDayCanlendarEntity().getDate())
                && binding.calendar.getCalendarEntity(new LocalDate().minusDays(1)).isMisJq()
        ) {
            binding.linearDymCome.setVisibility(View.GONE);
            binding.ivDymGo.setSelected(false);
            binding.linearDym.setVisibility(View.VISIBLE);
            binding.linearTj.setVisibility(View.VISIBLE);
            binding.linearLl.setVisibility(View.VISIBLE);
            binding.linearYjq.setVisibility(View.VISIBLE);
        } else if (snl1 != null) {
            // When the latest earlier start precedes the latest earlier end, that end closes the
            // period, and the window rule uses it.
            if (snl4 != null) {
                if (snl1.getDate().isBefore(snl4.getDate())) {
                    // The end control is offered after the start up to five days after the pause;
                    // outside that window the start control is offered.
                    if (currentDate.isAfter(snl1.getDate()) && !currentDate.isAfter(snl4.getDate().plusDays(5))) {
                        binding.linearDymCome.setVisibility(View.GONE);
                        binding.ivDymGo.setSelected(false);
                        binding.linearDym.setVisibility(View.VISIBLE);
                        binding.linearTj.setVisibility(View.GONE);
                        binding.linearLl.setVisibility(View.GONE);
                        binding.linearYjq.setVisibility(View.VISIBLE);
                    } else {
                        binding.linearDymCome.setVisibility(View.VISIBLE);
                        binding.ivDymCome.setSelected(false);
                        binding.linearDym.setVisibility(View.GONE);
                        binding.linearTj.setVisibility(View.GONE);
                        binding.linearLl.setVisibility(View.GONE);
                        binding.linearYjq.setVisibility(View.GONE);
                    }
                } else {
                    // When the latest start comes after the latest earlier end, the period is
                    // still open. The window rule then uses the first end on or after the day, if
                    // any.
                    if (snl3 != null) {
                        if (currentDate.isAfter(snl1.getDate()) && !currentDate.isAfter(snl3.getDate().plusDays(5))) {
                            binding.linearDymCome.setVisibility(View.GONE);
                            binding.ivDymGo.setSelected(false);
                            binding.linearDym.setVisibility(View.VISIBLE);
                            binding.linearTj.setVisibility(View.GONE);
                            binding.linearLl.setVisibility(View.GONE);
                            binding.linearYjq.setVisibility(View.VISIBLE);
                        } else {
                            binding.linearDymCome.setVisibility(View.VISIBLE);
                            binding.ivDymCome.setSelected(false);
                            binding.linearDym.setVisibility(View.GONE);
                            binding.linearTj.setVisibility(View.GONE);
                            binding.linearLl.setVisibility(View.GONE);
                            binding.linearYjq.setVisibility(View.GONE);
                        }
                    } else {
                        // When no end follows an open period, the end control is offered for every
                        // later day of the month.
                        binding.linearDymCome.setVisibility(View.GONE);
                        binding.ivDymGo.setSelected(false);
                        binding.linearDym.setVisibility(View.VISIBLE);
                        binding.linearTj.setVisibility(View.GONE);
                        binding.linearLl.setVisibility(View.GONE);
                        binding.linearYjq.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (snl3 != null) {
                    if (currentDate.isAfter(snl1.getDate()) && !currentDate.isAfter(snl3.getDate().plusDays(5))) {
                        binding.linearDymCome.setVisibility(View.GONE);
                        binding.ivDymGo.setSelected(false);
                        binding.linearDym.setVisibility(View.VISIBLE);
                        binding.linearTj.setVisibility(View.GONE);
                        binding.linearLl.setVisibility(View.GONE);
                        binding.linearYjq.setVisibility(View.VISIBLE);
                    } else {
                        binding.linearDymCome.setVisibility(View.VISIBLE);
                        binding.ivDymCome.setSelected(false);
                        binding.linearDym.setVisibility(View.GONE);
                        binding.linearTj.setVisibility(View.GONE);
                        binding.linearLl.setVisibility(View.GONE);
                        binding.linearYjq.setVisibility(View.GONE);
                    }
                } else {
                    binding.linearDymCome.setVisibility(View.GONE);
                    binding.ivDymGo.setSelected(false);
                    binding.linearDym.setVisibility(View.VISIBLE);
                    binding.linearTj.setVisibility(View.GONE);
                    binding.linearLl.setVisibility(View.GONE);
                    binding.linearYjq.setVisibility(View.VISIBLE);
                }
            }
        } else if (snl4 != null && snl2 != null) {
            // With no earlier start in the month, the start control is offered only in the gap
            // more than five days after the previous end and before the next start. For example,
            // with an end on the 7th and a start on the 20th, days 13 to 19 get it.
            if (currentDate.isAfter(snl4.getDate().plusDays(5)) && currentDate.isBefore(snl2.getDate())) {

                binding.linearDymCome.setVisibility(View.VISIBLE);
                binding.ivDymCome.setSelected(false);
                binding.linearDym.setVisibility(View.GONE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.GONE);
            } else {
                binding.linearDymCome.setVisibility(View.GONE);
                binding.ivDymGo.setSelected(false);
                binding.linearDym.setVisibility(View.VISIBLE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.VISIBLE);
            }
        } else if (snl4 != null) {
            // With only an earlier end, the start control is offered from the sixth day after it
            // onward.
            if (currentDate.isAfter(snl4.getDate().plusDays(5))) {
                binding.linearDymCome.setVisibility(View.VISIBLE);
                binding.ivDymCome.setSelected(false);
                binding.linearDym.setVisibility(View.GONE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.GONE);
            } else {
                binding.linearDymCome.setVisibility(View.GONE);
                binding.ivDymGo.setSelected(false);
                binding.linearDym.setVisibility(View.VISIBLE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.VISIBLE);
            }
        } else if (ynl != null) {
            // With an end from the month before, the end control is shown when Utils.isOnOrAfter
            // accepts the selected day against that end plus 5. Otherwise the start control is
            // shown.
            if (Utils.isOnOrAfter(binding.calendar.getSelectDayCanlendarEntity().getDate(), ynl.getDate().plusDays(5))) {
                binding.linearDymCome.setVisibility(View.GONE);
                binding.ivDymGo.setSelected(false);
                binding.linearDym.setVisibility(View.VISIBLE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.VISIBLE);
            } else {
                binding.linearDymCome.setVisibility(View.VISIBLE);
                binding.ivDymCome.setSelected(false);
                binding.linearDym.setVisibility(View.GONE);
                binding.linearTj.setVisibility(View.GONE);
                binding.linearLl.setVisibility(View.GONE);
                binding.linearYjq.setVisibility(View.GONE);
            }
        } else {
            // With no start or end nearby, the start control is offered, unselected, and the
            // record panels are hidden.
            binding.linearDymCome.setVisibility(View.VISIBLE);
            binding.ivDymCome.setSelected(false);
            binding.linearDym.setVisibility(View.GONE);
            binding.linearTj.setVisibility(View.GONE);
            binding.linearLl.setVisibility(View.GONE);
            binding.linearYjq.setVisibility(View.GONE);
        }
    }

    /**
     * 设置好习惯
     *
     * @param strings 好习惯选项
     */
    private void showHabits(String[] strings) {
        // Accepts both stored forms: numbers 1 to 5, and the five habit names used by
        // recordSymptom's labels. All icons are cleared first so that only the listed habits end
        // up selected.
        binding.ivHxg1.setSelected(false);
        binding.ivHxg2.setSelected(false);
        binding.ivHxg3.setSelected(false);
        binding.ivHxg4.setSelected(false);
        binding.ivHxg5.setSelected(false);
        // Tokens are applied in order. A blank token, an out-of-range number or an unknown name
        // clears all five icons, including any that earlier tokens selected.
        for (String string : strings) {
            if (!string.trim().isEmpty()) {
                try {
                    switch (Integer.valueOf(string)) {
                        case 1:
                            binding.ivHxg1.setSelected(true);
                            break;
                        case 2:
                            binding.ivHxg2.setSelected(true);
                            break;
                        case 3:
                            binding.ivHxg3.setSelected(true);
                            break;
                        case 4:
                            binding.ivHxg4.setSelected(true);
                            break;
                        case 5:
                            binding.ivHxg5.setSelected(true);
                            break;
                        default:
                            binding.ivHxg1.setSelected(false);
                            binding.ivHxg2.setSelected(false);
                            binding.ivHxg3.setSelected(false);
                            binding.ivHxg4.setSelected(false);
                            binding.ivHxg5.setSelected(false);
                            break;
                    }
                } catch (Exception e) {
                    // A token that is not a number is matched by name, which lets text stored as
                    // names select the same icons.
                    switch (string) {
                        case "吃早饭":
                            binding.ivHxg1.setSelected(true);
                            break;
                        case "吃水果":
                            binding.ivHxg2.setSelected(true);
                            break;
                        case "喝水":
                            binding.ivHxg3.setSelected(true);
                            break;
                        case "运动":
                            binding.ivHxg4.setSelected(true);
                            break;
                        case "便便":
                            binding.ivHxg5.setSelected(true);
                            break;
                        default:
                            binding.ivHxg1.setSelected(false);
                            binding.ivHxg2.setSelected(false);
                            binding.ivHxg3.setSelected(false);
                            binding.ivHxg4.setSelected(false);
                            binding.ivHxg5.setSelected(false);
                            break;
                    }
                }

            } else {
                binding.ivHxg1.setSelected(false);
                binding.ivHxg2.setSelected(false);
                binding.ivHxg3.setSelected(false);
                binding.ivHxg4.setSelected(false);
                binding.ivHxg5.setSelected(false);
            }
        }
    }

    /**
     * 设置心情
     *
     * @param integer 心情等级
     */
    private void showMood(Integer integer) {
        // All five rows are cleared first. Values 1 to 5 select one row, and any other value
        // leaves none selected.
        binding.radio5View.setSelected(false);
        binding.radio4View.setSelected(false);
        binding.radio3View.setSelected(false);
        binding.radio2View.setSelected(false);
        binding.radio1View.setSelected(false);
        switch (integer) {
            case 1:
                binding.radio1View.setSelected(true);
                break;
            case 2:
                binding.radio2View.setSelected(true);
                break;
            case 3:
                binding.radio3View.setSelected(true);
                break;
            case 4:
                binding.radio4View.setSelected(true);
                break;
            case 5:
                binding.radio5View.setSelected(true);
                break;
            default:
                binding.radio5View.setSelected(false);
                binding.radio4View.setSelected(false);
                binding.radio3View.setSelected(false);
                binding.radio2View.setSelected(false);
                binding.radio1View.setSelected(false);
                break;
        }
    }

    /**
     * 记录每天的标记数据
     *
     * @param i 1  早餐，2，水果  3 水  4 运动 5 便便
     */
    private void recordSymptom(int i) {

        // Builds the habit text from all five icons in fixed order; for example, habits 1 and 3
        // give "1,3,". It then shows the progress toast and saves the text on the selected day.
        String string = "";
        if (binding.ivHxg1.isSelected()) {
            string += "1,";
        }
        if (binding.ivHxg2.isSelected()) {
            string += "2,";
        }
        if (binding.ivHxg3.isSelected()) {
            string += "3,";
        }
        if (binding.ivHxg4.isSelected()) {
            string += "4,";
        }
        if (binding.ivHxg5.isSelected()) {
            string += "5,";
        }
        // The toast is created and initialised on the first tap, and the same instance is reused
        // afterwards.
        if (toast == null) {
            toast = new MyToast(activity);
            toast.init(activity);

            String car = "";
            switch (i) {
                case 1:
                    car = "吃早饭";
                    break;
                case 2:
                    car = "吃水果";
                    break;
                case 3:
                    car = "喝水";
                    break;
                case 4:
                    car = "运动";
                    break;
                case 5:
                    car = "便便";
                    break;
            }
            // Splitting with limit -1 keeps the trailing empty string. "1,3," gives "1", "3" and
            // "", and only the two non-empty parts are counted.
            String s[] = string.split(",", -1);
            int selectCount = 0;
            int leve = 0;
            for (int j = 0; j < s.length; j++) {
                //selectCount代表被选中状态标记的个数
                if (!s[j].isEmpty()) {
                    selectCount++;
                    // The level is 20 per selected habit, so two habits give 40 and all five give
                    // 100.
                    leve = 20 * selectCount;
                }
            }
            toast.setContent(selectCount, car, String.valueOf(leve));
            toast.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
        } else {
            String car = "";
            switch (i) {
                case 1:
                    car = "吃早饭";
                    break;
                case 2:
                    car = "吃水果";
                    break;
                case 3:
                    car = "喝水";
                    break;
                case 4:
                    car = "运动";
                    break;
                case 5:
                    car = "便便";
                    break;
            }
            String s[] = string.split(",", -1);
            int selectCount = 0;
            int leve = 0;
            for (int j = 0; j < s.length; j++) {
                //selectCount代表被选中状态标记的个数
                if (!s[j].isEmpty()) {
                    selectCount++;
                    leve = 20 * selectCount;
                }
            }
            toast.setContent(selectCount, car, String.valueOf(leve));
            // At level 100 the toast is shown, and one second later a background thread switches
            // it on the UI thread to content with count 6 and empty texts.
            if (leve == 100) {
                toast.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                            runOnUiThread(() -> {
                                toast.setContent(6, "", "");
                                toast.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                toast.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
            }
        }

        // The text is stored on the selected day, the calendar is redrawn, and then
        // saveCurrentEntity writes it to the list, the database and the cache.
        binding.calendar.getSelectDayCanlendarEntity().setHaoxiguan(string);
        binding.calendar.notifyEntityChanged();
        saveCurrentEntity();

    }

    /**
     * 记录爱爱
     *
     * @param aaStr 爱爱选项
     */
    private void recordCondition(String aaStr) {
        // The choice 无 is stored as an empty string, so refreshDayDetail shows "..." for it.
        aaStr = aaStr.equals("无") ? "" : aaStr;
        binding.calendar.getSelectDayCanlendarEntity().setAiai(aaStr);
        binding.calendar.refresh();
        binding.calendar.getSelectDayCanlendarEntity().ismAiAiKong();
        binding.calendar.getSelectDayCanlendarEntity().ismAixin();
        //保存一次
        saveCurrentEntity();
    }

    /**
     * 保存体温或者体重
     *
     * @param value
     * @param code  1体温  2体重
     */
    private void saveTemperatureOrWeight(String value, int code) {
        // Code 1 writes the temperature. Any other code, including the 2 used by the weight
        // picker, writes the weight.
        if (code == 1) {
            binding.calendar.getSelectDayCanlendarEntity().setTiwen(value);
        } else {
            binding.calendar.getSelectDayCanlendarEntity().setWeight(value);
        }
        binding.calendar.notifyEntityChanged();
        //保存一次
        saveCurrentEntity();
    }

    /**
     * 保存症状
     *
     * @param selectValue 选中的症状
     * @param custom      自定义的症状
     */
    private void saveCustomSelection(String selectValue, String custom) {
        // Both texts are written together, so clearing the symptoms also clears the custom text.
        binding.calendar.getSelectDayCanlendarEntity().setSelectString(selectValue);
        binding.calendar.getSelectDayCanlendarEntity().setCusmtomeString(custom);
        binding.calendar.notifyEntityChanged();
        //保存一次
        saveCurrentEntity();
    }

    /**
     * 保存心情
     */
    private void saveMood() {
        // The first selected row wins, and with none selected an empty string is stored. This
        // matches the blank case that refreshDayDetail handles.
        String xinqing = "";
        if (binding.radio1View.isSelected()) {
            xinqing = "1";
        } else if (binding.radio2View.isSelected()) {
            xinqing = "2";
        } else if (binding.radio3View.isSelected()) {
            xinqing = "3";
        } else if (binding.radio4View.isSelected()) {
            xinqing = "4";
        } else if (binding.radio5View.isSelected()) {
            xinqing = "5";
        }
        binding.calendar.getSelectDayCanlendarEntity().setXinqing(xinqing);
        binding.calendar.notifyEntityChanged();
        //保存一次
        saveCurrentEntity();
    }

    /**
     * 更新当前实体到数据库和缓存
     */
    private void saveCurrentEntity() {
        // Marks the local data as not synced and records the edit time that the exit upload sends.
        databaseViewModel.setSynced(false);
        lastSaveTime = new Date().getTime();
        //先更新内存中的数据
        Utils.mergeEntity(currentMonthEntities, binding.calendar.getSelectDayCanlendarEntity());
        // Order matters: the selected day is merged into currentMonthEntities, then written by
        // date, then entityCache is refreshed for that date. This keeps paging, the database and
        // the cache in agreement.
        binding.calendar.getSelectDayCanlendarEntity().saveOrUpdate("date = ?", binding.calendar.getSelectDayCanlendarEntity().getDate().toString());
        databaseViewModel.updateCache(binding.calendar.getSelectDayCanlendarEntity().getDate(), this.entityCache);

    }

    @Override
    protected void onReleaseResources() {
        // Clearing these two builders makes the next onResume register their observers again. The
        // weight and temperature builders are kept.
        if (datePickerBuilder != null) {
            datePickerBuilder = null;
        }
        if (moodPickerBuilder != null) {
            moodPickerBuilder = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes match startForResult(200) for SymptomActivity and startForResult(100) for
        // PeriodSettingActivity in initListeners.
        if (requestCode == 200) {
            // Result 101 clears both symptom texts and saves the empty values. Result 102 takes
            // both texts from the returned extras, and other results change nothing.
            switch (resultCode) {
                case 101:
                    selectedSymptoms = "";
                    selectedCustomer = "";
                    binding.tvZzDetail.setText("...");
                    saveCustomSelection(selectedSymptoms, selectedCustomer);
                    break;
                case 102:
                    // The returned extras replace the fields directly. The isEmpty checks below
                    // then need both extras to be present.
                    selectedSymptoms = data.getStringExtra("SelectString");
                    selectedCustomer = data.getStringExtra("mCustomer");
                    if (!selectedSymptoms.isEmpty()) {
                        // With symptoms present, the line joins both texts with ",". Otherwise
                        // only the custom text is shown.
                        binding.tvZzDetail.setText(selectedSymptoms + "," + selectedCustomer);
                    } else {
                        binding.tvZzDetail.setText(selectedCustomer);
                    }
                    if (selectedSymptoms.isEmpty() && selectedCustomer.isEmpty()) {
                        saveCustomSelection(selectedSymptoms, selectedCustomer);
                    } else {
                        saveCustomSelection(selectedSymptoms, selectedCustomer);
                    }
                    break;
            }
        } else if (requestCode == 100) {
            // Result 103 carries new cycle and period lengths. The reload depends on how the
            // selected date compares with today, as Utils.compareWithToday reports it.
            if (resultCode == 103) {
                //重新读取周期和经期长度
                cycleLength = data.getStringExtra("jq_zhouqi");
                periodLength = data.getStringExtra("jq_length");
                LocalDate selectDate = binding.calendar.getSelectDayCanlendarEntity().getDate();
                // A past selection keeps the shown month and only rebuilds the month after,
                // because predictions are added from the current month on.
                if (Utils.compareWithToday(selectDate) == -1) {
                    binding.calendar.getMonthCalendar().setNoScroll(true);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    previousMonthEntities = new Vector<>();
                    loadPreviousMonth();
                    binding.calendar.getMonthCalendar().setNoScroll(false);
                    binding.progressBar.setVisibility(View.GONE);
                } else if (Utils.compareWithToday(selectDate) == 0) {
                    binding.calendar.getMonthCalendar().setNoScroll(true);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    previousMonthEntities = new Vector<>();
                    currentMonthEntities = new Vector<>();
                    queryEntities(selectDate, true, pair -> {
                        currentMonthEntities.addAll(pair);
                        binding.calendar.setCalendarEntities(currentMonthEntities);
                        binding.calendar.refresh();
                        loadPreviousMonth();
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    });
                } else if (Utils.compareWithToday(selectDate) == 1) {
                    binding.calendar.getMonthCalendar().setNoScroll(true);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    //重新计算预测经期
                    previousMonthEntities = new Vector<>();
                    currentMonthEntities = new Vector<>();
                    nextMonthEntities = new Vector<>();
                    loadEntitiesForMonth(selectDate);
                    // A future selection empties all three lists. It then predicts the month after
                    // through loadEntitiesForMonth and queries the month before and the shown
                    // month again with the new lengths.
                    queryEntities(selectDate.minusMonths(1), true, pair1 -> {
                        nextMonthEntities.addAll(pair1);
                    });
                    queryEntities(selectDate, true, pair -> {
                        currentMonthEntities.addAll(pair);
                        binding.calendar.setCalendarEntities(currentMonthEntities);
                        binding.calendar.refresh();
                        binding.calendar.getMonthCalendar().setNoScroll(false);
                        binding.progressBar.setVisibility(View.GONE);
                    });
                }
            }
        }
    }

    /**
     * Callback through which queryEntities and queryEntitiesAsync hand back the finished month
     * list. Implementations are lambdas that copy the list into one of the three month fields.
     */
    public interface PeriodListener {
        void onEntitiesLoaded(Vector<CalendarEntity> entities);
    }
}
