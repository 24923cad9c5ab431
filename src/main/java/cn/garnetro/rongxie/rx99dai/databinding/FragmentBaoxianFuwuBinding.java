/*
 * Binds one inflated layout's title bar, refresh container and list into typed fields and carries
 * a data-binding lifecycle that has nothing to bind. inflate or bind yields the root, bind rejects
 * a root without this layout's tag, and the constructor copies four views out of the slot array
 * before setting the dirty bit. A scheduled executeBindings only clears mDirtyFlags, which
 * hasPendingBindings reads.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_baoxian_fuwu: the title bar with its text, and the refreshable
 * list of services. No variables are bound.
 */
public class FragmentBaoxianFuwuBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // title_bar is at 1, title_text at 2, refresh_layout at 3 and recycler_view at 4; the
        // highest, 4, gives the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    /**
     * Read from slot 4 although declared first; fields are in alphabetical order, not slot order.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Typed as SmartRefreshLayout, so refresh_layout must be that class in the layout or the cast
     * in the constructor throws.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaoxianFuwuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the LinearLayout root at 0 and the four ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.refreshLayout = (SmartRefreshLayout) bindings[3];
        this.titleBar = (RelativeLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        // Stores the binding on the root so it can be found later from that view alone.
        setRootTag(root);
        // Leaves bit 1 set with a pass scheduled; after the pass hasPendingBindings returns false.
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
            if (this.mDirtyFlags != 0) {
                // True for any nonzero value, whether the initial -1 or the 1 set by
                // invalidateAll.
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
    public static FragmentBaoxianFuwuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianFuwuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When root is null, attachToRoot is ignored and the detached root is returned inside the
        // binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_baoxian_fuwu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianFuwuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianFuwuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then hands the root to bind, which checks the tag
        // before building the binding.
        return bind(inflater.inflate(R.layout.fragment_baoxian_fuwu, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianFuwuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianFuwuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/fragment_baoxian_fuwu_0".equals(view.getTag())) {
            // Hit for a root from another layout, or for one already bound here, whose tag the
            // constructor set to null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaoxianFuwuBinding(bindingComponent, view);
    }
}
