/*
 * Exposes the views of the titlebar_back layout as typed final fields. These include back, finish
 * and title views, a date text, several icon views and their LinearLayout containers under a
 * RelativeLayout root. Building a binding runs one mapBindings pass that places each listed id in
 * a fixed slot, and the constructor reads those slots into fields. All factory paths pass the
 * root-tag check before constructing. The dirty-flag methods only track whether a pass is pending,
 * because no variables feed the views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class TitlebarBackBinding extends ViewDataBinding {

    /**
     * Nothing is included as a child binding, so every mapped view is a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The twenty ids take slots 1 to 20 and the root takes slot 0, so mapBindings needs an
        // array of 21. An id left out here yields no field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_line, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_finish, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_titlebar_title, 5);
        sViewsWithIds.put(R.id.iv_xiajiantou, 6);
        sViewsWithIds.put(R.id.iv_location, 7);
        sViewsWithIds.put(R.id.tv_add_more, 8);
        sViewsWithIds.put(R.id.ll_shoucang, 9);
        sViewsWithIds.put(R.id.iv_shoucang, 10);
        sViewsWithIds.put(R.id.ll_share, 11);
        sViewsWithIds.put(R.id.iv_share, 12);
        sViewsWithIds.put(R.id.ll_search, 13);
        sViewsWithIds.put(R.id.iv_search, 14);
        sViewsWithIds.put(R.id.ll_calendar, 15);
        sViewsWithIds.put(R.id.iv_calendar, 16);
        sViewsWithIds.put(R.id.tv_liulanqi, 17);
        sViewsWithIds.put(R.id.iv_gongju_gengxin, 18);
        sViewsWithIds.put(R.id.iv_gongju_list_icon, 19);
        sViewsWithIds.put(R.id.iv_gongju_add_icon, 20);
    }

    /**
     * Each field's type decides the cast applied in the constructor.
     */
    @NonNull
    public final View bottomLine;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCalendar;
    @NonNull
    public final ImageView ivGongjuAddIcon;
    @NonNull
    public final ImageView ivGongjuGengxin;
    @NonNull
    public final ImageView ivGongjuListIcon;
    @NonNull
    public final AppCompatImageView ivLocation;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivShoucang;
    @NonNull
    public final AppCompatImageView ivXiajiantou;
    @NonNull
    public final LinearLayout llCalendar;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final LinearLayout llShoucang;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvAddMore;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final AppCompatImageView tvFinish;
    @NonNull
    public final ImageView tvLiulanqi;
    @NonNull
    public final TextView tvTitlebarTitle;

    /**
     * Begins with every bit set, so hasPendingBindings is true until the first executeBindings
     * pass clears it.
     */
    private long mDirtyFlags = -1L;

    public TitlebarBackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered for this binding.
        super(bindingComponent, root, 0);
        // Slot numbers come from sViewsWithIds. For example, R.id.tv_titlebar_title maps to 5, so
        // bindings[5] becomes tvTitlebarTitle.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.bottomLine = (View) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.ivCalendar = (ImageView) bindings[16];
        this.ivGongjuAddIcon = (ImageView) bindings[20];
        this.ivGongjuGengxin = (ImageView) bindings[18];
        this.ivGongjuListIcon = (ImageView) bindings[19];
        this.ivLocation = (AppCompatImageView) bindings[7];
        this.ivSearch = (ImageView) bindings[14];
        this.ivShare = (ImageView) bindings[12];
        this.ivShoucang = (ImageView) bindings[10];
        this.ivXiajiantou = (AppCompatImageView) bindings[6];
        this.llCalendar = (LinearLayout) bindings[15];
        this.llSearch = (LinearLayout) bindings[13];
        this.llShare = (LinearLayout) bindings[11];
        this.llShoucang = (LinearLayout) bindings[9];
        // The root sits in slot 0, and its plain tag is cleared once bind has checked it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddMore = (TextView) bindings[8];
        this.tvDate = (TextView) bindings[4];
        // The cast follows the declared field type, so the view at this id must be an
        // AppCompatImageView, or construction throws ClassCastException.
        this.tvFinish = (AppCompatImageView) bindings[3];
        this.tvLiulanqi = (ImageView) bindings[17];
        this.tvTitlebarTitle = (TextView) bindings[5];
        // Records the binding on the root with a keyed tag, then requests the initial pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit marks a full rebind, written under the binding's lock.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero flags mean a pass is still queued.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields exist, so there is never a change to answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although the value is not stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass consists only of zeroing the flags under the lock.
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TitlebarBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitlebarBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation and binding to DataBindingUtil with the titlebar_back layout id,
        // then casts the result.
        return (TitlebarBackBinding) DataBindingUtil.inflate(inflater, R.layout.titlebar_back, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitlebarBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitlebarBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent layout params, then binds through the tag check.
        return bind(inflater.inflate(R.layout.titlebar_back, null, false), bindingComponent);
    }

    @NonNull
    public static TitlebarBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitlebarBackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/titlebar_back_0". A view already bound here has a
        // null plain tag, so it fails too, and the message shows the tag found.
        if (!"layout/titlebar_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitlebarBackBinding(bindingComponent, view);
    }
}
