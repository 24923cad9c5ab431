/*
 * Binds the activity_main layout: a root FrameLayout holding a content FrameLayout, a panel with
 * two image views, two text views and a WaveView, a button, and an included activity_bottom_new
 * layout. mapBindings fills ten slots, where slot 1 is the included binding and the others are the
 * root and views found by id. The constructor links the included binding as contained so the two
 * rebind together. Bit 2 of the dirty flags records invalidateAll and bit 1 records a change
 * reported by the included binding, and executeBindings clears both before running the included
 * binding's own pending work.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.gongju.WaveView;

public class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFloatLx;
    @Nullable
    public final ActivityBottomNewBinding includedBottomNew;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final AppCompatImageView ivYuyinClose;
    @NonNull
    public final AppCompatImageView ivYuyinZhuangtai;
    @NonNull
    public final LinearLayout llYuyin;
    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final AppCompatTextView tvShanghuaQuxiao;
    @NonNull
    public final AppCompatTextView tvYuyinMiaoshu;
    @NonNull
    public final WaveView waveView;
    private long mDirtyFlags;

    static {
        // Ten slots: 0 is the root, 1 the include and 2 to 9 the views with ids. setIncludes(0,
        // ...) places the activity_bottom_new include inside the view in slot 0 and puts its
        // binding in slot 1.
        INCLUDES = new IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[]{"activity_bottom_new"}, new int[]{1}, new int[]{R.layout.activity_bottom_new});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fl_content, 2);
        VIEWS_WITH_IDS.put(R.id.ll_yuyin, 3);
        VIEWS_WITH_IDS.put(R.id.iv_yuyin_close, 4);
        VIEWS_WITH_IDS.put(R.id.tv_yuyin_miaoshu, 5);
        VIEWS_WITH_IDS.put(R.id.wave_view, 6);
        VIEWS_WITH_IDS.put(R.id.iv_yuyin_zhuangtai, 7);
        VIEWS_WITH_IDS.put(R.id.tv_shanghua_quxiao, 8);
        VIEWS_WITH_IDS.put(R.id.btn_float_lx, 9);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, which onFieldChange maps to the included bottom binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS);
        this.btnFloatLx = (Button) bindings[9];
        this.flContent = (FrameLayout) bindings[2];
        this.ivYuyinClose = (AppCompatImageView) bindings[4];
        this.ivYuyinZhuangtai = (AppCompatImageView) bindings[7];
        this.llYuyin = (LinearLayout) bindings[3];
        // setContainedBinding on the next line makes the included binding rebind through this
        // binding instead of scheduling its own pass.
        this.includedBottomNew = (ActivityBottomNewBinding) bindings[1];
        setContainedBinding(this.includedBottomNew);
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the layout tag that put the root in slot 0, so calling bind() again on this view
        // throws.
        this.rootFrame.setTag(null);
        this.tvShanghuaQuxiao = (AppCompatTextView) bindings[8];
        this.tvYuyinMiaoshu = (AppCompatTextView) bindings[5];
        this.waveView = (WaveView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit and stays apart from bit 1, which onChangeBottomNew
            // sets. For example, 2 followed by a bottom change gives 3.
            this.mDirtyFlags = 2L;
        }
        // The include is invalidated too, so its own flags also report pending work.
        this.includedBottomNew.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Asked only after this lock is released, so the included binding's lock is never taken
        // while this one is held.
        if (this.includedBottomNew.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included bottom binding, and any other id is ignored.
                return onChangeBottomNew((ActivityBottomNewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBottomNew(ActivityBottomNewBinding bottomNew, int fieldId) {
        // Only fieldId 0 sets bit 1 and returns true, which tells the library to rebind. Any other
        // fieldId changes nothing and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Only the included bottom layout has bindings to run.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending bindings in this same pass, after this binding's
        // flags are reset.
        executeBindingsOn(this.includedBottomNew);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variableId as accepted and stores nothing.
        return true;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag is accepted, and anything else throws
        // below.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
