/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen. The constructor
 * only stores the view and the two cancel flags, and onCreate applies them. The window then gets
 * full width and a height that wraps the content.
 */
package cn.garnetro.rongxie.rx99dai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.garnetro.rongxie.rx99dai.R;

/*******************************************************************************
 *		   Description:
 *		   底部弹窗布局
 *******************************************************************************/
public class ButtomDialogView extends Dialog {
    private Context context;
    private View contentView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    /**
     * The cancel flags are kept in fields here and only applied in onCreate, when the dialog is
     * first created.
     */
    public ButtomDialogView(Context context, View contentView,boolean cancelable,boolean canceledOnTouchOutside) {
        super(context,R.style.MyDialog);
        this.context=context;
        this.contentView=contentView;
        this.cancelable=cancelable;
        this.canceledOnTouchOutside=canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        //创建窗体参数
        Window parent = getWindow();
        // The window is expected to exist by onCreate, because its gravity and size are changed
        // right after.
        assert parent != null;
        //设置窗体位于底部
        parent.setGravity(Gravity.BOTTOM);
        // Reads the current window attributes, sets them to full width and content height, then
        // writes them back so the change takes effect.
        WindowManager.LayoutParams ps = parent.getAttributes();
        ps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.setAttributes(ps);
    }
}
