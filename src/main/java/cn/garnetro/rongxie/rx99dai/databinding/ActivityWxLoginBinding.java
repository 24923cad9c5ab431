/*
 * Holds typed references to the three views of the WeChat login layout: a close icon, a button and
 * a text view. mapBindings fills a 4-slot array with the root in slot 0, and the constructor casts
 * the slots into fields, clears the root tag, attaches itself to the root and marks itself dirty.
 * No variables are bound, so a rebind only resets the flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ActivityWxLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    private long dirtyFlags;
    @NonNull
    public final Button buttonWx;
    @NonNull
    public final ImageView ivClose;
    /**
     * Private, so callers reach the root through getRoot().
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvMore;

    public ActivityWxLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit set; invalidateAll below narrows the flags to 1.
        this.dirtyFlags = -1;
        // Size 4 covers the root at 0 plus iv_close at 1, button_wx at 2 and tv_more at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex);
        this.buttonWx = (Button) bindings[2];
        this.ivClose = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag bind checked, so a second bind of this root throws.
        this.rootLayout.setTag((Object) null);
        this.tvMore = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Valid only while DataBindingUtil maps activity_wx_login to this class.
        return (ActivityWxLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_wx_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_wx_login, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWxLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this exact tag, including an already bound root, throws.
        if ("layout/activity_wx_login_0".equals(view.getTag())) {
            return new ActivityWxLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Runs once at class load; the largest slot here must stay below the constructor's array
        // size of 4.
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.iv_close, 1);
        viewIdToIndex.put(R.id.button_wx, 2);
        viewIdToIndex.put(R.id.tv_more, 3);
    }
}
