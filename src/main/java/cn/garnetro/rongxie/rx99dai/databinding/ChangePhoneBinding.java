/*
 * Binds the change_phone layout. The static inflate and bind methods build a ChangePhoneBinding,
 * and its constructor maps the views into public fields and attaches the included titlebar_back
 * layout as a child binding. State lives in mDirtyFlags, guarded by synchronized(this).
 * invalidateAll and titlebar change callbacks set bits in it, hasPendingBindings reads it together
 * with the child's state, and executeBindings clears it and passes the rebind on to the titlebar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ChangePhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView buttonGetYzm;
    @NonNull
    public final Button buttonNext;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etYzm;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final TitlebarBackBinding titlebar;

    static {
        // Six slots for mapped views: index 0 is the root, 1 holds the included titlebar, and 2 to
        // 5 hold the views listed in sViewsWithIds. The include sits inside the root (index 0)
        // under the tag "titlebar_back".
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{1}, new int[]{R.layout.titlebar_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_yzm, 3);
        sViewsWithIds.put(R.id.button_get_yzm, 4);
        sViewsWithIds.put(R.id.button_next, 5);
    }

    public ChangePhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; field 0 is the titlebar, which is the id
        // onFieldChange switches on.
        super(bindingComponent, root, 1);
        // Every bit is set, so the binding reads as pending from the start, before invalidateAll
        // narrows the flags.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonGetYzm = (TextView) bindings[4];
        this.buttonNext = (Button) bindings[5];
        this.etPhone = (EditText) bindings[2];
        this.etYzm = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so once constructed, the static bind would throw
        // for this same root.
        this.mboundView0.setTag(null);
        this.titlebar = (TitlebarBackBinding) bindings[1];
        // Registers the titlebar as a child so that its rebinds are driven from this binding's
        // executeBindings.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation and bit 1 marks a titlebar change, so both together
            // read 3.
            this.mDirtyFlags = 2;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        this.titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included titlebar also counts, so a clean parent with a dirty child
        // still answers true.
        if (this.titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitlebarChanged((TitlebarBackBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 marks the titlebar dirty (bit 1) and returns true; any other id is ignored
     * and returns false.
     */
    private boolean onTitlebarChanged(TitlebarBackBinding Titlebar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and reset under one lock, so a change that arrives afterwards sets
            // bits again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The only bound work here is the included titlebar's pending bindings.
        executeBindingsOn(this.titlebar);
    }

    @NonNull
    public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which uses the layout id to produce this binding class for
        // the inflated root.
        return (ChangePhoneBinding) DataBindingUtil.inflate(inflater, R.layout.change_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.change_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ChangePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChangePhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; a view from another layout, or one whose tag was already
        // cleared, reaches the exception.
        if ("layout/change_phone_0".equals(view.getTag())) {
            return new ChangePhoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; true is returned for every id and value.
        return true;
    }
}
