/*
 * Maps seven views of one inflated layout, from the week, month and year tabs to the empty panel,
 * into typed fields while binding no data. The static factories inflate or take a root, bind
 * verifies its tag, and the constructor pulls each view from its slot and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings then share only mDirtyFlags, guarded by
 * the instance lock.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.fragment_baoxian: the week, month and year tabs, the container for their
 * fragments and the empty panel with its login button. No variables are bound.
 */
public class FragmentBaoxianBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // tv_week, tv_month and tv_year take slots 1 to 3 in that order, so tvWeek is bindings[1]
        // and tvYear is bindings[3].
        sViewsWithIds.put(R.id.tv_week, 1);
        sViewsWithIds.put(R.id.tv_month, 2);
        sViewsWithIds.put(R.id.tv_year, 3);
        sViewsWithIds.put(R.id.frame_layout, 4);
        sViewsWithIds.put(R.id.ll_empty, 5);
        sViewsWithIds.put(R.id.tv_empty_hint, 6);
        // btn_login at 7 is the highest slot, which is why mapBindings below is asked for 8.
        sViewsWithIds.put(R.id.btn_login, 7);
    }

    /**
     * Fields follow alphabetical order rather than slot order; btnLogin, first here, is read from
     * the last slot.
     */
    @NonNull
    public final Button btnLogin;
    /**
     * The FrameLayout found at frame_layout, not the root itself, which is a separate FrameLayout
     * held in rootLayout.
     */
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final TextView tvEmptyHint;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvWeek;
    @NonNull
    public final TextView tvYear;
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaoxianBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at index 0 plus the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Cast to FrameLayout, so the layout's top element must be one.
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.btnLogin = (Button) bindings[7];
        this.frameLayout = (FrameLayout) bindings[4];
        this.llEmpty = (LinearLayout) bindings[5];
        this.tvEmptyHint = (TextView) bindings[6];
        this.tvMonth = (TextView) bindings[2];
        this.tvWeek = (TextView) bindings[1];
        this.tvYear = (TextView) bindings[3];
        setRootTag(root);
        // Sets bit 1 and schedules the pass that clears it; hasPendingBindings is true until then.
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
            // Holds the instance lock while reading, matching the writes in invalidateAll and
            // executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // Clears all flags and assigns nothing, since no view here takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBaoxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated view to root; the binding returned is still for this
        // layout's own root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_baoxian, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated root stays detached until the caller adds it.
        return bind(inflater.inflate(R.layout.fragment_baoxian, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/fragment_baoxian_0".equals(view.getTag())) {
            // A view passed to bind twice fails here, because the first constructor call cleared
            // its tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaoxianBinding(bindingComponent, view);
    }
}
