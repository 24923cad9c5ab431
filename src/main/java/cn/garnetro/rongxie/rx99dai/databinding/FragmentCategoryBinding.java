/*
 * Binds the fragment_category layout, a RelativeLayout root holding a RecyclerView and a button
 * row with an add text view. It exposes these views as final fields resolved once by mapBindings.
 * The factories validate the root's tag and construct, and construction marks the binding dirty
 * and requests a pass. No variables exist, so that pass only resets the flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class FragmentCategoryBinding extends ViewDataBinding {

    /**
     * With no includes, mapBindings handles the three mapped ids as plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three ids fill slots 1 to 3, and slot 0 is the root, giving the array size of 4 used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_all, 1);
        sViewsWithIds.put(R.id.ll_button, 2);
        sViewsWithIds.put(R.id.tv_add, 3);
    }

    @NonNull
    public final LinearLayout llButton;
    @NonNull
    public final RecyclerView recyclerAll;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set at first, so pending bindings are reported until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.tv_add is at slot 3, so bindings[3] becomes tvAdd. A type mismatch in
        // any cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llButton = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after the layout check, so this bind rejects the same root a
        // second time.
        this.rootLayout.setTag(null);
        this.recyclerAll = (RecyclerView) bindings[1];
        this.tvAdd = (TextView) bindings[3];
        // Keeps this binding on the root under a keyed tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one dirty bit under the lock, then schedules executeBindings.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is discarded for any id, while true still reports it as accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags atomically under the lock. No view is written, since there is
            // nothing to bind.
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment before validating the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_category, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the plain tag "layout/fragment_category_0" on the root. Anything else,
        // including null, throws with the tag found.
        if (!"layout/fragment_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCategoryBinding(bindingComponent, view);
    }
}
