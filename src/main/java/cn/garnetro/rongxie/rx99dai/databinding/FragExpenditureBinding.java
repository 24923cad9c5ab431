/*
 * Gives typed access to the views of the frag_expenditure layout through a FragExpenditureBinding.
 * The static inflate methods either hand the layout to DataBindingUtil or inflate it detached and
 * pass the root to bind. bind checks the root's layout tag before the constructor runs. The
 * constructor maps thirteen slots, root included, into public fields, clears the root tag and
 * schedules a first rebind. mDirtyFlags, always read and written under synchronized(this), is the
 * only mutable state, and the rebind pass just resets it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragExpenditureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView etBz;
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final FrameLayout framelayout;
    @NonNull
    public final CircleImageView ivIcon;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final LinearLayout llPayType;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout rlBz;
    @NonNull
    public final RecyclerView recyclerCalcu;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootview;
    @NonNull
    public final TextView tvBz;
    @NonNull
    public final TextView tvLeibie;
    @NonNull
    public final TextView tvPayType;

    static {
        // Slot numbers 1 to 12 for the id'd views; 0 is the root and is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootview, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_leibie, 3);
        sViewsWithIds.put(R.id.et_money, 4);
        sViewsWithIds.put(R.id.iv_take_photo, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.ll_pay_type, 7);
        sViewsWithIds.put(R.id.rl_bz, 8);
        sViewsWithIds.put(R.id.tv_bz, 9);
        sViewsWithIds.put(R.id.et_bz, 10);
        sViewsWithIds.put(R.id.tv_pay_type, 11);
        sViewsWithIds.put(R.id.recycler_calcu, 12);
    }

    public FragExpenditureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so change callbacks never mark this binding dirty.
        super(bindingComponent, root, 0);
        // Starts with all bits set, so the binding is pending even before invalidateAll.
        this.mDirtyFlags = -1;
        // Thirteen slots, the root plus the twelve entries above; the count and the map must
        // change together.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Declared as TextView, so callers get only TextView methods on etBz without a further
        // cast.
        this.etBz = (TextView) bindings[10];
        this.etMoney = (EditText) bindings[4];
        // Slot 0 is the layout root, a FrameLayout; rootview in slot 1 is a LinearLayout inside
        // it, not the root.
        this.framelayout = (FrameLayout) bindings[0];
        // Removes the layout tag that bind checked, leaving the root tag for setRootTag.
        this.framelayout.setTag(null);
        this.ivIcon = (CircleImageView) bindings[2];
        this.ivTakePhoto = (ImageView) bindings[5];
        this.llPayType = (LinearLayout) bindings[7];
        this.recyclerCalcu = (RecyclerView) bindings[12];
        this.recyclerView = (RecyclerView) bindings[6];
        this.rlBz = (LinearLayout) bindings[8];
        // Despite its name, this is the child at slot 1, and its tag is left as it is.
        this.rootview = (LinearLayout) bindings[1];
        this.tvBz = (TextView) bindings[9];
        this.tvLeibie = (TextView) bindings[3];
        this.tvPayType = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag used; any nonzero value means a rebind is pending.
            this.mDirtyFlags = 1;
        }
        // Queues executeBindings for later rather than binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever observed here, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The rebind only resets the flag under the lock; there are no values to push into the
            // views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragExpenditureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragExpenditureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil uses the layout id to select this class; root and attachToRoot work as
        // in LayoutInflater.
        return (FragExpenditureBinding) DataBindingUtil.inflate(inflater, R.layout.frag_expenditure, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragExpenditureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragExpenditureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The detached root has no parent, and bind then requires the exact layout tag on it.
        return bind(inflater.inflate(R.layout.frag_expenditure, null, false), bindingComponent);
    }

    @NonNull
    public static FragExpenditureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragExpenditureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, ends in the RuntimeException below.
        if ("layout/frag_expenditure_0".equals(view.getTag())) {
            return new FragExpenditureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing it, returning true.
        return true;
    }
}
