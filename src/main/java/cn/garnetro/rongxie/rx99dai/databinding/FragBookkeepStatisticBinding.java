/*
 * Binds the frag_bookkeep_statistic layout to a FragBookkeepStatisticBinding that holds typed
 * references to its views. The static inflate and bind methods create the binding, and the
 * constructor fills each public field from an index in the array that mapBindings returns. A
 * single dirty flag, guarded by synchronized(this), records whether a rebind is pending. No fields
 * are observed and nothing is bound, so a rebind pass only clears that flag.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class FragBookkeepStatisticBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final Button btnShouru;
    @NonNull
    public final Button btnZhichu;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final AppCompatImageView ivXiajiantou;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvAddMore;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root
        // LinearLayout, so the ids use 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.bottom_line, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.btn_zhichu, 4);
        sViewsWithIds.put(R.id.btn_shouru, 5);
        sViewsWithIds.put(R.id.iv_xiajiantou, 6);
        sViewsWithIds.put(R.id.tv_add_more, 7);
        sViewsWithIds.put(R.id.frame_layout, 8);
    }

    public FragBookkeepStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding reads as pending until the first executeBindings.
        this.mDirtyFlags = -1;
        // Nine slots, the root plus eight ids. A new id in the layout needs both an sViewsWithIds
        // entry and a larger count here.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast must match the element's class in the layout; a mismatch throws
        // ClassCastException during construction.
        this.bottomLine = (View) bindings[2];
        this.btnShouru = (Button) bindings[5];
        this.btnZhichu = (Button) bindings[4];
        this.frameLayout = (FrameLayout) bindings[8];
        this.ivBack = (ImageView) bindings[3];
        this.ivXiajiantou = (AppCompatImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain layout tag that bind looks for; the binding itself is attached to the
        // root by setRootTag.
        this.mboundView0.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvAddMore = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is the whole state: 1 means a rebind is pending and 0 means clean.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting under the lock is what makes hasPendingBindings return false after the
            // pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragBookkeepStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBookkeepStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from the layout id; attachToRoot has the same meaning
        // as in LayoutInflater.
        return (FragBookkeepStatisticBinding) DataBindingUtil.inflate(inflater, R.layout.frag_bookkeep_statistic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragBookkeepStatisticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBookkeepStatisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params are applied before bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.frag_bookkeep_statistic, null, false), bindingComponent);
    }

    @NonNull
    public static FragBookkeepStatisticBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBookkeepStatisticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this exact layout tag is accepted; any other throws, with the
        // tag it found in the message.
        if ("layout/frag_bookkeep_statistic_0".equals(view.getTag())) {
            return new FragBookkeepStatisticBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        return true;
    }
}
