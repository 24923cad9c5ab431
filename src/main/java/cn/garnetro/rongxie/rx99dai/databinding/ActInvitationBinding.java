/*
 * Binds the act_invitation layout to typed view fields through Android data binding. The static
 * table gives each view id a slot, mapBindings fills a 12-slot array from the view tree, and the
 * constructor casts each slot to its field. The layout declares no variables and observes nothing,
 * so invalidateAll, hasPendingBindings and executeBindings only set and clear one bit. The inflate
 * forms without a parent, and both bind forms, check the root's layout tag before building an
 * instance.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.act_invitation: the invitation summary, the two header panels (with and
 * without invitations), the share buttons and the list of invited friends. No variables are bound.
 */
public class ActInvitationBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_back, 2);
        sViewsWithIds.put(R.id.tv_invite_success, 3);
        sViewsWithIds.put(R.id.ll_no_invitation, 4);
        sViewsWithIds.put(R.id.ll_has_invitation, 5);
        sViewsWithIds.put(R.id.tv_vip_days, 6);
        sViewsWithIds.put(R.id.tv_invited_count, 7);
        sViewsWithIds.put(R.id.tv_invite, 8);
        sViewsWithIds.put(R.id.btn_share, 9);
        sViewsWithIds.put(R.id.rv_invitation, 10);
        sViewsWithIds.put(R.id.tv_empty, 11);
    }

    @NonNull
    public final Button btnShare;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llHasInvitation;
    @NonNull
    public final LinearLayout llNoInvitation;
    @NonNull
    public final RecyclerView rvInvitation;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvInvite;
    @NonNull
    public final TextView tvInviteSuccess;
    @NonNull
    public final TextView tvInvitedCount;
    @NonNull
    public final TextView tvVipDays;
    /**
     * Slot 0, the layout's root view; getRoot() returns the same view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public ActInvitationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the number of observed local fields; the layout registers none.
        super(bindingComponent, root, 0);
        // 12 slots: the root plus the eleven ids in sViewsWithIds. A view whose id is not in that
        // table is not kept in any field.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.btnShare = (Button) bindings[9];
        this.ivBack = (ImageView) bindings[1];
        this.llHasInvitation = (LinearLayout) bindings[5];
        this.llNoInvitation = (LinearLayout) bindings[4];
        this.rvInvitation = (RecyclerView) bindings[10];
        this.tvBack = (TextView) bindings[2];
        this.tvEmpty = (TextView) bindings[11];
        this.tvInvite = (TextView) bindings[8];
        this.tvInviteSuccess = (TextView) bindings[3];
        this.tvInvitedCount = (TextView) bindings[7];
        this.tvVipDays = (TextView) bindings[6];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used because nothing is bound; this replaces the -1 set when the
            // field was initialised.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so both the initial -1 and 0x1 report pending work.
            if (this.mDirtyFlags != 0) {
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
            // Clearing the flags is the whole binding pass, because there are no expressions to
            // evaluate.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can also attach the view to root when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_invitation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not resolved against a
        // parent.
        return bind(inflater.inflate(R.layout.act_invitation, null, false), bindingComponent);
    }

    @NonNull
    public static ActInvitationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActInvitationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/act_invitation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActInvitationBinding(bindingComponent, view);
    }
}
