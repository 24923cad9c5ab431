/*
 * Gives typed access to the views of the act_account_detail layout, so callers use fields instead
 * of looking each view up by id. A static table gives fourteen view ids slots 1 to 14 in the array
 * that mapBindings fills, and slot 0 is the root; the constructor copies each slot into its field.
 * The layout has no variables or observed fields, so the dirty-flag methods only record whether a
 * rebind was requested, and executeBindings writes to no view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActAccountDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each put pairs a layout id with its slot in the bindings array. The slot number decides
        // which cast in the constructor reads which view, so adding an id needs a free slot and a
        // larger count in mapBindings.
        sViewsWithIds.put(R.id.rl_item, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_share, 5);
        sViewsWithIds.put(R.id.tv_zhifu_type, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.tv_pay_type, 9);
        sViewsWithIds.put(R.id.tv_beizhu, 10);
        sViewsWithIds.put(R.id.iv_pic, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
        sViewsWithIds.put(R.id.ll_bianji, 13);
        sViewsWithIds.put(R.id.ll_delete, 14);
    }

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivIcon;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final TextView tvBeizhu;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvPayType;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvZhifuType;

    public ActAccountDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields. Zero matches the empty switch
        // in onFieldChange.
        super(bindingComponent, root, 0);
        // There are 15 slots: the root at 0 and the fourteen ids above at 1 to 14. Each cast below
        // assumes the layout declares that view type in that slot; otherwise it throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.ivIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.ivPic = (android.widget.ImageView) bindings[11];
        // llEdit reads slot 13, which the table gives to R.id.ll_bianji.
        this.llEdit = (android.widget.LinearLayout) bindings[13];
        this.llBottom = (android.widget.LinearLayout) bindings[12];
        this.llDelete = (android.widget.LinearLayout) bindings[14];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root view, whose plain tag held the marker that bind checks. Clearing it
        // means a second bind on the same view fails that check.
        this.rootLayout.setTag(null);
        this.rlItem = (android.widget.RelativeLayout) bindings[1];
        this.tvBeizhu = (android.widget.TextView) bindings[10];
        this.tvContent = (android.widget.TextView) bindings[4];
        this.tvMoney = (android.widget.TextView) bindings[7];
        this.tvPayType = (android.widget.TextView) bindings[9];
        this.tvShare = (android.widget.TextView) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[8];
        this.tvZhifuType = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // The constructor runs this last, which replaces the all-ones starting value of
        // mDirtyFlags with 0x1 and schedules a rebind.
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
            // Any set bit counts as pending. For example, flags of 0x1 after invalidateAll give
            // true, and 0 after executeBindings gives false.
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
        // No local field is observed, so every notification reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen under one lock. A flag set by invalidateAll on another
        // thread is either taken here or stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the cast holds only while
        // R.layout.act_account_detail maps to this class.
        return (ActAccountDetailBinding) DataBindingUtil.inflate(inflater, R.layout.act_account_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied. The result
        // then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.act_account_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActAccountDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The marker ends in _0 because the root takes slot 0. A view from another layout, or one
        // already bound here, fails with a RuntimeException that shows its tag.
        if (!"layout/act_account_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAccountDetailBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
