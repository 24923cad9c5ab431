/*
 * Binds act_write_book: a LinearLayout root with six views found by id (a back icon, two
 * TextViews, two Buttons and a FrameLayout) exposed as public fields. There are no includes,
 * variables or observed fields, so the one dirty bit only marks that a pass is due, and
 * executeBindings just clears it. Instances come from the inflate helpers, or from bind on a view
 * whose marker tag names this layout.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

public class ActWriteBookBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Button incomeButton;

    @NonNull
    public final Button expenseButton;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView backIcon;

    static {
        // Slots 1 to 6 follow this order: for example btn_zhichu fills slot 3 for expenseButton,
        // and btn_shouru fills slot 4 for incomeButton.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_moban, 2);
        sViewsWithIds.put(R.id.btn_zhichu, 3);
        sViewsWithIds.put(R.id.btn_shouru, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.frame_layout, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView templateText;

    public ActWriteBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, consistent with onFieldChange reporting no change for any
        // id.
        super(bindingComponent, root, 0);
        // Seven slots: 0 for the root plus one for each of the six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.incomeButton = (Button) bindings[4];
        this.expenseButton = (Button) bindings[3];
        // Slot 6 is the view with id frame_layout.
        this.frameLayout = (FrameLayout) bindings[6];
        this.backIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root itself; this clears the marker tag that bind checked before
        // setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[5];
        // Slot 2 is the view with id tv_moban.
        this.templateText = (TextView) bindings[2];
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
    public static ActWriteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActWriteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and attaches the view
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.act_write_book, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActWriteBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActWriteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        return bind(inflater.inflate(R.layout.act_write_book, null, false), bindingComponent);
    }

    @NonNull
    public static ActWriteBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActWriteBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from act_write_book carries this tag. Any other tag, null included,
        // throws with the tag in the message.
        if (!"layout/act_write_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActWriteBookBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
