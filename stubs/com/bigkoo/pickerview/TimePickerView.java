/*
 * Stand-in for Android-PickerView's date/time picker (com.bigkoo.pickerview, not served), written
 * from the app's calls: wheels for the year, month, day, hour, minute and second columns that
 * setType switches on, starting at the current time within setRange's years; submit hands the
 * picked Date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.style.clone());
        listener = builder.listener;
        Calendar now = Calendar.getInstance();
        int year = Math.min(Math.max(now.get(Calendar.YEAR), builder.startYear), builder.endYear);
        int[] initial = {year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        int[] min = {builder.startYear, 1, 1, 0, 0, 0};
        int[] max = {builder.endYear, 12, daysInMonth(initial[0], initial[1]), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            final String label = builder.labels[i];
            NumberPicker picker;
            if (builder.type[i]) {
                picker = addWheel(builder.centerLabel ? label : null);
                if (!builder.centerLabel && label != null) {
                    picker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            return value + label;
                        }
                    });
                }
            } else {
                // A hidden column keeps its starting value.
                picker = new NumberPicker(context);
            }
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(initial[i]);
            picker.setWrapSelectorWheel(builder.cyclic);
            pickers[i] = picker;
        }
        NumberPicker.OnValueChangeListener dayBound = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickers[2].setMaxValue(daysInMonth(pickers[0].getValue(), pickers[1].getValue()));
            }
        };
        pickers[0].setOnValueChangedListener(dayBound);
        pickers[1].setOnValueChangedListener(dayBound);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        // Unlike Android-PickerView, which hands the listener the view that was passed to show,
        // this stub always passes null as the view.
        listener.onTimeSelect(calendar.getTime(), null);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private boolean cyclic;
        private int startYear = 1900;
        private int endYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second are shown.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setContentSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        /**
         * Size of the cancel and submit texts.
         */
        public Builder setSubCalSize(int sp) {
            style.subCalSize = sp;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            style.dialog = dialog;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true: each label is shown once beside its wheel; false: after every value.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
