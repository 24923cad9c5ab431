/*
 * Gives typed access to the views of act_account_share, along with a nested binding for an
 * included title bar. Static tables put the root at slot 0, the titlebar_back include at slot 1
 * and thirteen views found by id at slots 2 to 14 of the array that mapBindings fills.
 * invalidateAll, hasPendingBindings and executeBindings each pass their work on to the nested
 * binding. A change with field id 0 reported for it sets flag 0x1 here. No variables are declared,
 * so the only view work is running the child's pending bindings.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActAccountShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 15 gives one entry per slot. The include entry says the view in slot 0 contains
        // a titlebar_back include, and its binding goes into slot 1, built from
        // R.layout.titlebar_back.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {cn.garnetro.rongxie.rx99dai.R.layout.titlebar_back});
        sViewsWithIds = new SparseIntArray();
        // Slot 1 belongs to the include, so slots for views found by id start at 2.
        sViewsWithIds.put(R.id.rl_bitmap, 2);
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.tv_pay_type, 8);
        sViewsWithIds.put(R.id.tv_note, 9);
        sViewsWithIds.put(R.id.iv_erweima, 10);
        sViewsWithIds.put(R.id.ll_save, 11);
        sViewsWithIds.put(R.id.ll_weixin, 12);
        sViewsWithIds.put(R.id.ll_pengyouquan, 13);
        sViewsWithIds.put(R.id.recycler, 14);
    }
    // views
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivErweima;
    @NonNull
    public final CircleImageView ivIcon;
    @NonNull
    public final LinearLayout llPengyouquan;
    @NonNull
    public final LinearLayout llSave;
    @NonNull
    public final LinearLayout llWeixin;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout rlBitmap;
    @Nullable
    public final TitlebarBackBinding titlebarBack;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvPayType;
    @NonNull
    public final TextView tvType;

    public ActAccountShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field, the included title bar, which onFieldChange handles
        // as id 0.
        super(bindingComponent, root, 1);
        // There are 15 slots: the root, the include, and the thirteen ids from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivBackground = (android.widget.ImageView) bindings[3];
        this.ivErweima = (android.widget.ImageView) bindings[10];
        this.ivIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.llPengyouquan = (android.widget.LinearLayout) bindings[13];
        this.llSave = (android.widget.LinearLayout) bindings[11];
        this.llWeixin = (android.widget.LinearLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[14];
        this.rlBitmap = (android.widget.RelativeLayout) bindings[2];
        this.titlebarBack = (cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) bindings[1];
        // Links the child to this binding as its container. executeBindings then runs the child's
        // pending bindings through executeBindingsOn.
        setContainedBinding(this.titlebarBack);
        this.tvDate = (android.widget.TextView) bindings[6];
        this.tvMoney = (android.widget.TextView) bindings[7];
        this.tvNote = (android.widget.TextView) bindings[9];
        this.tvPayType = (android.widget.TextView) bindings[8];
        this.tvType = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // This must come after titlebarBack is assigned, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Assigning it, rather than OR-ing it in, also drops a
                // pending 0x1 title bar flag, since a full rebind covers it.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so its own hasPendingBindings stays true until it is rebound.
        titlebarBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the child still counts. With flags at 0 here and a dirty title bar,
        // this returns true.
        if (titlebarBack.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            // Local field 0 is the title bar binding. Any other local id falls through and returns
            // false.
            case 0 :
                return onChangeTitlebar((cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding Titlebar, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change, so flags of 0x2 become 0x3. Any other
        // field id leaves the flags as they are and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child runs after the flags are cleared and outside the lock. This call is the only
        // view work in the method.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActAccountShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while DataBindingUtil maps R.layout.act_account_share to this class.
        return (ActAccountShareBinding) DataBindingUtil.inflate(inflater, R.layout.act_account_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActAccountShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root-level layout_ attributes are dropped, and then bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.act_account_share, null, false), bindingComponent);
    }

    @NonNull
    public static ActAccountShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAccountShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag was already cleared by an earlier binding, or one from a different
        // layout, fails here with a RuntimeException.
        if (!"layout/act_account_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAccountShareBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
        flag mapping end*/
}
