/*
 * Binds act_vip_intrpduce: a LinearLayout root with six child views found by id (a back icon,
 * three TextViews, a CircleImageView and a Button) exposed as public fields. There are no
 * includes, variables or observed fields, so invalidateAll just sets one dirty bit and schedules a
 * pass that clears it. The static helpers either inflate the layout or attach to a view already
 * inflated from it, checking its marker tag first.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ActVipIntrpduceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ImageView backIcon;

    static {
        // Slots 1 to 6 follow this order, and each field is cast from its slot; a view whose type
        // in the layout differs from its field's type fails with a ClassCastException in the
        // constructor.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_vip, 2);
        sViewsWithIds.put(R.id.iv_touxiang, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_expire, 5);
        sViewsWithIds.put(R.id.button_next, 6);
    }

    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView expireText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView vipText;

    public ActVipIntrpduceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, consistent with onFieldChange reporting no change for any
        // id.
        super(bindingComponent, root, 0);
        // Seven slots: 0 for the root plus one for each of the six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.nextButton = (Button) bindings[6];
        this.backIcon = (ImageView) bindings[1];
        // Slot 3 is the view with id iv_touxiang.
        this.avatarImage = (CircleImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root itself; this clears the marker tag that bind checked before
        // setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.expireText = (TextView) bindings[5];
        this.nameText = (TextView) bindings[4];
        this.vipText = (TextView) bindings[2];
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag; executeBindings resets it to 0.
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
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flag under the lock is all a pass does, since nothing in the layout is
            // bound to data.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActVipIntrpduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipIntrpduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_vip_intrpduce, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActVipIntrpduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipIntrpduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.act_vip_intrpduce, null, false), bindingComponent);
    }

    @NonNull
    public static ActVipIntrpduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipIntrpduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from act_vip_intrpduce carries this tag. Any other tag, null
        // included, throws with the tag in the message.
        if (!"layout/act_vip_intrpduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActVipIntrpduceBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
