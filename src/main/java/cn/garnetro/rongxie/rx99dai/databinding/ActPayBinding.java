/*
 * Ties R.layout.act_pay to typed view fields: the title-bar include, the months and price texts,
 * the WeChat and Alipay rows with their check boxes, and the pay button. The constructor resolves
 * every view once, and the static inflate and bind methods are the ways to create the binding. No
 * variables are bound, so the dirty flags only track the include and a full rebind. A binding pass
 * clears the flags and runs the title bar's own binding.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * Binding for R.layout.act_pay: the included title bar, the chosen plan (months and price), the
 * WeChat and Alipay rows with their check boxes, and the pay button. No variables are bound.
 */
public class ActPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 9 slots: the root at 0, the include at 1 and the ids below after them.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Includes that sit directly under the root in slot 0: the one tagged "titlebar_back"
        // fills slot 1 and is bound as R.layout.titlebar_back.
        sIncludes.setIncludes(0, new String[]{"titlebar_back"}, new int[]{1}, new int[]{R.layout.titlebar_back});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 follow the include, one per id; the constructor reads each back by the same
        // number, for example cb_alipay as bindings[7].
        sViewsWithIds.put(R.id.tv_months, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.ll_wechat_pay, 4);
        sViewsWithIds.put(R.id.cb_wechat_pay, 5);
        sViewsWithIds.put(R.id.ll_alipay, 6);
        sViewsWithIds.put(R.id.cb_alipay, 7);
        sViewsWithIds.put(R.id.btn_pay, 8);
    }

    @NonNull
    public final Button btnPay;
    @NonNull
    public final CheckBox cbAlipay;
    @NonNull
    public final CheckBox cbWechatPay;
    @NonNull
    public final LinearLayout llAlipay;
    @NonNull
    public final LinearLayout llWechatPay;
    @Nullable
    public final TitlebarBackBinding titleBar;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMonths;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a change to the include and bit 0x2 a full rebind. -1 sets every bit until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Each include is an observed local field, in the order of its flag below.
        super(bindingComponent, root, 1);
        // The 9-slot array holds the root, the include and the seven views with ids, in the order
        // given by the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked; setRootTag below then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.btnPay = (Button) bindings[8];
        this.cbAlipay = (CheckBox) bindings[7];
        this.cbWechatPay = (CheckBox) bindings[5];
        this.llAlipay = (LinearLayout) bindings[6];
        this.llWechatPay = (LinearLayout) bindings[4];
        this.titleBar = (TitlebarBackBinding) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests are routed
        // through this one.
        setContainedBinding(this.titleBar);
        this.tvMoney = (TextView) bindings[3];
        this.tvMonths = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well keeps hasPendingBindings true until executeBindings has
        // run it.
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
        // Pending work in the include counts here, because this binding's executeBindings is what
        // runs it.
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
            // Clearing the flags before the include runs means a change made during the pass sets
            // them again and gets a pass of its own.
            this.mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings inside this pass.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id and honours root and
        // attachToRoot.
        return DataBindingUtil.inflate(inflater, R.layout.act_pay, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no parent layout parameters are applied; bind checks the tag
        // before building the binding.
        return bind(inflater.inflate(R.layout.act_pay, null, false), bindingComponent);
    }

    @NonNull
    public static ActPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of act_pay carries this tag; any other view fails here, with its actual
        // tag in the message.
        if (!"layout/act_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActPayBinding(bindingComponent, view);
    }
}
