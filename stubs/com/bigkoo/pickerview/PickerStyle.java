/*
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the texts,
 * colours and sizes the builders collect, copied into each picker when it is built.
 */
package com.bigkoo.pickerview;

import android.graphics.Color;

public class PickerStyle implements Cloneable {

    public String submitText = "确定";
    public String cancelText = "取消";
    String titleText = "";
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = Color.BLACK;
    /**
     * Sizes in sp; 0 keeps the widget's own.
     */
    public int subCalSize = 17;
    public int titleSize = 18;
    public int contentSize = 0;
    public boolean outSideCancelable = true;
    public boolean dialog;

    @Override
    protected PickerStyle clone() {
        try {
            return (PickerStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
