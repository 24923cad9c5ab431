/*
 * Binds the act_calendar layout to typed fields and keeps the included title bar binding in step
 * with this one. The root frame holds a linear layout that includes titlebar_back. The constructor
 * fills an eight-slot array from the view tree, registers the nested binding and schedules a first
 * pass. invalidateAll and hasPendingBindings also reach the nested binding. onFieldChange sets
 * flag 0x1 when the title bar reports a change, and executeBindings clears the flags and then runs
 * the title bar's pending work.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar.JzMonthCalendar;

public class ActCalendarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the eight slots. The include sits inside the view in slot 1, and its binding,
        // inflated from titlebar_back, goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"titlebar_back"},
            new int[] {2},
            new int[] {R.layout.titlebar_back});
        // The ids take slots 3 through 7, after the root (0), the linear layout (1) and the
        // include (2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthcalendar, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.btn_float_lx, 7);
    }
    // views
    @NonNull
    public final Button btnFloatLx;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    public final JzMonthCalendar monthCalendar;
    @NonNull
    public final RecyclerView recycler;
    @Nullable
    public final TitlebarBackBinding titlebarBack;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvTime;

    // 0x1: included title bar changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;


    public ActCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, local field 0, which setContainedBinding fills
        // with the title bar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnFloatLx = (Button) bindings[7];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        // Slot 1 is tagged only so mapping can find the include's parent; its tag is cleared like
        // the root's.
        this.linearLayout.setTag(null);
        this.monthCalendar = (JzMonthCalendar) bindings[3];
        this.recycler = (RecyclerView) bindings[6];
        this.titlebarBack = (TitlebarBackBinding) bindings[2];
        // Registers the nested binding so its change notices reach onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.titlebarBack);
        this.tvMoney = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. The title bar is invalidated too, so both
                // layouts rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        titlebarBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when the outer flags are zero, pending work in the included title bar makes this
        // return true.
        if (titlebarBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is observed. Any other id returns false as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((TitlebarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(TitlebarBackBinding Titlebar, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, reporting the change as handled. Any other
        // field id returns false and leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags together, so a change posted during the pass marks the
        // binding dirty again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings inside this pass, after the outer flags are
        // cleared.
        executeBindingsOn(titlebarBack);
    }

    @NonNull
    public static ActCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the result against the layout's root tag
        // in bind.
        return bind(inflater.inflate(R.layout.act_calendar, null, false), bindingComponent);
    }

    @NonNull
    public static ActCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class for act_calendar, and the cast assumes it is
        // this one.
        return (ActCalendarBinding)DataBindingUtil.inflate(inflater, R.layout.act_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this string is accepted. Any other view, including an
        // untagged one, throws before construction.
        if (!"layout/act_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActCalendarBinding(bindingComponent, view);
    }
}
