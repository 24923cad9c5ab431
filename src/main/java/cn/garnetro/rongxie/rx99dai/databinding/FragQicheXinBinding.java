/*
 * Maps the frag_qiche_xin layout into a FragQicheXinBinding, whose public fields include the
 * refresh layout, scroll view, tab strip, pager and recycler. The static inflate methods reach the
 * constructor either through DataBindingUtil or through bind, which first checks the root's layout
 * tag. The constructor fills the fields from a twelve-slot array, clears that tag, attaches itself
 * to the root and queues a first rebind. A dirty flag under synchronized(this) is the only shared
 * state, and the rebind only clears it.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.mdui.PagerSlidingTabStrip;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragQicheXinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ViewPager cbPager;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final LinearLayout linearAdd;
    @NonNull
    public final LinearLayout linearAddCar;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout linearShow;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final PagerSlidingTabStrip pagerSliding;
    @NonNull
    public final TextView tvAddCar;
    @NonNull
    public final TextView tvCar;

    static {
        // Slots 1 to 11 in the order listed; slot 0 is the root and takes no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_car, 1);
        sViewsWithIds.put(R.id.linear_add_car, 2);
        sViewsWithIds.put(R.id.tv_add_car, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.linear_add, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.linear_show, 8);
        sViewsWithIds.put(R.id.pager_sliding, 9);
        sViewsWithIds.put(R.id.cb_pager, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
    }

    public FragQicheXinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Every bit is set, so the binding counts as pending from construction.
        this.mDirtyFlags = -1;
        // Twelve slots, the root plus eleven ids; a new id needs a map entry and a larger count
        // here.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cbPager = (ViewPager) bindings[10];
        this.ivAdd = (ImageView) bindings[7];
        this.linearAdd = (LinearLayout) bindings[6];
        this.linearAddCar = (LinearLayout) bindings[2];
        // Unlike in most bindings, the root is exposed publicly as rootLayout, taken from slot 0.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the static bind would now reject this root.
        this.rootLayout.setTag(null);
        this.linearShow = (LinearLayout) bindings[8];
        // The layout element must be this package's PagerSlidingTabStrip, or the cast throws.
        this.pagerSliding = (PagerSlidingTabStrip) bindings[9];
        this.recyclerView = (RecyclerView) bindings[11];
        // Held as the library's SmartRefreshLayout type, so its refresh API is available without a
        // cast.
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        this.scrollView = (NestedScrollView) bindings[5];
        this.tvAddCar = (TextView) bindings[3];
        this.tvCar = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value used and stands for a pending rebind.
            this.mDirtyFlags = 1;
        }
        // Defers executeBindings to a later pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means pending; nothing else is checked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the lock so that hasPendingBindings turns false; no view is
            // touched.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragQicheXinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragQicheXinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from the layout id; attachToRoot means the same as in
        // LayoutInflater.
        return (FragQicheXinBinding) DataBindingUtil.inflate(inflater, R.layout.frag_qiche_xin, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragQicheXinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragQicheXinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then passes the root through bind's tag check.
        return bind(inflater.inflate(R.layout.frag_qiche_xin, null, false), bindingComponent);
    }

    @NonNull
    public static FragQicheXinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragQicheXinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact layout tag is accepted; other views throw, with the tag they carried in
        // the message.
        if ("layout/frag_qiche_xin_0".equals(view.getTag())) {
            return new FragQicheXinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true whatever the id.
        return true;
    }
}
