/*
 * Wraps the inflated loading layout, a FrameLayout root with one LinearLayout exposed as
 * loadingView, and binds no data to it. Inflation goes either through DataBindingUtil or through a
 * plain inflate followed by bind, which refuses any view lacking this layout's tag. Construction
 * maps both views, clears the root tag, attaches the binding to the root and sets the dirty flag.
 * The first executeBindings pass simply resets that flag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.layout_progress_wheel, the loading view included by act_template and
 * activity_more_sub. No variables are bound.
 */
public class LayoutProgressWheelBinding extends ViewDataBinding {

    /**
     * Left null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
    }

    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public LayoutProgressWheelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields this binding tracks.
        super(bindingComponent, root, 0);
        // Array length 2: the FrameLayout root at 0 and loading_view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.loadingView = (LinearLayout) bindings[1];
        // Attaches this binding to the root view so later lookups by view find it.
        setRootTag(root);
        // Runs last so the rebind it requests happens only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; 0x1 is the only bit this class sets.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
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
            // With nothing bound, clearing the flags is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component; DataBindingUtil does the inflation and creates the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_progress_wheel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProgressWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so the returned view is the layout root carrying the tag that bind
        // expects.
        return bind(inflater.inflate(R.layout.layout_progress_wheel, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutProgressWheelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProgressWheelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/layout_progress_wheel_0".equals(view.getTag())) {
            // The message shows whatever tag was found, null included.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutProgressWheelBinding(bindingComponent, view);
    }
}
