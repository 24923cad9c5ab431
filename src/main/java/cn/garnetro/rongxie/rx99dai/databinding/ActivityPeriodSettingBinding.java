/*
 * Holds typed references to the views of the period setting layout. A static table maps twelve
 * view ids to slots 1 to 12, and mapBindings fills a 13-slot array with the root in slot 0. The
 * constructor casts the slots into fields, clears the root's layout tag, attaches itself to the
 * root and marks itself dirty. The inflate and bind factories all end in that constructor. No
 * variables are bound, so a rebind only resets the dirty flag.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ActivityPeriodSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Pending-change bits, accessed only while synchronized on this; nonzero means a rebind is
     * pending.
     */
    private long dirtyFlags;
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout linearLastMiaoshu;
    @NonNull
    public final LinearLayout linearLastTime;
    @NonNull
    public final LinearLayout linearTimePeriod;
    @NonNull
    public final LinearLayout linearTitle;
    @NonNull
    public final LinearLayout linearWeekPeriod;
    /**
     * Private here, so callers reach the root through getRoot() rather than through a field.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvLastTime;
    @NonNull
    public final TextView tvTimePeriod;
    @NonNull
    public final TextView tvTitlebarTitle;
    @NonNull
    public final TextView tvWeekPeriod;

    public ActivityPeriodSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sets every bit; invalidateAll at the end leaves the flags at 1.
        this.dirtyFlags = -1;
        // Size 13 is one above the largest slot: R.id.button_save maps to 12, which the next line
        // casts to a Button.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdToIndex);
        this.buttonSave = (Button) bindings[12];
        this.ivBack = (ImageView) bindings[2];
        this.linearLastMiaoshu = (LinearLayout) bindings[9];
        this.linearLastTime = (LinearLayout) bindings[10];
        this.linearTimePeriod = (LinearLayout) bindings[5];
        this.linearTitle = (LinearLayout) bindings[3];
        this.linearWeekPeriod = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so binding this root a second time throws.
        this.rootLayout.setTag((Object) null);
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvLastTime = (TextView) bindings[11];
        this.tvTimePeriod = (TextView) bindings[6];
        this.tvTitlebarTitle = (TextView) bindings[4];
        this.tvWeekPeriod = (TextView) bindings[8];
        // Attaches this binding to the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static ActivityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPeriodSettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_period_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_period_setting, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPeriodSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or an already bound root whose tag was cleared, fails here
        // and throws.
        if ("layout/activity_period_setting_0".equals(view.getTag())) {
            return new ActivityPeriodSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // Adding a view means a new slot after 12, a larger array size in the constructor and a
        // new cast.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.rl_title, 1);
        viewIdToIndex.put(R.id.iv_back, 2);
        viewIdToIndex.put(R.id.linear_title, 3);
        viewIdToIndex.put(R.id.tv_titlebar_title, 4);
        viewIdToIndex.put(R.id.linear_time_period, 5);
        viewIdToIndex.put(R.id.tv_time_period, 6);
        viewIdToIndex.put(R.id.linear_week_period, 7);
        viewIdToIndex.put(R.id.tv_week_period, 8);
        viewIdToIndex.put(R.id.linear_last_miaoshu, 9);
        viewIdToIndex.put(R.id.linear_last_time, 10);
        viewIdToIndex.put(R.id.tv_last_time, 11);
        viewIdToIndex.put(R.id.button_save, 12);
    }
}
