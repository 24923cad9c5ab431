/*
 * Stand-in for Android-PickerView's option picker (com.bigkoo.pickerview, not served), written
 * from the app's calls: up to three wheels of items (shown by toString); with linkage the second
 * and third wheels list the items under the current first (and second) choice. Submit hands the
 * three chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final boolean linkage;
    private final boolean[] cyclic;
    private final int[] selected;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker[] pickers;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.style.clone());
        listener = builder.listener;
        linkage = builder.linkage;
        cyclic = builder.cyclic.clone();
        selected = builder.selectOptions.clone();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        pickers = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            final int column = i;
            pickers[i] = addWheel(null);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    refreshWheels(column + 1);
                }
            });
        }
        refreshWheels(0);
    }

    /**
     * Selects an index of the first wheel (out-of-range values select the nearest item).
     */
    public void setSelectOptions(int option1) {
        selected[0] = option1;
        if (pickers != null) {
            refreshWheels(0);
        }
    }

    /**
     * Refills the wheels from the given column on, keeping each selection within its list.
     */
    private void refreshWheels(int from) {
        for (int i = from; i < pickers.length; i++) {
            List<T> items = itemsOf(i);
            NumberPicker picker = pickers[i];
            int size = items == null ? 0 : items.size();
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(Math.max(size - 1, 0));
            String[] shown = new String[Math.max(size, 1)];
            shown[0] = "";
            for (int j = 0; j < size; j++) {
                shown[j] = String.valueOf(items.get(j));
            }
            picker.setDisplayedValues(shown);
            selected[i] = Math.min(Math.max(selected[i], 0), Math.max(size - 1, 0));
            picker.setValue(selected[i]);
            picker.setWrapSelectorWheel(cyclic[i]);
        }
    }

    private List<T> itemsOf(int column) {
        if (column == 0) {
            return options1Items;
        }
        int first = linkage ? selected[0] : 0;
        if (column == 1) {
            return options2Items.size() > first ? options2Items.get(first) : null;
        }
        int second = linkage ? selected[1] : 0;
        if (options3Items.size() <= first || options3Items.get(first).size() <= second) {
            return null;
        }
        return options3Items.get(first).get(second);
    }

    @Override
    protected void onSubmit() {
        listener.onOptionsSelect(selected[0], pickers != null && pickers.length > 1 ? selected[1] : 0,
                pickers != null && pickers.length > 2 ? selected[2] : 0, null);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private boolean linkage = true;
        private boolean[] cyclic = {false, false, false};
        private int[] selectOptions = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        /**
         * Size of the cancel and submit texts.
         */
        public Builder setSubCalSize(int sp) {
            style.subCalSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            style.contentSize = sp;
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

        /**
         * true: the second and third wheels list the items under the current choice to their left.
         */
        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
