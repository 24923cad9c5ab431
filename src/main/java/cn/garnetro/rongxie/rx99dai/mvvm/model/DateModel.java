/*
 * Supplies today's date pieces as strings in a fixed GMT+8 offset, compares formatted date strings
 * with the current moment, prepares three wheel-picker builders and loads a one-day almanac
 * record. Each single-field getter creates a fresh Calendar, reads one field and returns a
 * LiveData that already holds the value, and the composite getters join several of those values.
 * The show methods store a configured builder in a field and return a LiveData that is filled only
 * when the user confirms, so a caller runs a show method first and then takes the builder from the
 * matching getter. fetchAlmanac fills its LiveData later, once the network call finishes.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.WannianliEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.CustomerOptionsPickerView;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DateModel extends BaseModel {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a DateModel that is not fully constructed.
     */
    private static volatile DateModel instance;
    /**
     * Replaced by every single-field getter, so it holds only the Calendar created by the most
     * recent of those calls.
     */
    private Calendar calendar;
    /**
     * Null until showTimePicker runs and replaced on every call; each builder writes into the
     * LiveData returned by the call that created it.
     */
    private TimePickerView.Builder timePickerBuilder;
    private OptionsPickerView.Builder optionsPickerBuilder;
    private CustomerOptionsPickerView.Builder customerOptionsBuilder;

    public static DateModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (DateModel.class) {
                if (instance == null) {
                    instance = new DateModel();
                }
            }
        }
        return instance;
    }

    private DateModel() {
    }

    public LiveData<String> getYear() {
        calendar = Calendar.getInstance();
        // The zone is fixed at GMT+8 rather than taken from the device, so near midnight these
        // values can differ from the device's local date.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // MutableLiveData.setValue must run on the main thread, so these getters are meant to be
        // called there; the value can be read at once through getValue.
        liveData.setValue(String.valueOf(calendar.get(Calendar.YEAR)));
        return liveData;
    }

    public LiveData<String> getMonth() {
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as "3"; no zero padding
        // is added.
        liveData.setValue(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        return liveData;
    }

    public LiveData<String> getDay() {
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        return liveData;
    }

    public LiveData<String> getWeekday() {
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Tuesday (3) maps to "二" and
        // Sunday (1) to "日".
        String weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekday)) {
            weekday = "日";
        } else if ("2".equals(weekday)) {
            weekday = "一";
        } else if ("3".equals(weekday)) {
            weekday = "二";
        } else if ("4".equals(weekday)) {
            weekday = "三";
        } else if ("5".equals(weekday)) {
            weekday = "四";
        } else if ("6".equals(weekday)) {
            weekday = "五";
        } else if ("7".equals(weekday)) {
            weekday = "六";
        }
        liveData.setValue(weekday);
        return liveData;
    }

    public LiveData<String> getDateWithWeekday() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // Each piece comes from its own getter call; March 5 on a Tuesday gives "3-5  周二", with
        // two spaces before 周.
        liveData.setValue(getMonth().getValue() + "-" + getDay().getValue() + "  周" + getWeekday().getValue());
        return liveData;
    }

    public LiveData<String> getDateString() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // Joins year, month and day with hyphens and no padding, so March 5 ends in "-3-5".
        liveData.setValue(getYear().getValue() + "-" + getMonth().getValue() + "-" + getDay().getValue());
        return liveData;
    }


    public LiveData<String> getDateChinese() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // Same three values, each followed by its Chinese unit: year 年, month 月, day 日.
        liveData.setValue(getYear().getValue() + "年"
                + getMonth().getValue() + "月"
                + getDay().getValue() + "日");
        return liveData;
    }

    /**
     * Parses with minute precision in the device's default zone and returns 1 when the moment is
     * later than now, -1 when earlier and 0 only on an exact millisecond match.
     */
    public int compareToNow(String dateWithTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date compareData = simpleDateFormat.parse(dateWithTime);
            Date currentDate = new Date();
            if (compareData.getTime() > currentDate.getTime()) {
                return 1;
            } else if (compareData.getTime() < currentDate.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same comparison with a caller-supplied pattern; the pattern is built outside the try, so an
     * invalid one throws from the constructor instead of returning 0.
     */
    public int compareToNowWithFormat(String dateWithTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            Date compareData = simpleDateFormat.parse(dateWithTime);
            Date currentDate = new Date();
            if (compareData.getTime() > currentDate.getTime()) {
                return 1;
            } else if (compareData.getTime() < currentDate.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null until showTimePicker has run at least once.
     */
    public TimePickerView.Builder getTimePickerBuilder() {
        return timePickerBuilder;
    }

    public OptionsPickerView.Builder getOptionsPickerBuilder() {
        return optionsPickerBuilder;
    }

    public CustomerOptionsPickerView.Builder getCustomerOptionsPickerBuilder() {
        return customerOptionsBuilder;
    }

    @SuppressLint("SimpleDateFormat")
    public LiveData<String> showTimePicker(int type) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // All six wheels from year to second are turned on whatever the type is; type only changes
        // how the confirmed date is formatted.
        timePickerBuilder = new TimePickerView.Builder(getContext(), (date, v) -> {
            SimpleDateFormat simpleDateFormat = null;
            // 1: date and time, 2: date, 3: year and month, 4: time
            switch (type) {
                case 1:
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    break;
                case 2:
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    break;
                case 3:
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                    break;
                case 4:
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                    break;
            }
            data.setValue(simpleDateFormat.format(date));
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(18)
                .setSubCalSize(16)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorText34))
                .setSubmitColor(getResources().getColor(R.color.colorPrimaryDark))
                .setCancelColor(getResources().getColor(R.color.colorText6))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false);

        // Stays empty until the user confirms, so observers receive nothing when the picker is
        // cancelled.
        return data;
    }

    public LiveData<String> showOptionsPicker() {
        MutableLiveData<String> data = new MutableLiveData<>();
        // With linkage each column depends on the one before; the result is the three selected
        // indices joined by hyphens, e.g. first, third and second rows give "0-2-1".
        optionsPickerBuilder = new OptionsPickerView.Builder(getContext(),
                (options1, options2, options3, view) -> data.setValue(options1 + "-" + options2 + "-" + options3))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.colorText34))
                .setSubmitColor(getResources().getColor(R.color.colorPrimaryDark))
                .setCancelColor(getResources().getColor(R.color.colorText6))
                .setContentTextSize(18)
                .setLinkage(true)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false);
        return data;
    }

    public LiveData<String> showCustomerOptionsPicker(CustomerOptionsPickerView.OnOptionCancelListener cancelListener) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // Confirm produces the same index string as the options picker, while the button labelled
        // 清除 is routed to the caller's cancelListener; the labels ".", "kg" and "" are shown after
        // the three columns.
        customerOptionsBuilder = new CustomerOptionsPickerView.Builder(getContext(),
                (options1, options2, options3, view) ->
                        data.setValue(options1 + "-" + options2 + "-" + options3))
                .setSubmitText("确定")
                .setCancelText("清除")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.colorText34))
                .setSubmitColor(getResources().getColor(R.color.colorPrimaryDark))
                .setCancelColor(getResources().getColor(R.color.colorText6))
                .setContentTextSize(18)
                .setLinkage(true)
                .setOnOptionCancelListener(cancelListener)
                .setLabels(".", "kg", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false);
        return data;
    }

    public LiveData<WannianliEntity> fetchAlmanac() {
        MutableLiveData<WannianliEntity> data = new MutableLiveData<>();
        // Sends type=one_day on the io scheduler and observes on the main thread, which setValue
        // in the callbacks requires.
        RetrofitUtils.getInstance().fetchWannianli(RetrofitUtils.getInstance().buildParamMap(
                "type", "one_day"
        )).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WannianliEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // Every error, whatever its cause, shows the no-network toast and then delivers a
                // placeholder entity marked with net_error "0", so observers always receive a
                // value and must check that field.
                ToastUtils.show("网络未连接,请检查网络!");
                WannianliEntity entity = new WannianliEntity();
                entity.setNet_error("0");
                deliver(entity);
            }

            @Override
            public void onNext(WannianliEntity entity) {
                deliver(entity);
            }

            // Shared by the success and error paths so both write to the same LiveData.
            public void deliver(WannianliEntity entity) {
                data.setValue(entity);
            }
        });

        return data;
    }
}
