/*
 * Lets the user set the period length, the cycle length and, on first setup, the date of the last
 * period, then saves them through PeriodViewModel. initView builds the option lists. onResume
 * creates the picker builders and their result observers, and the click handlers in initListeners
 * open the pickers and run the save. Intent extras choose the mode: flag "periodDetail" hides the
 * last-date row, while "zhouqi" plus "length" prefill both lengths. After a save, first setup
 * stores preferences, writes start and end CalendarEntity rows and opens PeriodDetailActivity; the
 * other path returns result code 103.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityPeriodSettingBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.StatusBarUtils;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel.PeriodViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class PeriodSettingActivity extends BaseBindingActivity<ActivityPeriodSettingBinding> {
    /**
     * Hold the chosen labels as shown on screen, with the 天 suffix, e.g. "28天".
     */
    private String cycleValue;
    private String periodValue;
    private String lengthValue;

    /**
     * A null builder tells each observe method that its observer is not yet registered; the
     * builder is assigned right after registering, so repeated onResume calls add no second
     * observer.
     */
    private TimePickerView.Builder startDatePicker;
    private OptionsPickerView.Builder lengthPicker;
    private OptionsPickerView.Builder cyclePicker;

    private DateViewModel dateViewModel;
    private UserInfoViewModel userInfoViewModel;
    private PeriodViewModel periodViewModel;

    // 建立数据源
    private ArrayList<String> lengthOptions = new ArrayList<>();
    /**
     * Index i of lengthOptions holds (i+2)天 and index i of cycleOptions holds (i+15)天, so a picker
     * index maps straight to its label.
     */
    private ArrayList<String> cycleOptions = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_period_setting;
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initStatusBar() {
        // The bar is coloured first; on API 23 and above it is recoloured white and light mode is
        // set, while older versions get setTranslucent with 68.
        StatusBarUtil.setColor(this, resources.getColor(R.color.color0072ff), 0);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, resources.getColor(R.color.colorWhite), 0);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtil.setTranslucent(this, 68);
        }
    }

    @Override
    protected void initView() {
        binding.tvTitlebarTitle.setText("经期设置");
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        periodViewModel = ViewModelProviders.of(this).get(PeriodViewModel.class);
        // Lengths run 2 to 14 days (13 entries) and cycles 15 to 100 days (86 entries); later code
        // strips the 天 suffix with replace.
        for (int i = 2; i <= 14; i++) {
            lengthOptions.add(i + "天");
        }
        for (int i = 15; i <= 100; i++) {
            cycleOptions.add(i + "天");
        }

        //经期详情跳转过来
        if (getIntent().getStringExtra("flag")!=null &&getIntent().getStringExtra("flag").equals("periodDetail")){
            // The last-date row's visibility also decides which path validateInput and the save
            // handler take.
            binding.linearLastTime.setVisibility(View.GONE);
            binding.linearLastMiaoshu.setVisibility(View.GONE);
            binding.buttonSave.setText("保存设置");
        }
        // Prefill needs both extras; they hold bare numbers, so 天 is appended to match the option
        // labels.
        if(getIntent().getStringExtra("zhouqi")!=null && getIntent().getStringExtra("length")!=null){
            binding.tvWeekPeriod.setText(getIntent().getStringExtra("zhouqi")+"天");
            binding.tvTimePeriod.setText(getIntent().getStringExtra("length")+"天");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        observeStartDate();
        observeLength();
        observeCycle();
    }

    /**
     * The emitted string is split on "-" and its first part is used as an index into cycleOptions,
     * e.g. "13" gives "28天". A parse or index failure shows a toast asking to set it again.
     */
    private void observeCycle() {
        if (cyclePicker == null) {
            dateViewModel.getOptionsResult().observe(this, (String s) -> {
                try {
                    String[] split = s.split("-");
                    binding.tvWeekPeriod.setText(cycleOptions.get(Integer.valueOf(split[0])));
                    cycleValue = cycleOptions.get(Integer.valueOf(split[0]));

                } catch (Exception e) {
                    ToastUtils.show("请重新设置");
                }

            });
            cyclePicker = dateViewModel.getOptionsPickerBuilder();
        }

    }

    /**
     * Same parsing against lengthOptions, e.g. a first part of "3" gives "5天".
     */
    private void observeLength() {

        if (lengthPicker == null) {
            dateViewModel.getOptionsResult().observe(this, (String s) -> {
                try {
                    String[] split = s.split("-");
                    binding.tvTimePeriod.setText(lengthOptions.get(Integer.valueOf(split[0])));
                    lengthValue = lengthOptions.get(Integer.valueOf(split[0]));
                } catch (Exception e) {
                    ToastUtils.show("请重新设置");
                }
            });
            lengthPicker = dateViewModel.getOptionsPickerBuilder();
        }
    }

    private void observeStartDate() {
        if (startDatePicker == null) {
            // The picked date is compared with today using yyyy-MM-dd. Results 0 and 1 are
            // rejected with a toast saying the start cannot be after now, and any other result
            // becomes the last-date text.
            dateViewModel.getTimeResult(2).observe(this, (String s) -> {
                int i = dateViewModel.compareWithToday(s, "yyyy-MM-dd");
                switch (i) {
                    case 0:
                    case 1:
                        ToastUtils.show("开始时间不能大于当前时间");
                        break;
                    default:
                        binding.tvLastTime.setText(s);
                }
            });
            startDatePicker = dateViewModel.getTimePickerBuilder();
        }
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.linearLastTime, view -> {
            // Years are limited to 1900 up to the current year, and only the year, month and day columns are shown.
            startDatePicker
                    .setRange(1900, new LocalDate().getYear())
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build()
                    .show();
        });
        RxViewUtils.clicks(binding.linearTimePeriod, (view -> {
            // A new picker is built on each click. When a length extra exists, its label's index
            // is preselected, and indexOf gives -1 if that label is not in the list.
            OptionsPickerView build = lengthPicker.build();
            build.setPicker(lengthOptions);
            if (getIntent().getStringExtra("length") != null) {
                build.setSelectOptions(lengthOptions.indexOf(getIntent().getStringExtra("length") + "天"));
            }
            build.show();
        }));
        RxViewUtils.clicks(binding.linearWeekPeriod, (view -> {
            OptionsPickerView build = cyclePicker.build();
            build.setPicker(cycleOptions);
            if (getIntent().getStringExtra("zhouqi") != null) {
                build.setSelectOptions(cycleOptions.indexOf(getIntent().getStringExtra("zhouqi") + "天"));
            }
            build.show();
        }));

        RxViewUtils.clicks(binding.buttonSave, () -> {
            // Stops at the first empty field, checked in the order length, cycle, last date.
            if (!validateInput())
                return;

            cycleValue = binding.tvWeekPeriod.getText().toString();
            lengthValue = binding.tvTimePeriod.getText().toString();
            // Lengths are sent without the suffix ("28天" becomes "28"); the last date is sent as
            // displayed.
            periodViewModel.savePeriodSetting(userInfoViewModel.getUserId(), binding.tvWeekPeriod.getText().toString().replace("天", ""),
                    binding.tvLastTime.getText().toString(),
                    binding.tvTimePeriod.getText().toString().replace("天", ""))
                    .observe(this, (BaseBean bean) -> {
                        // Runs when the save LiveData emits, without looking at the bean; a
                        // visible last-date row marks first setup.
                        if (binding.linearLastTime.getVisibility() == View.VISIBLE) {
                            SpUtils.putString("jq_length",binding.tvTimePeriod.getText().toString().replace("天", ""));
                            SpUtils.putString("jq_zhouqi",binding.tvWeekPeriod.getText().toString().replace("天", ""));
                            SpUtils.putString("jq_time",binding.tvLastTime.getText().toString());
                            //添加经期数据到数据库中...
                            CalendarEntity calendarEntity = new CalendarEntity(new LocalDate(binding.tvLastTime.getText().toString()));
                            calendarEntity.setmKaishi("1");
                            calendarEntity.saveThrows();
                            // The end day is start plus length minus one, so a 5天 period starting
                            // on day D ends on D+4, its fifth day.
                            CalendarEntity calendarEntity2 = new CalendarEntity(calendarEntity.getDate().plusDays(Integer.valueOf(binding.tvTimePeriod.getText().toString().replace("天", "")) - 1));
                            calendarEntity2.setmZanTing("1");
                            calendarEntity2.saveThrows();

                            new IntentUtils.Builder(context).setClass(PeriodDetailActivity.class)
                                    .putExtra("jq_length",binding.tvTimePeriod.getText().toString().replace("天", ""))
                                    .putExtra("jq_zhouqi",binding.tvWeekPeriod.getText().toString().replace("天", ""))
                                    .putExtra("jq_time", binding.tvLastTime.getText().toString())
                                    .build()
                                    .start(true);
                        } else {    //跳转过来的
                            // Only the two lengths are stored here, because the last-date row is
                            // hidden on this path. They go back to the caller with result code
                            // 103.
                            SpUtils.putString("jq_length",binding.tvTimePeriod.getText().toString().replace("天", ""));
                            SpUtils.putString("jq_zhouqi",binding.tvWeekPeriod.getText().toString().replace("天", ""));
                            Intent intent = new Intent();
                            intent.putExtra("jq_length",binding.tvTimePeriod.getText().toString().replace("天", ""));
                            intent.putExtra("jq_zhouqi",binding.tvWeekPeriod.getText().toString().replace("天", ""));

                            setResult(103,intent);
                            closePage();
                        }
                    });
        });
        RxViewUtils.clicks(binding.ivBack, view -> {
            closePage();
        });
    }

    /**
     * Shows a toast for the first missing value. The last-date check applies only while that row
     * is visible.
     */
    private boolean validateInput() {
        if (binding.tvTimePeriod.getText().toString().isEmpty()) {
            ToastUtils.show("请设置经期长度");
            return false;
        } else if (binding.tvWeekPeriod.getText().toString().isEmpty()) {
            ToastUtils.show("请设置周期长度");
            return false;
        } else if (binding.linearLastTime.getVisibility() == View.VISIBLE && binding.tvLastTime.getText().toString().isEmpty()) {
            ToastUtils.show("请设置最近一次月经日期");
            return false;
        }
        return true;
    }

    @Override
    protected void onReleaseResources() {
        if (startDatePicker != null)
            startDatePicker = null;
        if (lengthPicker != null)
            lengthPicker = null;

    }

}
