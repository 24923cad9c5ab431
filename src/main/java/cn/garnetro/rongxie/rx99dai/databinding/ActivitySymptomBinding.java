/*
 * Exposes typed fields for the views of one inflated layout and satisfies the data-binding
 * lifecycle without any bound data. The factories either inflate the layout or take an existing
 * root, bind rejects a root with the wrong tag, and the constructor copies nine views out of the
 * slot array before marking the binding dirty. executeBindings, invalidateAll and
 * hasPendingBindings share only mDirtyFlags, each reading or writing it under the instance lock.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.chip.ChipGroup;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.activity_symptom: the reset and confirm texts, the list of fixed symptoms,
 * the chips of custom symptoms and the row that adds one. No variables are bound.
 */
public class ActivitySymptomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reset, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.fl_custom, 4);
        sViewsWithIds.put(R.id.tv_add_custom, 5);
        // For example view_custom_tip takes slot 6, and the constructor reads viewCustomTip from
        // bindings[6] as a plain View.
        sViewsWithIds.put(R.id.view_custom_tip, 6);
        sViewsWithIds.put(R.id.ll_input, 7);
        sViewsWithIds.put(R.id.et_custom, 8);
        sViewsWithIds.put(R.id.tv_done, 9);
    }

    /**
     * Fields are declared alphabetically, not by slot; match each one to the table above through
     * its bindings index, such as etCustom at slot 8.
     */
    @NonNull
    public final EditText etCustom;
    /**
     * Typed as ChipGroup from the design support library, so fl_custom must be a ChipGroup in the
     * layout or the constructor's cast fails.
     */
    @NonNull
    public final ChipGroup flCustom;
    @NonNull
    public final LinearLayout llInput;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvAddCustom;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final View viewCustomTip;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivitySymptomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root at 0 and the nine ids at 1 to 9; the count must stay one above
        // the highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.etCustom = (EditText) bindings[8];
        this.flCustom = (ChipGroup) bindings[4];
        this.llInput = (LinearLayout) bindings[7];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvAddCustom = (TextView) bindings[5];
        this.tvConfirm = (TextView) bindings[2];
        this.tvDone = (TextView) bindings[9];
        this.tvReset = (TextView) bindings[1];
        // Cast to View rather than a subclass, so any view type at view_custom_tip is accepted.
        this.viewCustomTip = (View) bindings[6];
        setRootTag(root);
        // Leaves mDirtyFlags at 1 with a pass scheduled; hasPendingBindings reports true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // This is the only work of a pass, as no view here takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_symptom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent given, the root is returned unattached and its tag is checked by bind
        // like any view passed in from outside.
        return bind(inflater.inflate(R.layout.activity_symptom, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySymptomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySymptomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/activity_symptom_0".equals(view.getTag())) {
            // The message includes the tag found, which tells a wrong layout apart from a view
            // whose tag was already cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySymptomBinding(bindingComponent, view);
    }
}
