/*
 * Ties R.layout.act_notifi to typed view fields. The constructor looks up the title-bar include,
 * the reminder list and the add button once, and the static inflate and bind methods are the ways
 * to create the binding. Nothing else is bound, so the dirty flags only track the include and a
 * full rebind. A binding pass clears the flags and runs the title bar's own binding.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.act_notifi: the included title bar, the list of reminders and the add
 * button. No variables are bound.
 */
public class ActNotifiBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 4 slots: the root at 0, the include at 1 and the ids below after them.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Includes that sit directly under the root in slot 0: the one tagged "titlebar_back" goes
        // to slot 1 and is bound as R.layout.titlebar_back.
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{1}, new int[]{R.layout.titlebar_back});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor: rv_notify is read back as
        // bindings[2] and btn_add as bindings[3].
        sViewsWithIds.put(R.id.rv_notify, 2);
        sViewsWithIds.put(R.id.btn_add, 3);
    }

    @NonNull
    public final Button btnAdd;
    @NonNull
    public final RecyclerView rvNotify;
    @Nullable
    public final TitlebarBackBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a change to the title-bar include and bit 0x2 a full rebind. -1 sets every bit
     * until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActNotifiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Each include is an observed local field, in the order of its flag below.
        super(bindingComponent, root, 1);
        // Fills a 4-slot array (root, include, list, button), so each cast below depends on the
        // slot numbers from the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked; setRootTag below then attaches this
        // binding to the root so it can be found from the view.
        this.rootLayout.setTag(null);
        this.btnAdd = (Button) bindings[3];
        this.rvNotify = (RecyclerView) bindings[2];
        this.titleBar = (TitlebarBackBinding) bindings[1];
        // Makes this binding the include's container, so a rebind the include requests is routed
        // through this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so hasPendingBindings stays true until
        // executeBindings has run it.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (this.titleBar.hasPendingBindings()) {
            return true;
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
        // A change to a whole include (field id 0) marks that include's flag.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    // True tells the base class a rebind is needed; any other local field or field
                    // id is ignored.
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the include runs, so a change that arrives during the
            // pass sets them again and gets a pass of its own.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActNotifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActNotifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id and honours root and
        // attachToRoot.
        return DataBindingUtil.inflate(inflater, R.layout.act_notifi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActNotifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActNotifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout parameters; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.act_notifi, null, false), bindingComponent);
    }

    @NonNull
    public static ActNotifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActNotifiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of act_notifi carries this tag; a view from any other layout fails here,
        // with its actual tag in the message.
        if (!"layout/act_notifi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActNotifiBinding(bindingComponent, view);
    }
}
