/*
 * Binds the act_suggestion layout to typed fields: a root LinearLayout, an EditText, a Button and
 * an included titlebar_back layout that has its own TitlebarBackBinding. The constructor walks the
 * inflated tree once through mapBindings, stores the views, links the child binding and marks
 * everything dirty. The static inflate and bind helpers are the ways to get an instance. The
 * layout declares no variables, so the dirty bits only record that a pass is due, and every pass
 * forwards to the title bar binding.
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

import cn.garnetro.rongxie.rx99dai.R;

public class ActSuggestionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: 0 is the root, 1 is the included title bar, and 2 and 3 are the
        // views looked up by id. The include sits directly inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{1}, new int[]{R.layout.titlebar_back});
        // Maps view ids to slots, so mapBindings can place views that carry no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_review, 2);
        sViewsWithIds.put(R.id.button_submit, 3);
    }

    /**
     * All bits are set, so the binding counts as pending until invalidateAll in the constructor
     * replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText reviewInput;

    @Nullable
    public final TitlebarBackBinding titlebarBack;
    @NonNull
    private final LinearLayout rootLayout;

    public ActSuggestionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the count of observed local fields; it has to match the single
        // case that onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[3];
        this.reviewInput = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root view itself; this removes the marker tag that bind checked before
        // setRootTag attaches the binding to the root.
        this.rootLayout.setTag(null);
        this.titlebarBack = (TitlebarBackBinding) bindings[1];
        // Registers the title bar binding as a child of this one, so it takes part in this
        // binding's rebinds.
        setContainedBinding(this.titlebarBack);
        setRootTag(root);
        // Has to come last, because invalidateAll dereferences titlebarBack; calling it before
        // that field is assigned would throw a NullPointerException.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh flag; plain assignment replaces any bits already set
            // instead of adding to them.
            this.mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding as well means a single call refreshes both levels.
        this.titlebarBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only this read; the child's pending state is checked outside it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titlebarBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id and value are accepted, nothing is stored, and
        // success is reported.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitlebarBack((TitlebarBackBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitlebarBack(TitlebarBackBinding TitlebarBack, int fieldId) {
        // Only field id 0 sets bit 0x1: after invalidateAll, a change gives 0x2 | 0x1 = 0x3. Any
        // other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while
            // bindings run sets fresh bits for the next pass. The child is executed on every pass,
            // whatever bits were set.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.titlebarBack);
    }

    @NonNull
    public static ActSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component was registered with DataBindingUtil as the default, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_suggestion, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.act_suggestion, null, false), bindingComponent);
    }

    @NonNull
    public static ActSuggestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSuggestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from act_suggestion carries this tag. Any other tag, null included,
        // throws with the actual tag in the message.
        if (!"layout/act_suggestion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActSuggestionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titlebarBack
        flag 1 (0x2L): null
    flag mapping end*/
}
