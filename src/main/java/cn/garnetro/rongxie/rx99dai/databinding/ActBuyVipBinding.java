/*
 * Binds the views of the act_buy_vip layout to typed fields. It declares no data variables, so it
 * only finds views and tracks whether a rebind is pending. Both inflate and bind end in the
 * constructor, which maps the tagged view tree into a ten-slot array, casts each slot to its field
 * and schedules a first binding pass. invalidateAll, hasPendingBindings and executeBindings share
 * the dirty flag word under the instance lock. executeBindings clears it and sets no view
 * properties.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActBuyVipBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no include tags, so there are no included layouts to describe.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the nine ids fill slots 1 through 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_vip, 2);
        sViewsWithIds.put(R.id.iv_touxiang, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.checkbox_xieyi, 7);
        sViewsWithIds.put(R.id.tv_xieyi, 8);
        sViewsWithIds.put(R.id.button_buy, 9);
    }
    // views
    @NonNull
    public final Button buttonBuy;
    @NonNull
    public final CheckBox checkboxXieyi;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivTouxiang;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvXieyi;

    // nonzero while a rebind is pending
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * The 0 passed to super means this binding observes no fields. mapBindings puts the root in
     * slot 0 and fills slots 1 to 9 from sViewsWithIds. Each cast below must match the view type
     * in the layout, or the constructor throws ClassCastException.
     */
    public ActBuyVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonBuy = (Button) bindings[9];
        this.checkboxXieyi = (CheckBox) bindings[7];
        this.ivBack = (ImageView) bindings[1];
        this.ivTouxiang = (CircleImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that identified the root view during mapping.
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        this.tvDate = (TextView) bindings[5];
        this.tvName = (TextView) bindings[4];
        this.tvVip = (TextView) bindings[2];
        this.tvXieyi = (TextView) bindings[8];
        // Links this binding to the root view before a binding pass is requested.
        setRootTag(root);
        // Replaces the all-ones starting value with 0x1 and schedules the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the whole word instead of OR-ing, so any earlier partial state is
                // replaced by the full-invalidate bit.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling never holds this instance's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so the result reflects a concurrent
        // invalidateAll.
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. A change that arrives during this pass
        // sets them again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component. The single-argument overloads differ only in this
        // choice.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // applied. The result passes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.act_buy_vip, null, false), bindingComponent);
    }

    @NonNull
    public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil picks the binding class registered for act_buy_vip, and
        // the cast assumes that class is this one.
        return (ActBuyVipBinding)DataBindingUtil.inflate(inflater, R.layout.act_buy_vip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActBuyVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActBuyVipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly this tag. A view from another layout fails here, and so does
        // an untagged view, giving the message ending "view:null".
        if (!"layout/act_buy_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActBuyVipBinding(bindingComponent, view);
    }
}
