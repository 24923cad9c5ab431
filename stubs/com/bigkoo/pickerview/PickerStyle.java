/*
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the texts,
 * colours and sizes the builders collect, copied into each picker when it is built.
 */
package com.bigkoo.pickerview;

import android.graphics.Color;

class PickerStyle implements Cloneable {

    String submitText = "确定";
    String cancelText = "取消";
    String titleText = "";
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleColor = Color.BLACK;
    /**
     * Sizes in sp; 0 keeps the widget's own.
     */
    int subCalSize = 17;
    int titleSize = 18;
    int contentSize = 0;
    boolean outSideCancelable = true;
    boolean dialog;

    @Override
    protected PickerStyle clone() {
        try {
            return (PickerStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
