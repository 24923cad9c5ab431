/*
 * Gives typed access to the act_add_account_book layout: an EditText, an ImageView, a Button and
 * an included title bar binding. Five slots hold the root at 0, the titlebar_back include at 1 and
 * the three ids at 2 to 4; the constructor casts each slot into its field. The nested binding
 * shares the dirty-flag cycle: invalidation, pending checks and execution all reach it. No
 * variables are bound, so executeBindings only clears flags and runs the title bar's pending
 * bindings.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;

public class ActAddAccountBookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One entry for each of the five slots. The include declared in the root (slot 0) is bound
        // from R.layout.titlebar_back into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar_back"},
            new int[] {1},
            new int[] {cn.garnetro.rongxie.rx99dai.R.layout.titlebar_back});
        // Ids start at slot 2 because the include holds slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_zb, 2);
        sViewsWithIds.put(R.id.iv_mrzb, 3);
        sViewsWithIds.put(R.id.button_save, 4);
    }
    // views
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final EditText etZb;
    @NonNull
    public final ImageView ivMrzb;
    @NonNull
    private final LinearLayout llRoot;
    /**
     * invalidateAll and hasPendingBindings dereference this field directly, so it is non-null only
     * if the layout keeps the include.
     */
    @Nullable
    public final TitlebarBackBinding titlebarBack;

    public ActAddAccountBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the title bar at local id 0.
        super(bindingComponent, root, 1);
        // The count 5 must match the highest slot plus one; a smaller count would leave
        // button_save at slot 4 out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonSave = (android.widget.Button) bindings[4];
        this.etZb = (android.widget.EditText) bindings[2];
        this.ivMrzb = (android.widget.ImageView) bindings[3];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the slot-0 marker on the root, so bind refuses the same view afterwards.
        this.llRoot.setTag(null);
        this.titlebarBack = (cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) bindings[1];
        // Makes this binding the child's container, and executeBindings then runs the child
        // through executeBindingsOn.
        setContainedBinding(this.titlebarBack);
        setRootTag(root);
        // Placed after titlebarBack is set, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and assigning it replaces both the all-ones start
                // value and any 0x1 title bar flag.
                mDirtyFlags = 0x2L;
        }
        // The child is marked dirty as well, so it reports pending work until rebound.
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
        // Returns true when only the child has work, even with flags at 0 here.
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
            // Local id 0 is the title bar; other ids are ignored and return false.
            case 0 :
                return onChangeTitlebar((cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding Titlebar, int fieldId) {
        // Field id 0 ORs in 0x1; for example, 0 becomes 0x1 and hasPendingBindings turns true.
        // Other field ids change nothing.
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
        // Runs outside the lock, after this binding's flags are already 0.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActAddAccountBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddAccountBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the class by layout id; the cast depends on
        // R.layout.act_add_account_book mapping here.
        return (ActAddAccountBookBinding) DataBindingUtil.inflate(inflater, R.layout.act_add_account_book, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ActAddAccountBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddAccountBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so root layout_ attributes are ignored; bind then validates the tag.
        return bind(inflater.inflate(R.layout.act_add_account_book, null, false), bindingComponent);
    }

    @NonNull
    public static ActAddAccountBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAddAccountBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException showing the tag when the view is not an unbound
        // act_add_account_book root.
        if (!"layout/act_add_account_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAddAccountBookBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
        flag mapping end*/
}
