/*
 * Gives typed access to the act_all_category layout: two buttons, a text view and a FrameLayout,
 * found by id in slots 1 to 4, with the root in slot 0. There are no variables, observed fields or
 * nested bindings. The dirty flag only records that a rebind was requested, and executeBindings
 * just clears it.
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

public class ActAllCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers, not the order of puts, decide which field gets which view in the
        // constructor.
        sViewsWithIds.put(R.id.btn_zhichu, 1);
        sViewsWithIds.put(R.id.btn_shouru, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.frame_layout, 4);
    }

    // views
    @NonNull
    public final Button btnIncome;
    @NonNull
    public final Button btnExpense;
    @NonNull
    public final FrameLayout frameContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCancel;

    public ActAllCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // btnIncome reads slot 2, which the table gives to R.id.btn_shouru.
        this.btnIncome = (android.widget.Button) bindings[2];
        // btnExpense reads slot 1, which belongs to R.id.btn_zhichu.
        this.btnExpense = (android.widget.Button) bindings[1];
        this.frameContent = (android.widget.FrameLayout) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the root's marker tag means bind rejects this view afterwards.
        this.rootLayout.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the flag to 0x1, replacing its all-ones start value, and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the single 0x1 bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps a concurrent invalidateAll from being lost, since it lands
        // either before this read or after the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.act_all_category maps to this class.
        return (ActAllCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.act_all_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent drops root layout_ attributes, and bind then checks the tag.
        return bind(inflater.inflate(R.layout.act_all_category, null, false), bindingComponent);
    }

    @NonNull
    public static ActAllCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAllCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, throws here.
        if (!"layout/act_all_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAllCategoryBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
