/*
 * Binds the views of the act_category_setting layout (two buttons, a frame layout and a
 * titlebar_back include) to typed fields and forwards lifecycle calls to the nested title bar
 * binding. The constructor maps five slots, registers the nested binding as observed field 0 and
 * schedules a first pass. invalidateAll and hasPendingBindings also cover the title bar. A title
 * bar change notice sets flag 0x1, and executeBindings clears the flags and then runs the title
 * bar's pending bindings.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;

public class ActCategorySettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root in 0, the included binding in 1 and the three id views in 2 to 4.
        // The include is a direct child of the root, hence index 0 here.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {R.layout.titlebar_back});
        // Slot numbers start at 2 because slots 0 and 1 are taken by the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_zhichu, 2);
        sViewsWithIds.put(R.id.btn_shouru, 3);
        sViewsWithIds.put(R.id.frame_layout, 4);
    }
    // views
    @NonNull
    public final Button btnShouru;
    @NonNull
    public final Button btnZhichu;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitlebarBackBinding titlebarBack;

    // 0x1: included title bar changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;


    public ActCategorySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field is reserved for the included title bar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnShouru = (Button) bindings[3];
        this.btnZhichu = (Button) bindings[2];
        this.frameLayout = (FrameLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is needed only while mapBindings runs, so it is cleared here.
        this.rootLayout.setTag(null);
        this.titlebarBack = (TitlebarBackBinding) bindings[1];
        // Links the nested binding as local field 0, so its notices are routed through
        // onFieldChange below.
        setContainedBinding(this.titlebarBack);
        setRootTag(root);
        // The starting value of all ones becomes 0x2 here, and the title bar is invalidated and a
        // pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Without this call the title bar would keep its old values after a full invalidate of
        // this binding.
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
        // Reports pending work when either this binding or the included title bar is dirty.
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
        // Routes notices from local field 0 (the title bar) and ignores every other id.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(TitlebarBackBinding Titlebar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is acted on: it sets 0x1 and returns true. Other ids leave the flags
            // unchanged and return false.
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
        // The read-and-zero step is locked so that no concurrent flag update is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The nested binding is flushed within this pass, so one pass leaves neither layout
        // pending.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActCategorySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCategorySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.act_category_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActCategorySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCategorySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil returning the binding registered for act_category_setting,
        // which is cast to this type.
        return (ActCategorySettingBinding)DataBindingUtil.inflate(inflater, R.layout.act_category_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActCategorySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCategorySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a view inflated from titlebar_back carries a different tag and is rejected
        // here with a RuntimeException.
        if (!"layout/act_category_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActCategorySettingBinding(bindingComponent, view);
    }
}
