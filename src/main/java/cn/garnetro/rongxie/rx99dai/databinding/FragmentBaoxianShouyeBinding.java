/*
 * Holds direct references to the views of the fragment_baoxian_shouye layout, found once by id
 * when the binding is built, so callers read fields instead of looking views up again. Every
 * static inflate and bind factory ends in the constructor. The constructor walks the view tree
 * with mapBindings and the id-to-slot table, casts each slot into a field, clears the root's plain
 * tag and marks the binding dirty. No variables are held, so the cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a flag and never writes to a view.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.HomeClassFooter;
import cn.garnetro.rongxie.rx99dai.widget.HomeClassHeader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentBaoxianShouyeBinding extends ViewDataBinding {

    /**
     * Null means no included layouts become sub-bindings, so mapBindings treats every listed view
     * as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the
        // root, so the ids use slots 1 to 22 and the array needs 23 entries. A view whose id is
        // not listed here is not captured.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_header, 1);
        sViewsWithIds.put(R.id.iv_jizhang_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_finish, 4);
        sViewsWithIds.put(R.id.ll_search, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.ll_calendar, 7);
        sViewsWithIds.put(R.id.iv_calendar, 8);
        sViewsWithIds.put(R.id.tv_zhichu, 9);
        sViewsWithIds.put(R.id.tv_shouru, 10);
        sViewsWithIds.put(R.id.ll_select_time, 11);
        sViewsWithIds.put(R.id.tv_time, 12);
        sViewsWithIds.put(R.id.refresh_layout, 13);
        sViewsWithIds.put(R.id.class_header, 14);
        sViewsWithIds.put(R.id.class_footer, 15);
        sViewsWithIds.put(R.id.scroll_View, 16);
        sViewsWithIds.put(R.id.ll_nodata, 17);
        sViewsWithIds.put(R.id.iv_nodata, 18);
        sViewsWithIds.put(R.id.tv_nodata, 19);
        sViewsWithIds.put(R.id.ll_data, 20);
        sViewsWithIds.put(R.id.rl_recycler, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
    }

    /**
     * Each field is final and is set once in the constructor from the slot its id maps to.
     */
    @NonNull
    public final HomeClassFooter classFooter;
    @NonNull
    public final HomeClassHeader classHeader;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivCalendar;
    @NonNull
    public final AppCompatImageView ivJizhangBg;
    @NonNull
    public final ImageView ivNodata;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final LinearLayout llCalendar;
    @NonNull
    public final LinearLayout llData;
    @NonNull
    public final LinearLayout llNodata;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llSelectTime;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout relativeHeader;
    @NonNull
    public final RelativeLayout rlRecycler;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView tvFinish;
    @NonNull
    public final TextView tvNodata;
    @NonNull
    public final AppCompatTextView tvShouru;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final AppCompatTextView tvZhichu;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true from the moment of
     * construction; invalidateAll then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaoxianShouyeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        // The 23 is the root plus the 22 ids in sViewsWithIds. For example, R.id.tv_time is mapped
        // to slot 12, and bindings[12] is read back below as tvTime.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Each cast follows the field's type, so a view of another type at that id throws
        // ClassCastException here.
        this.classFooter = (HomeClassFooter) bindings[15];
        this.classHeader = (HomeClassHeader) bindings[14];
        this.ivBack = (AppCompatImageView) bindings[3];
        this.ivCalendar = (ImageView) bindings[8];
        this.ivJizhangBg = (AppCompatImageView) bindings[2];
        this.ivNodata = (ImageView) bindings[18];
        this.ivSearch = (ImageView) bindings[6];
        this.llCalendar = (LinearLayout) bindings[7];
        this.llData = (LinearLayout) bindings[20];
        this.llNodata = (LinearLayout) bindings[17];
        this.llSearch = (LinearLayout) bindings[5];
        this.llSelectTime = (LinearLayout) bindings[11];
        this.recyclerView = (RecyclerView) bindings[22];
        this.refreshLayout = (SmartRefreshLayout) bindings[13];
        this.relativeHeader = (RelativeLayout) bindings[1];
        this.rlRecycler = (RelativeLayout) bindings[21];
        // Slot 0 holds the root view itself. Its plain tag, which bind checked, is cleared here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[16];
        this.tvFinish = (AppCompatTextView) bindings[4];
        this.tvNodata = (TextView) bindings[19];
        this.tvShouru = (AppCompatTextView) bindings[10];
        this.tvTime = (TextView) bindings[12];
        this.tvZhichu = (AppCompatTextView) bindings[9];
        // Stores this binding on the root under a keyed tag so DataBindingUtil can find it again;
        // the root's plain tag stays null from here on.
        setRootTag(root);
        // Requests the first executeBindings pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked on the binding so the flag word stays consistent when a rebind request and
        // hasPendingBindings run on different threads.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable objects are registered, so no change can ask for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are handled: any id and value are ignored but still reported as
        // accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, since no view takes its value from
        // a variable.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds the binding it
        // knows for this layout id, hence the cast.
        return (FragmentBaoxianShouyeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_baoxian_shouye, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_baoxian_shouye, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaoxianShouyeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root must carry the plain tag "layout/fragment_baoxian_shouye_0". A view from
        // another layout, or a root already bound here (its plain tag was cleared to null by the
        // constructor), fails the check and throws with the tag it found.
        if (!"layout/fragment_baoxian_shouye_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaoxianShouyeBinding(bindingComponent, view);
    }
}
