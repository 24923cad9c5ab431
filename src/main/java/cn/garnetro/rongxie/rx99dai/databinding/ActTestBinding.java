/*
 * Binds the act_test layout, a ConstraintLayout root holding one X5CoreWebView found by id, and
 * exposes that view as a field. There are no includes, variables or observed fields, so the single
 * dirty bit only records that a pass is due, and executeBindings just clears it. Instances come
 * from the inflate helpers, or from bind on a view that carries the act_test marker tag.
 */
package cn.garnetro.rongxie.rx99dai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.webview.X5CoreWebView;

public class ActTestBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final X5CoreWebView webView;

    static {
        // Static initializers run in text order, so this block has to stay after the initializer
        // that creates the map.
        sViewsWithIds.put(R.id.webview, 1);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ActTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, consistent with onFieldChange reporting no change for any
        // id.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the view with id webview.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Slot 0 is the root itself; this clears the marker tag that bind checked before
        // setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.webView = (X5CoreWebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag: invalidateAll sets it and executeBindings clears it.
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
        // No variables exist, so any id and value are accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag under the lock is all a pass does here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_test, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.act_test, null, false), bindingComponent);
    }

    @NonNull
    public static ActTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from act_test carries this tag. Any other tag, null included,
        // throws with the tag in the message.
        if (!"layout/act_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActTestBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
