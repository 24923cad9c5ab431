/*
 * Binds the activity_input layout by finding nine views (the root, several LinearLayouts,
 * TextViews, an EditText and a RecyclerView) once through mapBindings and exposing them as final
 * fields for direct use. The static inflate and bind methods create instances, and bind accepts
 * only a root view whose tag names this layout. The layout observes nothing, so the dirty flags
 * only track whether a rebind pass is still pending.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ActivityInputBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    @NonNull
    public final EditText etBeizhu;
    @NonNull
    public final LinearLayout llBeizhu;
    @NonNull
    public final LinearLayout llTag;
    @NonNull
    public final RecyclerView recyclerHistory;
    @NonNull
    public final LinearLayout rlBz;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvBeizhu;
    @NonNull
    public final TextView tvBz;
    @NonNull
    public final TextView tvPayType;
    /**
     * Any non-zero value means hasPendingBindings() returns true; executeBindings() resets it to
     * 0.
     */
    private long mDirtyFlags;

    static {
        VIEWS_WITH_IDS.put(R.id.ll_beizhu, 1);
        VIEWS_WITH_IDS.put(R.id.ll_tag, 2);
        VIEWS_WITH_IDS.put(R.id.tv_beizhu, 3);
        VIEWS_WITH_IDS.put(R.id.recycler_history, 4);
        VIEWS_WITH_IDS.put(R.id.rl_bz, 5);
        VIEWS_WITH_IDS.put(R.id.tv_bz, 6);
        VIEWS_WITH_IDS.put(R.id.et_beizhu, 7);
        VIEWS_WITH_IDS.put(R.id.tv_pay_type, 8);
    }

    public ActivityInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, is the number of observed local fields, so onFieldChange never
        // gets a field to handle.
        super(bindingComponent, root, 0);
        // Starts with every bit set, and invalidateAll() below narrows it to the single bit 1.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.etBeizhu = (EditText) bindings[7];
        this.llBeizhu = (LinearLayout) bindings[1];
        this.llTag = (LinearLayout) bindings[2];
        this.recyclerHistory = (RecyclerView) bindings[4];
        this.rlBz = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root reached slot 0 through its layout tag, and this clears that tag. A later bind()
        // on the same view then finds no matching tag and throws.
        this.rootLayout.setTag(null);
        this.tvBeizhu = (TextView) bindings[3];
        this.tvBz = (TextView) bindings[6];
        this.tvPayType = (TextView) bindings[8];
        // Attaches this binding to the root view so the library can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, so hasPendingBindings() reports pending work until
            // executeBindings() resets the flags to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // The layout has no bound variables, so executing bindings only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change notification never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variableId as accepted and stores nothing.
        return true;
    }

    @NonNull
    public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, DataBindingUtil adds the inflated tree to root.
        return (ActivityInputBinding) DataBindingUtil.inflate(inflater, R.layout.activity_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_input, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the root's plain tag. A null tag, or one from another layout, ends in the
        // RuntimeException below.
        if ("layout/activity_input_0".equals(view.getTag())) {
            return new ActivityInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
