/*
 * Shows a picker anchored to the top of the window that lets the user choose between expense
 * ("支出") and income ("收入"). The constructor stores a vertical offset, and onCreate inflates the
 * layout and places the window at that offset across the full screen width. It also wires both
 * rows to report their label to the registered listener. showSelected opens the dialog and marks
 * the current choice with a check image.
 */
package cn.garnetro.rongxie.rx99dai.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

/*******************************************************************************
 *		Description:
 *      记账本中选择收入支出对话框
 *******************************************************************************/
public class TopDialog extends AlertDialog {
    private Context context;
    private LinearLayout expenditureLayout;
    private LinearLayout incomeLayout;
    private ImageView expenditureImage;
    private ImageView incomeImage;
    private int offsetY;

    /**
     * offsetY is the distance in pixels from the top edge; for example 150 places the dialog 150
     * px below it.
     */
    public TopDialog(Context context, int offsetY) {
        super(context, R.style.alert_dialog);
        this.context=context;
        this.offsetY=offsetY;
    }

    /**
     * This constructor leaves offsetY at its default of 0, so the dialog sits at the very top.
     */
    protected TopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(context).inflate(R.layout.layout_book_keep_dialog,null,false);
        expenditureLayout =(LinearLayout) view.findViewById(R.id.linear_expenditure);
        incomeLayout=(LinearLayout) view.findViewById(R.id.linear_income);
        expenditureImage=(ImageView) view.findViewById(R.id.image_expenditure);
        incomeImage=(ImageView) view.findViewById(R.id.image_income);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams  lp = window.getAttributes();
        // Uses the display's pixel width, so the dialog spans the whole screen regardless of the
        // style's default width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity= Gravity.TOP;
        lp.y=offsetY;
        lp.x=0;
        window.setAttributes(lp);
        // The listener is read at click time, so it may be set before or after the dialog is
        // created, and a click with no listener does nothing.
        RxViewUtils.clicks(expenditureLayout, () -> {
            if (listener!=null){
                listener.onSelected("支出");
            }
        });
        RxViewUtils.clicks(incomeLayout, () -> {
            if (listener!=null){
                listener.onSelected("收入");
            }
        });
    }

    public void showSelected(String selected){
        // show() runs first because onCreate, which finds the two image views, only runs on the
        // first show; touching the images before that would hit null fields.
        super.show();
        if (selected.equals("支出")){
            expenditureImage.setVisibility(View.VISIBLE);
            incomeImage.setVisibility(View.GONE);
        }else if (selected.equals("收入")){
            incomeImage.setVisibility(View.VISIBLE);
            expenditureImage.setVisibility(View.GONE);
        }
    }

    private OnTopDialogListener listener;
    public void setOnTopDialogListener(OnTopDialogListener listener){
        this.listener=listener;
    }

    public interface OnTopDialogListener{
        void onSelected(String type);
    }
}
