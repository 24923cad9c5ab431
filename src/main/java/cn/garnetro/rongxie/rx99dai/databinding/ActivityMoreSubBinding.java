/*
 * Binds the activity_more_sub layout: a root LinearLayout, a RelativeLayout container, a
 * RecyclerView and two included layouts, a back title bar and a progress wheel. mapBindings fills
 * five slots, and the two included bindings take slots 2 and 3 as contained bindings.
 * Invalidation, pending checks and execution all fan out from this binding to both includes. Dirty
 * bits 1 and 2 record a change in the title bar or the progress wheel, and bit 4 records
 * invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garnetro.rongxie.rx99dai.R;

public class ActivityMoreSubBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The title bar include sits inside the view in slot 0 and its binding lands in slot 2.
        // The progress wheel include sits inside slot 1 and lands in slot 3.
        INCLUDES.setIncludes(0, new String[]{"titlebar_back"}, new int[]{2}, new int[]{R.layout.titlebar_back});
        INCLUDES.setIncludes(1, new String[]{"layout_progress_wheel"}, new int[]{3}, new int[]{R.layout.layout_progress_wheel});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only recyclerView is placed by id; the other slots come from tags and includes.
        VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
    }

    @Nullable
    public final LayoutProgressWheelBinding layoutProgressWheel;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RelativeLayout rlContainer;
    @Nullable
    public final TitlebarBackBinding titlebarBack;
    private long mDirtyFlags;

    public ActivityMoreSubBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields, 0 for the title bar and 1 for the progress wheel, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // All bits are set until invalidateAll() narrows the flags to 4.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // rlContainer is absent from VIEWS_WITH_IDS, so mapBindings puts it in slot 1 by its tag,
        // and that tag is then cleared like the root's.
        this.rlContainer = (RelativeLayout) bindings[1];
        this.rlContainer.setTag(null);
        this.layoutProgressWheel = (LayoutProgressWheelBinding) bindings[3];
        // Contained includes rebind through this binding rather than on their own.
        setContainedBinding(this.layoutProgressWheel);
        this.recyclerView = (RecyclerView) bindings[4];
        this.titlebarBack = (TitlebarBackBinding) bindings[2];
        setContainedBinding(this.titlebarBack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 sits above the per-include bits 1 and 2. After an invalidate, changes in both
            // includes make the flags 4 | 1 | 2 = 7.
            this.mDirtyFlags = 4L;
        }
        // Both includes are invalidated, title bar first, so hasPendingBindings also sees them as
        // dirty.
        this.titlebarBack.invalidateAll();
        this.layoutProgressWheel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Includes are asked only after this lock is released, and the first one with pending work
        // ends the check.
        if (this.titlebarBack.hasPendingBindings()) {
            return true;
        }
        if (this.layoutProgressWheel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar and 1 is the progress wheel, and any other id
                // returns false.
                return onChangeTitlebarBack((TitlebarBackBinding) object, fieldId);
            case 1:
                return onChangeProgressWheel((LayoutProgressWheelBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitlebarBack(TitlebarBackBinding titlebarBack, int fieldId) {
        // Only fieldId 0 sets bit 1 and requests a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressWheel(LayoutProgressWheelBinding progressWheel, int fieldId) {
        // Only fieldId 0 sets bit 2 and requests a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    // Only the included title bar and progress layouts have bindings to run.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Title bar bindings run before the progress wheel's, both after this binding's flags are
        // reset to 0.
        executeBindingsOn(this.titlebarBack);
        executeBindingsOn(this.layoutProgressWheel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variableId as accepted and stores nothing.
        return true;
    }

    @NonNull
    public static ActivityMoreSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoreSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMoreSubBinding) DataBindingUtil.inflate(inflater, R.layout.activity_more_sub, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMoreSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoreSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_more_sub, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMoreSubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoreSubBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag was already cleared by an earlier construction, or belongs to another
        // layout, fails this check and throws.
        if ("layout/activity_more_sub_0".equals(view.getTag())) {
            return new ActivityMoreSubBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
