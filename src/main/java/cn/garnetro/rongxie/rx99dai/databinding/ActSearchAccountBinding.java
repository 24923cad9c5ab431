/*
 * Gives callers the views of the account search screen as typed fields. A static factory inflates
 * the layout or accepts a view carrying this layout's tag. The constructor picks the views out of
 * the tree with mapBindings and schedules one pass. With no includes, variables or observed
 * fields, that pass only clears a single dirty flag, so the typed fields are all this binding
 * provides.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.act_search_account: the search box with its clear icon, the cancel text,
 * the result list and the empty panel. No variables are bound.
 */
public class ActSearchAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include tags: mapBindings places views by id only.
        sIncludes = null;
        // Each id takes the slot given here in the array from mapBindings; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.iv_clear, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.rv_accounts, 4);
        sViewsWithIds.put(R.id.layout_empty, 5);
    }

    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RecyclerView rvAccounts;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public ActSearchAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observers are reserved, which is why onFieldChange never marks a flag.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above. The count must exceed the highest slot
        // used, 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        // Each cast relies on the view type declared in the layout. If the layout changes a type,
        // construction fails with ClassCastException.
        this.etSearch = (EditText) bindings[1];
        this.ivClear = (ImageView) bindings[2];
        this.layoutEmpty = (LinearLayout) bindings[5];
        this.rvAccounts = (RecyclerView) bindings[4];
        this.tvCancel = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since the only reason to rebind is this call.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from the first invalidateAll until executeBindings runs.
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
            // Nothing is written to the views. Clearing the flag is the whole pass, and afterwards
            // hasPendingBindings is false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActSearchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSearchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class by the layout id and builds it. A non-null parent with
        // attachToRoot false only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.act_search_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActSearchAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSearchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not applied.
        return bind(inflater.inflate(R.layout.act_search_account, null, false), bindingComponent);
    }

    @NonNull
    public static ActSearchAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSearchAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/act_search_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // After this constructor the root's tag is null, so binding the same view again fails the
        // check above.
        return new ActSearchAccountBinding(bindingComponent, view);
    }
}
