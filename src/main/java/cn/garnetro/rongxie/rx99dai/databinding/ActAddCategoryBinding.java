/*
 * Gives typed access to act_add_category: an AppCompatEditText, a CircleImageView and a nested
 * title bar binding. The root takes slot 0, the titlebar_back include slot 1, and the two ids
 * slots 2 and 3 of a four-slot array. Dirty-flag handling covers both this binding and the title
 * bar: invalidating, checking for pending work and executing each reach the child. No variables
 * exist, so no view here is written during executeBindings.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActAddCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four entries, one per slot. The include inside the root (slot 0) goes to slot 1 and is
        // built from R.layout.titlebar_back.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {cn.garnetro.rongxie.rx99dai.R.layout.titlebar_back});
        // Ids begin at 2 because slot 1 holds the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
    }
    // views
    @NonNull
    public final AppCompatEditText etName;
    @NonNull
    public final CircleImageView ivIcon;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Dereferenced without a null check in invalidateAll and hasPendingBindings, so the layout
     * must keep the include.
     */
    @Nullable
    public final TitlebarBackBinding titlebarBack;

    public ActAddCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the title bar, local id 0.
        super(bindingComponent, root, 1);
        // Four slots: root, include, et_name and iv_icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etName = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.ivIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's marker tag makes a second bind on this view throw.
        this.rootLayout.setTag(null);
        this.titlebarBack = (cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) bindings[1];
        // Sets this binding as the child's container; executeBindings drives the child through
        // executeBindingsOn.
        setContainedBinding(this.titlebarBack);
        setRootTag(root);
        // Must follow the titlebarBack assignment, since invalidateAll uses it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 sets the full-rebind bit alone, replacing the start value and any
                // 0x1 flag.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child so it also rebinds on the next pass.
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
        // Pending work in the child alone still makes this return true.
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
        switch (localFieldId) {
            // Local id 0 is the title bar; other ids return false.
            case 0 :
                return onChangeTitlebar((cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding Titlebar, int fieldId) {
        // Field id 0 sets 0x1, so 0x2 becomes 0x3. Other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child after the flags are cleared and outside the lock.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActAddCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on R.layout.act_add_category mapping to this class.
        return (ActAddCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.act_add_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not applied; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.act_add_category, null, false), bindingComponent);
    }

    @NonNull
    public static ActAddCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or one whose marker was already cleared by an
        // earlier binding.
        if (!"layout/act_add_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAddCategoryBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
        flag mapping end*/
}
