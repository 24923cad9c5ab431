/*
 * Gives typed, final references to the views of the fragment_baoxian_wode layout, which is rooted
 * in an OverScrollView and holds text, image, Switch and row container views. The inflate
 * overloads reach bind, directly or through DataBindingUtil, and bind checks the root's tag before
 * constructing. The constructor resolves all views in one mapBindings pass over the tree, using
 * the static id-to-slot table, then records itself on the root and schedules a pass. Binding
 * passes carry no data, so the dirty flag is the only state they change.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.scrollbiew.OverScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentBaoxianWodeBinding extends ViewDataBinding {

    /**
     * No layouts are included as child bindings, so every listed view is captured as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 29 in the order listed, and slot 0 is the root. The slot numbers
        // must match the indexes the constructor reads, or fields would get the wrong views or
        // fail their casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_head, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.iv_is_vip, 5);
        sViewsWithIds.put(R.id.rl_vip, 6);
        sViewsWithIds.put(R.id.iv_vip, 7);
        sViewsWithIds.put(R.id.tv_vip, 8);
        sViewsWithIds.put(R.id.tv_vip_status, 9);
        sViewsWithIds.put(R.id.rl_leibie, 10);
        sViewsWithIds.put(R.id.iv_leibie, 11);
        sViewsWithIds.put(R.id.tv_leibie, 12);
        sViewsWithIds.put(R.id.ll_notifi, 13);
        sViewsWithIds.put(R.id.rl_sound, 14);
        sViewsWithIds.put(R.id.iv_sound, 15);
        sViewsWithIds.put(R.id.tv_kefu, 16);
        sViewsWithIds.put(R.id.switch_sound, 17);
        sViewsWithIds.put(R.id.ll_mingxi, 18);
        sViewsWithIds.put(R.id.switch_mingxi, 19);
        sViewsWithIds.put(R.id.view_jiesuo, 20);
        sViewsWithIds.put(R.id.ll_jiesuo, 21);
        sViewsWithIds.put(R.id.view_daochu, 22);
        sViewsWithIds.put(R.id.ll_daochu, 23);
        sViewsWithIds.put(R.id.tv_qingchu_huancun, 24);
        sViewsWithIds.put(R.id.tv_huancun, 25);
        sViewsWithIds.put(R.id.ll_yaoqing, 26);
        sViewsWithIds.put(R.id.ll_pingfen, 27);
        sViewsWithIds.put(R.id.ll_suggestion, 28);
        sViewsWithIds.put(R.id.ll_help, 29);
    }

    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final ImageView ivIsVip;
    @NonNull
    public final ImageView ivLeibie;
    @NonNull
    public final ImageView ivSound;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final LinearLayout llDaochu;
    @NonNull
    public final LinearLayout llHead;
    @NonNull
    public final LinearLayout llHelp;
    @NonNull
    public final LinearLayout llJiesuo;
    @NonNull
    public final LinearLayout llMingxi;
    @NonNull
    public final LinearLayout llNotifi;
    @NonNull
    public final LinearLayout llPingfen;
    @NonNull
    public final LinearLayout llSuggestion;
    @NonNull
    public final LinearLayout llYaoqing;
    /**
     * The root view is private, unlike the other fields, so callers reach it through getRoot
     * rather than by name.
     */
    @NonNull
    private final OverScrollView overScrollView;
    @NonNull
    public final RelativeLayout rlLeibie;
    @NonNull
    public final RelativeLayout rlSound;
    @NonNull
    public final RelativeLayout rlVip;
    @NonNull
    public final Switch switchMingxi;
    @NonNull
    public final Switch switchSound;
    @NonNull
    public final AppCompatTextView tvHuancun;
    @NonNull
    public final TextView tvKefu;
    @NonNull
    public final TextView tvLeibie;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvQingchuHuancun;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvVipStatus;
    @NonNull
    public final View viewDaochu;
    @NonNull
    public final View viewJiesuo;

    /**
     * An all-ones start value makes hasPendingBindings report true even before invalidateAll sets
     * the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaoxianWodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 registers no observable fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // The array size of 30 counts the root plus 29 mapped ids. For example, R.id.switch_sound
        // sits at slot 17, and bindings[17] becomes switchSound.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Casts follow the declared field types, so a layout view of a different class at that id
        // throws ClassCastException during construction.
        this.ivHead = (CircleImageView) bindings[2];
        this.ivIsVip = (ImageView) bindings[5];
        this.ivLeibie = (ImageView) bindings[11];
        this.ivSound = (ImageView) bindings[15];
        this.ivVip = (ImageView) bindings[7];
        this.llDaochu = (LinearLayout) bindings[23];
        this.llHead = (LinearLayout) bindings[1];
        this.llHelp = (LinearLayout) bindings[29];
        this.llJiesuo = (LinearLayout) bindings[21];
        this.llMingxi = (LinearLayout) bindings[18];
        this.llNotifi = (LinearLayout) bindings[13];
        this.llPingfen = (LinearLayout) bindings[27];
        this.llSuggestion = (LinearLayout) bindings[28];
        this.llYaoqing = (LinearLayout) bindings[26];
        // The root must be an OverScrollView for this cast to pass. Clearing its plain tag
        // afterwards means this bind cannot be run on it again.
        this.overScrollView = (OverScrollView) bindings[0];
        this.overScrollView.setTag(null);
        this.rlLeibie = (RelativeLayout) bindings[10];
        this.rlSound = (RelativeLayout) bindings[14];
        this.rlVip = (RelativeLayout) bindings[6];
        this.switchMingxi = (Switch) bindings[19];
        this.switchSound = (Switch) bindings[17];
        this.tvHuancun = (AppCompatTextView) bindings[25];
        this.tvKefu = (TextView) bindings[16];
        this.tvLeibie = (TextView) bindings[12];
        this.tvName = (AppCompatTextView) bindings[3];
        this.tvPhone = (TextView) bindings[4];
        this.tvQingchuHuancun = (TextView) bindings[24];
        this.tvVip = (TextView) bindings[8];
        this.tvVipStatus = (TextView) bindings[9];
        this.viewDaochu = (View) bindings[22];
        this.viewJiesuo = (View) bindings[20];
        // Attaches the binding to the root through a keyed tag, which DataBindingUtil reads back
        // when asked for an existing binding.
        setRootTag(root);
        // Ends construction with the flag set and a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write ordered with the read in hasPendingBindings and the reset
            // in executeBindings.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings uses to clear it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With no observables there is no field change to handle, so a rebind is never triggered
        // this way.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is ignored, yet true is returned, so callers see the set as accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the flags in one locked step. No view is updated, since nothing is
        // bound to data.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBaoxianWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding happen inside DataBindingUtil for the fragment_baoxian_wode
        // layout. The result is cast to this class.
        return (FragmentBaoxianWodeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_baoxian_wode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianWodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then validates and binds
        // the new root.
        return bind(inflater.inflate(R.layout.fragment_baoxian_wode, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianWodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianWodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_baoxian_wode_0" is accepted. A root from another
        // layout, or one whose plain tag is already null because it was bound, throws a
        // RuntimeException naming the tag it found.
        if (!"layout/fragment_baoxian_wode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaoxianWodeBinding(bindingComponent, view);
    }
}
