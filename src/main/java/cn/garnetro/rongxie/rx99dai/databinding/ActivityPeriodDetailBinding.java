/*
 * Holds typed references to the views of the period detail layout so callers can reach them
 * without looking each one up. A static table maps each view id to a slot in the array that
 * mapBindings fills. The constructor casts each slot into its field, clears the root's layout tag,
 * attaches itself to the root and marks itself dirty. Every inflate and bind factory ends in that
 * constructor, either through bind's tag check or through DataBindingUtil. No variables or
 * expressions are bound, so a rebind only resets the dirty flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.DegreeView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.calendar.NCalendar;

public class ActivityPeriodDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Pending-change bits, read and written only while synchronized on this; any nonzero value
     * means a rebind is pending.
     */
    private long dirtyFlags;
    /**
     * Each view field holds whatever mapBindings put in its slot, which is null if the layout has
     * no view with that id. A view of another type makes the constructor's cast throw
     * ClassCastException.
     */
    @NonNull
    public final DegreeView dvFlow;
    @NonNull
    public final DegreeView dvPain;
    @NonNull
    public final ImageView ivAiai;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDymCome;
    @NonNull
    public final ImageView ivDymGo;
    @NonNull
    public final ImageView ivHxg1;
    @NonNull
    public final ImageView ivHxg2;
    @NonNull
    public final ImageView ivHxg3;
    @NonNull
    public final ImageView ivHxg4;
    @NonNull
    public final ImageView ivHxg5;
    @NonNull
    public final ImageView ivIntroduce;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final AppCompatImageView ivXiajiantou;
    @NonNull
    public final LinearLayout linearAa;
    @NonNull
    public final LinearLayout linearAajl;
    @NonNull
    public final LinearLayout linearDym;
    @NonNull
    public final LinearLayout linearDymCome;
    @NonNull
    public final LinearLayout linearHxg;
    @NonNull
    public final LinearLayout linearHxg1;
    @NonNull
    public final LinearLayout linearHxg2;
    @NonNull
    public final LinearLayout linearHxg3;
    @NonNull
    public final LinearLayout linearHxg4;
    @NonNull
    public final LinearLayout linearHxg5;
    @NonNull
    public final LinearLayout linearLl;
    @NonNull
    public final LinearLayout linearRadio1;
    @NonNull
    public final LinearLayout linearRadio2;
    @NonNull
    public final LinearLayout linearRadio3;
    @NonNull
    public final LinearLayout linearRadio4;
    @NonNull
    public final LinearLayout linearRadio5;
    @NonNull
    public final LinearLayout linearTitle;
    @NonNull
    public final LinearLayout linearTj;
    @NonNull
    public final LinearLayout linearTw;
    @NonNull
    public final LinearLayout linearTz;
    @NonNull
    public final LinearLayout linearXq;
    @NonNull
    public final LinearLayout linearYjq;
    @NonNull
    public final LinearLayout linearZz;
    @NonNull
    public final LinearLayout llinearFeather;
    @NonNull
    public final LinearLayout llinearToday;
    /**
     * The name differs from the id: this field is filled from R.id.ncalendar, slot 8.
     */
    @NonNull
    public final NCalendar calendar;
    /**
     * Filled from R.id.progressbar, slot 4.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The radioNView fields come from the ids radio1 to radio5, slots 36, 38, 40, 42 and 44, each
     * directly after its linearRadioN container.
     */
    @NonNull
    public final ImageView radio1View;
    @NonNull
    public final ImageView radio2View;
    @NonNull
    public final ImageView radio3View;
    @NonNull
    public final ImageView radio4View;
    @NonNull
    public final ImageView radio5View;
    @NonNull
    public final RelativeLayout rlTitle;
    /**
     * The root view sits in slot 0 and, unlike in the other bindings here, is public.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvAa;
    @NonNull
    public final TextView tvAajl;
    @NonNull
    public final TextView tvDym;
    @NonNull
    public final TextView tvDymCome;
    @NonNull
    public final TextView tvJl;
    @NonNull
    public final TextView tvMiaoshu;
    @NonNull
    public final TextView tvSyTime;
    @NonNull
    public final TextView tvTitlebarTitle;
    @NonNull
    public final TextView tvTz;
    @NonNull
    public final TextView tvZzDetail;

    public ActivityPeriodDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields to track, which agrees
        // with onFieldChange always declining.
        super(bindingComponent, root, 0);
        // -1 sets every bit; invalidateAll at the end narrows the flags to 1, so construction
        // leaves exactly one pending rebind.
        this.dirtyFlags = -1L;
        // Walks the view tree under root and fills a 58-slot array: slot 0 holds the root and
        // slots 1 to 57 come from viewIdToIndex. For example, R.id.dv_flow maps to 22, so the next
        // line reads bindings[22] as a DegreeView.
        Object[] bindings = mapBindings(bindingComponent, root, 58, includedLayouts, viewIdToIndex);
        this.dvFlow = (DegreeView) bindings[22];
        this.dvPain = (DegreeView) bindings[24];
        this.ivAiai = (ImageView) bindings[27];
        this.ivBack = (ImageView) bindings[2];
        this.ivDymCome = (ImageView) bindings[20];
        this.ivDymGo = (ImageView) bindings[17];
        this.ivHxg1 = (ImageView) bindings[49];
        this.ivHxg2 = (ImageView) bindings[51];
        this.ivHxg3 = (ImageView) bindings[53];
        this.ivHxg4 = (ImageView) bindings[55];
        this.ivHxg5 = (ImageView) bindings[57];
        this.ivIntroduce = (ImageView) bindings[9];
        this.ivSetting = (ImageView) bindings[7];
        this.ivXiajiantou = (AppCompatImageView) bindings[6];
        this.linearAa = (LinearLayout) bindings[25];
        this.linearAajl = (LinearLayout) bindings[28];
        this.linearDym = (LinearLayout) bindings[15];
        this.linearDymCome = (LinearLayout) bindings[18];
        this.linearHxg = (LinearLayout) bindings[47];
        this.linearHxg1 = (LinearLayout) bindings[48];
        this.linearHxg2 = (LinearLayout) bindings[50];
        this.linearHxg3 = (LinearLayout) bindings[52];
        this.linearHxg4 = (LinearLayout) bindings[54];
        this.linearHxg5 = (LinearLayout) bindings[56];
        this.linearLl = (LinearLayout) bindings[21];
        this.linearRadio1 = (LinearLayout) bindings[35];
        this.linearRadio2 = (LinearLayout) bindings[37];
        this.linearRadio3 = (LinearLayout) bindings[39];
        this.linearRadio4 = (LinearLayout) bindings[41];
        this.linearRadio5 = (LinearLayout) bindings[43];
        this.linearTitle = (LinearLayout) bindings[3];
        this.linearTj = (LinearLayout) bindings[23];
        this.linearTw = (LinearLayout) bindings[30];
        this.linearTz = (LinearLayout) bindings[32];
        this.linearXq = (LinearLayout) bindings[34];
        this.linearYjq = (LinearLayout) bindings[13];
        this.linearZz = (LinearLayout) bindings[45];
        this.llinearFeather = (LinearLayout) bindings[10];
        this.llinearToday = (LinearLayout) bindings[12];
        this.calendar = (NCalendar) bindings[8];
        this.progressBar = (ProgressBar) bindings[4];
        this.radio1View = (ImageView) bindings[36];
        this.radio2View = (ImageView) bindings[38];
        this.radio3View = (ImageView) bindings[40];
        this.radio4View = (ImageView) bindings[42];
        this.radio5View = (ImageView) bindings[44];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so this root no longer passes that check.
        this.rootLayout.setTag((Object) null);
        this.tvAa = (TextView) bindings[26];
        this.tvAajl = (TextView) bindings[29];
        this.tvDym = (TextView) bindings[16];
        this.tvDymCome = (TextView) bindings[19];
        this.tvJl = (TextView) bindings[31];
        this.tvMiaoshu = (TextView) bindings[11];
        this.tvSyTime = (TextView) bindings[14];
        this.tvTitlebarTitle = (TextView) bindings[5];
        this.tvTz = (TextView) bindings[33];
        this.tvZzDetail = (TextView) bindings[46];
        // Attaches this binding to the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static ActivityPeriodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPeriodDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_period_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPeriodDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_period_detail, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPeriodDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPeriodDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_period_detail_0".equals(view.getTag())) {
            return new ActivityPeriodDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Runs once at class load, before any constructor can pass these tables to mapBindings.
        includedLayouts = null;
        // Slots run from 1 to 57 with no gaps, and the constructor's array size of 58 must stay
        // one above the largest slot. Adding a view therefore means a new entry here, a larger
        // size and a new field cast.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.rl_title, 1);
        viewIdToIndex.put(R.id.iv_back, 2);
        viewIdToIndex.put(R.id.linear_title, 3);
        viewIdToIndex.put(R.id.progressbar, 4);
        viewIdToIndex.put(R.id.tv_titlebar_title, 5);
        viewIdToIndex.put(R.id.iv_xiajiantou, 6);
        viewIdToIndex.put(R.id.iv_setting, 7);
        viewIdToIndex.put(R.id.ncalendar, 8);
        viewIdToIndex.put(R.id.iv_introduce, 9);
        viewIdToIndex.put(R.id.llinear_feather, 10);
        viewIdToIndex.put(R.id.tv_miaoshu, 11);
        viewIdToIndex.put(R.id.llinear_today, 12);
        viewIdToIndex.put(R.id.linear_yjq, 13);
        viewIdToIndex.put(R.id.tv_sy_time, 14);
        viewIdToIndex.put(R.id.linear_dym, 15);
        viewIdToIndex.put(R.id.tv_dym, 16);
        viewIdToIndex.put(R.id.iv_dym_go, 17);
        viewIdToIndex.put(R.id.linear_dym_come, 18);
        viewIdToIndex.put(R.id.tv_dym_come, 19);
        viewIdToIndex.put(R.id.iv_dym_come, 20);
        viewIdToIndex.put(R.id.linear_ll, 21);
        viewIdToIndex.put(R.id.dv_flow, 22);
        viewIdToIndex.put(R.id.linear_tj, 23);
        viewIdToIndex.put(R.id.dv_pain, 24);
        viewIdToIndex.put(R.id.linear_aa, 25);
        viewIdToIndex.put(R.id.tv_aa, 26);
        viewIdToIndex.put(R.id.iv_aiai, 27);
        viewIdToIndex.put(R.id.linear_aajl, 28);
        viewIdToIndex.put(R.id.tv_aajl, 29);
        viewIdToIndex.put(R.id.linear_tw, 30);
        viewIdToIndex.put(R.id.tv_jl, 31);
        viewIdToIndex.put(R.id.linear_tz, 32);
        viewIdToIndex.put(R.id.tv_tz, 33);
        viewIdToIndex.put(R.id.linear_xq, 34);
        viewIdToIndex.put(R.id.linear_radio1, 35);
        viewIdToIndex.put(R.id.radio1, 36);
        viewIdToIndex.put(R.id.linear_radio2, 37);
        viewIdToIndex.put(R.id.radio2, 38);
        viewIdToIndex.put(R.id.linear_radio3, 39);
        viewIdToIndex.put(R.id.radio3, 40);
        viewIdToIndex.put(R.id.linear_radio4, 41);
        viewIdToIndex.put(R.id.radio4, 42);
        viewIdToIndex.put(R.id.linear_radio5, 43);
        viewIdToIndex.put(R.id.radio5, 44);
        viewIdToIndex.put(R.id.linear_zz, 45);
        viewIdToIndex.put(R.id.tv_zz_detail, 46);
        viewIdToIndex.put(R.id.linear_hxg, 47);
        viewIdToIndex.put(R.id.linear_hxg1, 48);
        viewIdToIndex.put(R.id.iv_hxg1, 49);
        viewIdToIndex.put(R.id.linear_hxg2, 50);
        viewIdToIndex.put(R.id.iv_hxg2, 51);
        viewIdToIndex.put(R.id.linear_hxg3, 52);
        viewIdToIndex.put(R.id.iv_hxg3, 53);
        viewIdToIndex.put(R.id.linear_hxg4, 54);
        viewIdToIndex.put(R.id.iv_hxg4, 55);
        viewIdToIndex.put(R.id.linear_hxg5, 56);
        viewIdToIndex.put(R.id.iv_hxg5, 57);
    }
}
