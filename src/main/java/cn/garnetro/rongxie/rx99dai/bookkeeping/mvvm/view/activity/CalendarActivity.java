/*
 * Shows a month calendar with the bookkeeping records of the selected day listed below it.
 * initView gets the two view models, sets the title to today's year and month and subscribes to
 * the app-wide RxBus; initData binds the record list to the shared accounts list. Month changes
 * from the calendar and bus message 20000 both request a day's record and render it into the list,
 * the time line, the income and pay summary and the calendar's point marks. The picker builder is
 * obtained in onResume, and both picker buttons use it after that.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountlistAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.DateEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar.OnMonthCalendarChangedListener;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActCalendarBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.LocalDate;

import rx.Subscriber;

public class CalendarActivity extends BaseBindingActivity<ActCalendarBinding> {

    private DateViewModel dateViewModel;
    /**
     * Shared by the title and calendar-icon buttons; onResume assigns it once, and each click sets
     * its type and range again before build.
     */
    private TimePickerView.Builder pickerBuilder;
    private BookKeepViewModel bookKeepViewModel;
    private ArrayList<LocalDate> dates;
    /**
     * Loads clear and refill this same list and then notify the adapter, so the field is never
     * reassigned after initData hands it over.
     */
    private ArrayList<AccountEntity> accounts = new ArrayList<>();
    private AccountlistAdapter accountAdapter;

    @Override
    protected void initView() {
        dates = new ArrayList<>();
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        LocalDate now = new LocalDate();
        // Joda's getMonthOfYear is 1-based and unpadded, so March gives 3; month changes and
        // picker results rewrite this title later.
        binding.titlebarBack.tvTitlebarTitle.setText(now.getYear() + "\u5e74" + now.getMonthOfYear() + "\u6708");
        binding.titlebarBack.ivCalendar.setVisibility(View.VISIBLE);
        // This label acts as a jump-to-today button; its click is wired in initListeners.
        binding.titlebarBack.tvDate.setText(" \u4eca\u5929 ");
        binding.titlebarBack.tvDate.setVisibility(View.VISIBLE);

        // The bus subscription goes through the base class's addSubscription rather than being
        // held in a field here.
        observeRxEvents();
    }

    private void observeRxEvents() {
        // Listens on bus code 0 for Integer messages; any value other than 20000 falls through the
        // switch and is ignored.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class).subscribe(msg -> {
            switch (msg) {
                case 20000:
                    // Reloads the day the calendar currently has selected; ChangePhone posts 20000
                    // after a successful number change, which triggers this reload.
                    bookKeepViewModel.getDayRecord(binding.monthCalendar.getSelectDate().toString()).subscribe(new Subscriber() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a toast here; unlike the month-change path, the current list
                            // and summary are left as they were.
                            ToastUtils.show("\u52a0\u8f7d\u5931\u8d25");
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((DateEntity) o);
                        }

                        public void handleResult(DateEntity bean) {
                            // Only the result "suc" updates the screen; any other result shows the
                            // server's msg and leaves the list untouched.
                            if (bean.getResult().equals("suc")) {
                                accounts.clear();
                                accounts.addAll(bean.getList());
                                accountAdapter.notifyDataSetChanged();
                                binding.tvTime.setText(bean.getDate() + " " + bean.getWeek());
                                String sum = "";
                                // A part is added only when the amount is non-empty and not
                                // exactly "0.00": income "12.50" with pay "0.00" gives only the
                                // income part, and both zero leave the summary empty.
                                if (!bean.getIncome().isEmpty() && !bean.getIncome().equals("0.00")) {
                                    sum += ("\u6536\u5165: " + bean.getIncome());
                                }
                                if (!bean.getPay().isEmpty() && !bean.getPay().equals("0.00")) {
                                    // The pay part carries a leading space, so when income is
                                    // skipped the summary text begins with a space.
                                    sum += (" \u652f\u51fa: " + bean.getPay());
                                }
                                binding.tvMoney.setText(sum);
                                // The calendar's marks are replaced from getListM on every
                                // successful load.
                                binding.monthCalendar.setPointList(bean.getListM());
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }
                    });
                    break;
            }
        }));
    }

    @Override
    protected void initData() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        accountAdapter = new AccountlistAdapter(context, R.layout.item_account_list, accounts, "1");
        binding.recycler.setAdapter(accountAdapter);
    }

    @Override
    protected void initListeners() {
        // LocalDate.toString gives ISO form such as 2024-03-15, the same form setDate receives
        // from the picker result in onResume.
        RxViewUtils.clicks(binding.titlebarBack.tvDate, () -> binding.monthCalendar.setDate((new LocalDate()).toString()));
        binding.monthCalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthChanged(LocalDate date) {
                binding.titlebarBack.tvTitlebarTitle.setText(date.getYear() + "\u5e74" + date.getMonthOfYear() + "\u6708");
                // Requests records for the date the calendar passes in, sent as its ISO string.
                bookKeepViewModel.getDayRecord(date.toString()).subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure this path clears the list and summary, so records from the
                        // previously shown month do not stay on screen.
                        accounts.clear();
                        accountAdapter.notifyDataSetChanged();
                        binding.tvMoney.setText("");
                        ToastUtils.show("\u52a0\u8f7d\u5931\u8d25");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((DateEntity) o);
                    }

                    public void handleResult(DateEntity bean) {
                        if (bean.getResult().equals("suc")) {
                            accounts.clear();
                            accounts.addAll(bean.getList());
                            accountAdapter.notifyDataSetChanged();
                            binding.tvTime.setText(bean.getDate() + " " + bean.getWeek());
                            String sum = "";
                            if (!bean.getIncome().isEmpty() && !bean.getIncome().equals("0.00")) {
                                sum += ("\u6536\u5165: " + bean.getIncome());
                            }
                            if (!bean.getPay().isEmpty() && !bean.getPay().equals("0.00")) {
                                sum += (" \u652f\u51fa: " + bean.getPay());
                            }
                            binding.tvMoney.setText(sum);
                            binding.monthCalendar.setPointList(bean.getListM());
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
            }
        });
        RxViewUtils.clicks(binding.titlebarBack.ivBack, () -> closePage());
        // Picker shows only the year and month columns, with years from 2010 through next year.
        RxViewUtils.clicks(binding.titlebarBack.tvTitlebarTitle, () -> pickerBuilder.setType(new boolean[]{true, true, false, false, false, false})
                .setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1).build().show());
        // Same columns as the title picker, but years run from 1970 through the current year only.
        RxViewUtils.clicks(binding.titlebarBack.ivCalendar, () -> pickerBuilder.setType(new boolean[]{true, true, false, false, false, false})
                .setRange(1970, Calendar.getInstance().get(Calendar.YEAR)).build().show());
        // Opens WriteBookActivity with extra flag "1"; start(true) is passed as given.
        RxViewUtils.clicks(binding.btnFloatLx, () -> new IntentUtils.Builder(context).setClass(WriteBookActivity.class)
                .putExtra("flag", "1").build().start(true));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check makes the observer and builder set up once, though onResume runs every
        // time the screen returns to the front.
        if (pickerBuilder == null) {
            // Picker selections arrive here as date strings.
            dateViewModel.getTimeResult(3).observe(this, (date) -> {
                // Expects a date split by '-' into at least two parts, such as "2024-03-15". Parts
                // are used as given, so the title shows "03" here, where initView shows 3.
                String[] dates = date.split("-");
                binding.titlebarBack.tvTitlebarTitle.setText(dates[0] + "\u5e74" + dates[1] + "\u6708");
                // setDate runs before getSelectDate is read, so the time line shows the calendar's
                // selection after the jump.
                binding.monthCalendar.setDate(date);
                LocalDate localDate = binding.monthCalendar.getSelectDate();
                binding.tvTime.setText(localDate.getMonthOfYear() + "\u6708" + localDate.getDayOfMonth() + "\u53f7 " + weekdayText(localDate.getDayOfWeek()));
            });
            pickerBuilder = dateViewModel.getTimePickerBuilder();
        }
    }

    /**
     * Maps Joda's ISO day-of-week, 1 for Monday through 7 for Sunday, to a weekday label; any
     * other value gives an empty string.
     */
    private String weekdayText(int value) {
        String week = "";
        switch (value) {
            case 1:
                week = "\u661f\u671f\u4e00";
                break;
            case 2:
                week = "\u661f\u671f\u4e8c";
                break;
            case 3:
                week = "\u661f\u671f\u4e09";
                break;
            case 4:
                week = "\u661f\u671f\u56db";
                break;
            case 5:
                week = "\u661f\u671f\u4e94";
                break;
            case 6:
                week = "\u661f\u671f\u516d";
                break;
            case 7:
                week = "\u661f\u671f\u65e5";
                break;
        }
        return week;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_calendar;
    }

    @Override
    protected void onReleaseResources() {
    }
}
