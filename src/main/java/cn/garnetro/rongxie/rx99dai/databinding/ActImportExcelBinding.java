/*
 * Binds the act_import_excel layout to typed fields: two tappable rows with their time text views,
 * an import button and a titlebar_back include. The constructor maps seven slots, registers the
 * title bar binding as observed field 0 and calls invalidateAll to start the first pass. The outer
 * flags and the title bar's flags are handled together. invalidateAll resets both,
 * hasPendingBindings checks both, and executeBindings clears its own word and then flushes the
 * title bar. A title bar change notice sets flag 0x1.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ActImportExcelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root in 0, the include in 1 and the id views in 2 to 6. The include
        // hangs directly off the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {R.layout.titlebar_back});
        // The start row and its time text take slots 2 and 3, and the end row and its text take 4
        // and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_start, 2);
        sViewsWithIds.put(R.id.tv_start_time, 3);
        sViewsWithIds.put(R.id.ll_end, 4);
        sViewsWithIds.put(R.id.tv_end_time, 5);
        sViewsWithIds.put(R.id.button_import, 6);
    }
    // views
    @NonNull
    public final Button buttonImport;
    @NonNull
    public final LinearLayout llEnd;
    @NonNull
    public final LinearLayout llStart;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitlebarBackBinding titlebarBack;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvStartTime;

    // 0x1: included title bar changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;


    public ActImportExcelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed field slot for the nested title bar binding.
        super(bindingComponent, root, 1);
        // Seven matches the highest mapped slot, 6, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonImport = (Button) bindings[6];
        this.llEnd = (LinearLayout) bindings[4];
        this.llStart = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag was needed only to find it during mapping, so it is cleared here.
        this.rootLayout.setTag(null);
        this.titlebarBack = (TitlebarBackBinding) bindings[1];
        // Registers the title bar as local field 0, so its notices reach onFieldChange.
        setContainedBinding(this.titlebarBack);
        this.tvEndTime = (TextView) bindings[5];
        this.tvStartTime = (TextView) bindings[3];
        setRootTag(root);
        // Runs after all fields are assigned. It sets 0x2, invalidates the title bar and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Keeps the included title bar from holding stale values after this binding is
        // invalidated.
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
        // Returns true if the included title bar still has work, even when the outer flags are
        // zero.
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
        // Only localFieldId 0 maps to the title bar. Anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(TitlebarBackBinding Titlebar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0x1 under the lock and returns true. Other fieldIds change
            // nothing and return false.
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
        // Reads and zeroes the flags under the lock, so an update posted during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title bar is flushed in the same pass, after the outer flags are reset.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActImportExcelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActImportExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then verifies the root tag in bind.
        return bind(inflater.inflate(R.layout.act_import_excel, null, false), bindingComponent);
    }

    @NonNull
    public static ActImportExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActImportExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class for act_import_excel, and the cast assumes it
        // is this class.
        return (ActImportExcelBinding)DataBindingUtil.inflate(inflater, R.layout.act_import_excel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActImportExcelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActImportExcelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or with no tag, throws here, so the constructor only
        // sees this layout's tree.
        if (!"layout/act_import_excel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActImportExcelBinding(bindingComponent, view);
    }
}
