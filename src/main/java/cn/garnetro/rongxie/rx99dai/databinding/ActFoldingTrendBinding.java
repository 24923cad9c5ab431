/*
 * Binds the act_folding_trend layout to typed fields and manages the included title bar binding.
 * The layout holds a scroll view, a MonthPayIncomeLineView, a recycler, a no-data container, two
 * plain View lines and a titlebar_back include. The constructor fills a ten-slot array, registers
 * the title bar as observed field 0, then calls invalidateAll to schedule the first pass. Flag bit
 * 0x1 records title bar changes reported through onFieldChange. executeBindings clears the flags
 * and flushes the title bar. There are no data variables, so the outer pass changes no view
 * properties.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.lineview.MonthPayIncomeLineView;

public class ActFoldingTrendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root in 0, the titlebar_back binding in 1 and eight id views in 2 to 9.
        // The include is placed directly under the root (index 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {R.layout.titlebar_back});
        // With eight ids after the two reserved slots, the last id lands in slot 9, and the array
        // size of 10 covers it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_shouzhi_yuefen, 2);
        sViewsWithIds.put(R.id.iv_xiajiantou, 3);
        sViewsWithIds.put(R.id.view_line_shouru, 4);
        sViewsWithIds.put(R.id.view_line_zhichu, 5);
        sViewsWithIds.put(R.id.hsv, 6);
        sViewsWithIds.put(R.id.mpil, 7);
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.ll_nodata, 9);
    }
    // views
    @NonNull
    public final HorizontalScrollView hsv;
    @NonNull
    public final AppCompatImageView ivXiajiantou;
    @NonNull
    public final LinearLayout llNodata;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MonthPayIncomeLineView mpil;
    @NonNull
    public final RecyclerView recycler;
    @Nullable
    public final TitlebarBackBinding titlebarBack;
    @NonNull
    public final AppCompatTextView tvShouzhiYuefen;
    @NonNull
    public final View viewLineShouru;
    @NonNull
    public final View viewLineZhichu;

    // 0x1: included title bar changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;


    public ActFoldingTrendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed field is the included title bar at local field 0.
        super(bindingComponent, root, 1);
        // The count of 10 must equal the highest slot plus one, or the lookups below go out of
        // range.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.hsv = (HorizontalScrollView) bindings[6];
        this.ivXiajiantou = (AppCompatImageView) bindings[3];
        this.llNodata = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared once mapping has located it.
        this.rootLayout.setTag(null);
        this.mpil = (MonthPayIncomeLineView) bindings[7];
        this.recycler = (RecyclerView) bindings[8];
        this.titlebarBack = (TitlebarBackBinding) bindings[1];
        // Makes the title bar's change notices arrive at onFieldChange as local field 0.
        setContainedBinding(this.titlebarBack);
        this.tvShouzhiYuefen = (AppCompatTextView) bindings[2];
        // The two line views are typed as plain View, so only View methods are available on them
        // without a cast.
        this.viewLineShouru = (View) bindings[4];
        this.viewLineZhichu = (View) bindings[5];
        setRootTag(root);
        // Called last, after every field is assigned, because invalidateAll dereferences
        // titlebarBack.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces any earlier bits, and invalidating the title bar keeps the
                // two bindings in step.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the title bar counts as pending for this binding as well.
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
        // Local field 0 is the only observed field, so every other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(TitlebarBackBinding Titlebar, int fieldId) {
        switch (fieldId) {
            // A change on field id 0 sets bit 0x1 and returns true to mark it handled. Other field
            // ids return false with the flags unchanged.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically against the writers in invalidateAll and
        // onChangeTitlebar.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the title bar's pending bindings after the outer flags are cleared, in the same
        // pass.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActFoldingTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActFoldingTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes the result through bind's tag check.
        return bind(inflater.inflate(R.layout.act_folding_trend, null, false), bindingComponent);
    }

    @NonNull
    public static ActFoldingTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActFoldingTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent supplied, DataBindingUtil chooses the binding for act_folding_trend, and
        // the result is cast to this class.
        return (ActFoldingTrendBinding)DataBindingUtil.inflate(inflater, R.layout.act_folding_trend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActFoldingTrendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActFoldingTrendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this string, including a null tag, by throwing
        // before any fields are set.
        if (!"layout/act_folding_trend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActFoldingTrendBinding(bindingComponent, view);
    }
}
