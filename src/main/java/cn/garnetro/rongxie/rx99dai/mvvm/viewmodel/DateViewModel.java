package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.CustomerOptionsPickerView;
import cn.garnetro.rongxie.rx99dai.mvvm.model.DateModel;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

/**
 * 日期与选择器ViewModel
 * <p>Forwards to DateModel. Each picker call builds a fresh builder in the model and returns the
 * LiveData that builder feeds; the builder getters then return that latest builder.</p>
 */
public class DateViewModel extends ViewModel {
    private DateModel model;

    public DateViewModel() {
        model = DateModel.getInstance();
    }

    /**
     * 时间选择器: type 1 "yyyy-MM-dd HH:mm", 2 "yyyy-MM-dd", 3 "yyyy-MM", 4 "HH:mm"
     */
    public LiveData<String> getTimeResult(int type) {
        return model.showTimePicker(type);
    }

    /**
     * 条件选择器: the value is the selected indexes joined by "-"
     */
    public LiveData<String> getOptionsResult() {
        return model.showOptionsPicker();
    }

    /**
     * 可清除的条件选择器: the cancel button ("清除") calls cancelListener
     */
    public LiveData<String> observeCustomOptions(CustomerOptionsPickerView.OnOptionCancelListener cancelListener) {
        return model.showCustomerOptionsPicker(cancelListener);
    }

    public TimePickerView.Builder getTimePickerBuilder() {
        return model.getTimePickerBuilder();
    }

    public OptionsPickerView.Builder getOptionsPickerBuilder() {
        return model.getOptionsPickerBuilder();
    }

    public CustomerOptionsPickerView.Builder getCustomerOptionsBuilder() {
        return model.getCustomerOptionsPickerBuilder();
    }

    /**
     * 今天, as "yyyy-MM-dd" (the form the date pickers give), in the model's GMT+8 zone
     */
    public LiveData<String> getToday() {
        MutableLiveData<String> data = new MutableLiveData<>();
        data.setValue(String.format("%s-%02d-%02d", model.getYear().getValue(),
                Integer.parseInt(model.getMonth().getValue()), Integer.parseInt(model.getDay().getValue())));
        return data;
    }

    /**
     * 1 if the date is later than now, -1 if earlier, 0 if equal or unparsable
     */
    public int compareWithToday(String date, String format) {
        return model.compareToNowWithFormat(date, format);
    }
}
