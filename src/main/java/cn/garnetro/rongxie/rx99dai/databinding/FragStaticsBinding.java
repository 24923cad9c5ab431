/*
 * Holds the tab strip and pager of one inflated layout as typed fields, with a data-binding
 * lifecycle that has no values to bind. Factories inflate or accept a root, bind checks the root's
 * tag, the constructor fills both fields and sets the dirty bit, and executeBindings clears it
 * again.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.mdui.PagerSlidingTabStrip;

/**
 * Binding for R.layout.frag_statics: the period tabs over the pager of pie charts. No variables
 * are bound.
 */
public class FragStaticsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // tabs takes slot 1 and view_pager slot 2; with the root at 0 that makes the 3 slots
        // requested below.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    /**
     * Typed as this app's PagerSlidingTabStrip, which the layout must declare at tabs for the cast
     * to succeed.
     */
    @NonNull
    public final PagerSlidingTabStrip tabs;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public FragStaticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Gives back an array of 3 where index 0 is the root and indices 1 and 2 follow the table
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast needs the layout's top element to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.tabs = (PagerSlidingTabStrip) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 1, so even after a pass has cleared them hasPendingBindings
            // reports true again.
            this.mDirtyFlags = 0x1L;
        }
        // Schedules the pass; since executeBindings changes no view, calling this only toggles
        // mDirtyFlags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragStaticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragStaticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Any parent given is used for layout parameters, and with attachToRoot true the view is
        // also added to it.
        return DataBindingUtil.inflate(inflater, R.layout.frag_statics, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragStaticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragStaticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root has no parent yet; bind then checks it for this layout's tag.
        return bind(inflater.inflate(R.layout.frag_statics, null, false), bindingComponent);
    }

    @NonNull
    public static FragStaticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragStaticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/frag_statics_0".equals(view.getTag())) {
            // Thrown with the tag that was found, whether null or another layout's tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragStaticsBinding(bindingComponent, view);
    }
}
