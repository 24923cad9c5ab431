/*
 * Binds the act_template layout: a scroll view, two RecyclerViews, an edit row and an add row,
 * plus four included layouts (a title bar, a progress wheel and two header blocks), each with its
 * own child binding. The constructor fills a 14-slot array through mapBindings, assigns the
 * fields, links every child binding and then invalidates, which cascades to all four children.
 * Each child is an observed local field with its own dirty bit, and bit 0x10 stands for a full
 * refresh. executeBindings forwards to all four children whichever bits are set. The layout
 * declares no variables of its own.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garnetro.rongxie.rx99dai.R;

public class ActTemplateBinding extends ViewDataBinding {

    /**
     * For each container slot, records which layouts it includes and the slots their bindings land
     * in.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * All bits are set, so the binding reads as pending until the constructor's invalidateAll sets
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final AppCompatImageView editIcon;
    /**
     * Taken from slot 5, the second of the two header includes listed for slot 2.
     */
    @Nullable
    public final LayoutAcountModelHeaderBinding headerFirst;
    /**
     * Taken from slot 4, the first header include listed for slot 2.
     */
    @Nullable
    public final LayoutAcountModelHeaderBinding headerSecond;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final LinearLayout addLayout;

    @Nullable
    public final LayoutProgressWheelBinding progressWheel;

    /**
     * Filled from slot 9, the view with id recyclerView_shouru.
     */
    @NonNull
    public final RecyclerView incomeList;

    /**
     * Filled from slot 8, the view with id recyclerView_zhichu.
     */
    @NonNull
    public final RecyclerView expenseList;

    @NonNull
    public final NestedScrollView scrollView;

    @Nullable
    public final TitlebarBackBinding titlebarBack;

    @NonNull
    public final AppCompatTextView editLabel;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 slots: 0 to 2 are the tagged containers, 3 to 6 the included bindings, and 7 to 13
        // the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The title bar include sits in slot 0, the root, and its binding goes to slot 3.
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{3}, new int[]{R.layout.titlebar_back});
        // The progress wheel include sits in slot 1, the RelativeLayout, and its binding goes to
        // slot 6.
        sIncludes.setIncludes(1, new String[]{"layout_progress_wheel"}, new int[]{6}, new int[]{R.layout.layout_progress_wheel});
        // Both headers come from the same layout inside slot 2 and bind to slots 4 and 5, in the
        // order listed.
        sIncludes.setIncludes(2, new String[]{"layout_acount_model_header", "layout_acount_model_header"}, new int[]{4, 5}, new int[]{R.layout.layout_acount_model_header, R.layout.layout_acount_model_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.recyclerView_zhichu, 8);
        sViewsWithIds.put(R.id.recyclerView_shouru, 9);
        sViewsWithIds.put(R.id.ll_bianji, 10);
        sViewsWithIds.put(R.id.iv_bianji, 11);
        sViewsWithIds.put(R.id.tv_bianji, 12);
        sViewsWithIds.put(R.id.ll_tianjia, 13);
    }

    /**
     * These containers (slots 0 to 2) hold the includes; they are used only in the constructor to
     * clear their marker tags.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final LinearLayout bodyLayout;

    public ActTemplateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields, one for each child binding; onFieldChange maps ids 0 to 3 to
        // bits 0x1 to 0x8.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.editIcon = (AppCompatImageView) bindings[11];
        // Slot 5 goes to headerFirst and slot 4 to headerSecond; swapping the indexes would swap
        // which header each field and dirty bit refers to.
        this.headerFirst = (LayoutAcountModelHeaderBinding) bindings[5];
        setContainedBinding(this.headerFirst);
        this.headerSecond = (LayoutAcountModelHeaderBinding) bindings[4];
        setContainedBinding(this.headerSecond);
        this.editLayout = (LinearLayout) bindings[10];
        this.addLayout = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tags on all three containers, slots 0 to 2. Slot 0 is the root, and
        // setRootTag later attaches the binding to it.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.progressWheel = (LayoutProgressWheelBinding) bindings[6];
        setContainedBinding(this.progressWheel);
        this.incomeList = (RecyclerView) bindings[9];
        this.expenseList = (RecyclerView) bindings[8];
        this.scrollView = (NestedScrollView) bindings[7];
        this.titlebarBack = (TitlebarBackBinding) bindings[3];
        setContainedBinding(this.titlebarBack);
        this.editLabel = (AppCompatTextView) bindings[12];
        setRootTag(root);
        // Must follow every child assignment, because invalidateAll dereferences all four
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit, one place above the four child bits; plain assignment
            // drops any child bits set earlier.
            this.mDirtyFlags = 0x10L;
        }
        // The children are invalidated in the same order that executeBindings runs them.
        this.titlebarBack.invalidateAll();
        this.headerSecond.invalidateAll();
        this.headerFirst.invalidateAll();
        this.progressWheel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first child that has pending work, so the children after it are not
        // asked.
        if (this.titlebarBack.hasPendingBindings()) {
            return true;
        }
        if (this.headerSecond.hasPendingBindings()) {
            return true;
        }
        if (this.headerFirst.hasPendingBindings()) {
            return true;
        }
        if (this.progressWheel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id and value are accepted, nothing is stored, and true
        // is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on local field id: 0 is headerFirst, 1 headerSecond, 2 titlebarBack and 3
        // progressWheel. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderFirst((LayoutAcountModelHeaderBinding) object, fieldId);
            case 1:
                return onChangeHeaderSecond((LayoutAcountModelHeaderBinding) object, fieldId);
            case 2:
                return onChangeTitlebarBack((TitlebarBackBinding) object, fieldId);
            case 3:
                return onChangeProgressWheel((LayoutProgressWheelBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderFirst(LayoutAcountModelHeaderBinding HeaderFirst, int fieldId) {
        // Only field id 0 counts: after invalidateAll this gives 0x10 | 0x1 = 0x11. Other ids
        // return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderSecond(LayoutAcountModelHeaderBinding HeaderSecond, int fieldId) {
        // Bit 0x2: if both headers change after invalidateAll, the flags become 0x13.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitlebarBack(TitlebarBackBinding TitlebarBack, int fieldId) {
        // Bit 0x4 marks the title bar child.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressWheel(LayoutProgressWheelBinding ProgressWheel, int fieldId) {
        // Bit 0x8: with all four children changed after invalidateAll, the flags read 0x1F.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so a change during the pass marks the next pass.
            // All four children run every time, in a fixed order.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.titlebarBack);
        executeBindingsOn(this.headerSecond);
        executeBindingsOn(this.headerFirst);
        executeBindingsOn(this.progressWheel);
    }

    @NonNull
    public static ActTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component was registered with DataBindingUtil as the default, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_template, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.act_template, null, false), bindingComponent);
    }

    @NonNull
    public static ActTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTemplateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from act_template carries this tag. Any other tag, null included,
        // throws with the tag in the message.
        if (!"layout/act_template_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActTemplateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): headerFirst
        flag 1 (0x2L): headerSecond
        flag 2 (0x4L): titlebarBack
        flag 3 (0x8L): progressWheel
        flag 4 (0x10L): null
    flag mapping end*/
}
