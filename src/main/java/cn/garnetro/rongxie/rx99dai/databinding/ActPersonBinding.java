/*
 * Gives callers the views of the person screen as typed fields. A static factory either inflates
 * the layout or takes a view already inflated with this layout's tag. The constructor then
 * collects the views with mapBindings, makes the included title bar a child binding and schedules
 * a first pass. No pass sets view properties here: each one clears the dirty flags and hands over
 * to the title bar's binding, which keeps its own pending state.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.act_person: the included title bar, the avatar, the nickname, gender and
 * phone rows, the WeChat state and the log-out button. No variables are bound.
 */
public class ActPersonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 slots: the root at 0, the include at 1 and the ids below after them.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Inside the root (slot 0), the include named titlebar_back is built from
        // R.layout.titlebar_back. Its binding, not a plain view, lands in slot 1 of the array.
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{1}, new int[]{R.layout.titlebar_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.layout_nickname, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.layout_gender, 5);
        sViewsWithIds.put(R.id.tv_gender, 6);
        sViewsWithIds.put(R.id.layout_phone, 7);
        sViewsWithIds.put(R.id.tv_phone, 8);
        sViewsWithIds.put(R.id.tv_wechat, 9);
        sViewsWithIds.put(R.id.btn_logout, 10);
    }

    @NonNull
    public final Button btnLogout;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final LinearLayout layoutGender;
    @NonNull
    public final LinearLayout layoutNickname;
    @NonNull
    public final LinearLayout layoutPhone;
    @Nullable
    public final TitlebarBackBinding titleBar;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set, so a pending rebind is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public ActPersonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Each include is an observed local field, in the order of its flag below.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and fills 11 slots: the root, the include and the nine ids
        // mapped above. The count must exceed the highest slot used, 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks for on this root view.
        this.rootLayout.setTag(null);
        this.btnLogout = (Button) bindings[10];
        this.ivAvatar = (CircleImageView) bindings[2];
        this.layoutGender = (LinearLayout) bindings[5];
        this.layoutNickname = (LinearLayout) bindings[3];
        this.layoutPhone = (LinearLayout) bindings[7];
        this.titleBar = (TitlebarBackBinding) bindings[1];
        // Makes this binding the title bar's container, so a rebind the title bar asks for is
        // routed through this binding's own request.
        setContainedBinding(this.titleBar);
        this.tvGender = (TextView) bindings[6];
        this.tvNickname = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[8];
        this.tvWechat = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate-all flag and bit 0x1 belongs to the title bar, so this
            // call leaves the flags at 0x2.
            this.mDirtyFlags = 0x2L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags decide first; only when they are all clear does the answer depend on the
            // title bar.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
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
                // Field id 0 means the whole included object changed, so bit 0x1 is set. Any
                // single-property change returns false and leaves the flags as they are. Example:
                // 0x2 after construction becomes 0x3.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock before the work means a change that arrives during
            // this pass sets a bit again and is not lost.
            this.mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings now, as part of this pass.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.act_person, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are dropped, and then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.act_person, null, false), bindingComponent);
    }

    @NonNull
    public static ActPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, including null, throws.
        if (!"layout/act_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor clears the root's tag, so a second bind on the same view sees null in
        // the check above and throws.
        return new ActPersonBinding(bindingComponent, view);
    }
}
