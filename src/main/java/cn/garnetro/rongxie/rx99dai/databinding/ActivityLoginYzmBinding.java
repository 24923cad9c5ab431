/*
 * Holds typed references to the views of one inflated layout and runs the data-binding lifecycle
 * without binding any data. A static inflate or bind call produces a root view, bind checks its
 * tag, and the constructor fills each field from the slot table before marking itself dirty. The
 * scheduled executeBindings only clears mDirtyFlags, which is the one state invalidateAll and
 * hasPendingBindings share under the instance lock.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.activity_login_yzm: the four code cells, the SMS and voice resend texts
 * and the number keyboard. No variables are bound.
 */
public class ActivityLoginYzmBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // For example iv_back maps to slot 1, so the constructor reads ivBack from bindings[1];
        // renumbering an entry here needs the matching cast there changed, and the highest slot,
        // 6, fixes the count of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_phone_tip, 2);
        sViewsWithIds.put(R.id.rv_input_code, 3);
        sViewsWithIds.put(R.id.tv_send_sms, 4);
        sViewsWithIds.put(R.id.tv_send_voice, 5);
        sViewsWithIds.put(R.id.rv_keyboard, 6);
    }

    /**
     * Set once in the constructor from its slot; if the view at that id has another type, the cast
     * there throws ClassCastException.
     */
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvInputCode;
    @NonNull
    public final RecyclerView rvKeyboard;
    @NonNull
    public final TextView tvPhoneTip;
    @NonNull
    public final TextView tvSendSms;
    @NonNull
    public final TextView tvSendVoice;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginYzmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 7 slots, indices 0 to 6; a count below 7 would leave rv_keyboard's slot
        // outside the array. The 0 given to the base constructor above declares no observable
        // fields, matching onFieldChange.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 0 holds the root view, so the layout's top element must be a LinearLayout for this
        // cast to pass.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.rvInputCode = (RecyclerView) bindings[3];
        this.rvKeyboard = (RecyclerView) bindings[6];
        this.tvPhoneTip = (TextView) bindings[2];
        this.tvSendSms = (TextView) bindings[4];
        this.tvSendVoice = (TextView) bindings[5];
        setRootTag(root);
        // Starts the dirty state at bit 1 and schedules a pass that only resets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so this is true from construction until executeBindings
            // runs, and again after each invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and value while storing nothing, so no call changes what the views
     * show.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginYzmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYzmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login_yzm, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginYzmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYzmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add the returned root to a
        // container; bind then checks the tag on that fresh root.
        return bind(inflater.inflate(R.layout.activity_login_yzm, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginYzmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYzmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/activity_login_yzm_0".equals(view.getTag())) {
            // The constructor clears the plain tag, so a second bind on an already bound view also
            // fails here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginYzmBinding(bindingComponent, view);
    }
}
