/*
 * Wraps the frag_pic_chart layout in a FragPicChartBinding: the pie chart, two recyclers, two
 * empty-state containers and a text view become public typed fields. Creation runs through the
 * static inflate or bind methods into the constructor, which reads a seven-slot array from
 * mapBindings, clears the root's layout tag and schedules a first rebind. mDirtyFlags, guarded by
 * synchronized(this), is the only shared state; nothing is bound to the views, so a rebind only
 * clears it.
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
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.PieChart;

public class FragPicChartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llNodata;
    @NonNull
    public final LinearLayout llNodata2;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PieChart piechart;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView recyclerZzt;
    @NonNull
    public final TextView tvPaihang;

    static {
        // Gives each id its slot in the bindings array, from 1 to 6; slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.piechart, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.ll_nodata, 3);
        sViewsWithIds.put(R.id.tv_paihang, 4);
        sViewsWithIds.put(R.id.recycler_zzt, 5);
        sViewsWithIds.put(R.id.ll_nodata2, 6);
    }

    public FragPicChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so no data object can mark this binding dirty.
        super(bindingComponent, root, 0);
        // All bits set, so hasPendingBindings is true until the first pass clears them.
        this.mDirtyFlags = -1;
        // Seven slots, the root plus six ids; a mismatch with the map leaves an array too small
        // for the highest slot.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llNodata = (LinearLayout) bindings[3];
        this.llNodata2 = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched on; after this the static bind would throw for
        // this root.
        this.mboundView0.setTag(null);
        // The layout element must be this package's PieChart widget, or the cast throws.
        this.piechart = (PieChart) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        this.recyclerZzt = (RecyclerView) bindings[5];
        this.tvPaihang = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 1, is the whole pending state.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending; there is no child binding to consult.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag under the lock; no view is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragPicChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragPicChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil uses the layout id to pick this class; root and attachToRoot behave as
        // in LayoutInflater.
        return (FragPicChartBinding) DataBindingUtil.inflate(inflater, R.layout.frag_pic_chart, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragPicChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragPicChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no container layout params, and bind then checks
        // its tag.
        return bind(inflater.inflate(R.layout.frag_pic_chart, null, false), bindingComponent);
    }

    @NonNull
    public static FragPicChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragPicChartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Exact tag match only; anything else throws with the found tag in the message.
        if ("layout/frag_pic_chart_0".equals(view.getTag())) {
            return new FragPicChartBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and true is returned for every id.
        return true;
    }
}
