/*
 * Builds and shows the app's dialogs, pickers and top alerts, and runs the logout and forced-login
 * flows that start from them. Most helpers are static. Each one either returns an unshown support
 * AlertDialog.Builder, or builds a MaterialDialog or a plain styled Dialog and shows it at once.
 * Button and list handlers usually dismiss the dialog before calling the caller's listener. The
 * session-checked flag on the application object is shared by showLogoutDialog and
 * showGuardedConfirmDialog, so only one of those dialogs is up at a time. The one piece of
 * instance state is the long-wait dialog, which is reached through getInstance.
 */
package cn.garnetro.rongxie.rx99dai.utils.uirelated;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.abslistview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.abslistview.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GPushPayloadBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.manager.UtilJumpManager;
import cn.garnetro.rongxie.rx99dai.mvvm.model.GestureModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.widget.topAlert.OnHideAlertListener;
import cn.garnetro.rongxie.rx99dai.widget.topAlert.OnShowAlertListener;
import cn.garnetro.rongxie.rx99dai.widget.topAlert.TopAlerter;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 对话框工具
 */

public class MdDialogUtils {
    /**
     * Lazily created singleton, needed only for showLongWaitDialog and dismissLongWaitDialog.
     * Every other helper is static.
     */
    private static MdDialogUtils instance;

    private MdDialogUtils() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static MdDialogUtils getInstance() {
        if (instance == null) {
            synchronized (MdDialogUtils.class) {
                if (instance == null) {
                    instance = new MdDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 新建对话框
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder newBuilder(Context context) {
        // Every builder helper below starts here, so all of them produce support-library
        // AlertDialogs themed from the given context.
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog createAlertDialog(Context context) {
        // Returns an AlertDialog with no title, message or buttons; the caller must fill it in
        // before showing it.
        return newBuilder(context).create();
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        // Same as the cancelable variant with isCancelAble fixed to true, so the back key closes
        // it.
        return createCancelableLoadingDialog(context, message, true);
    }

    //自定义的加载dialog
    public static Dialog createCancelableLoadingDialog(Context context, String message, boolean isCancelAble) {
        // Uses the progress_dialog style and the custom_loading_dialog layout. The transparent
        // window background lets only the layout's own drawing show. The dialog is returned
        // unshown.
        final Dialog alertDialog = new Dialog(context, R.style.progress_dialog);
        alertDialog.setCancelable(isCancelAble);
        alertDialog.setContentView(R.layout.custom_loading_dialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        AppCompatTextView tv_content = (AppCompatTextView) alertDialog.findViewById(R.id.tv_loading);
        // The back-key listener is added only when cancelable. It dismisses on back and returns
        // false, so the event is not consumed and normal handling still runs.
        if (isCancelAble) {
            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
                return false;
            });
        }
        // An empty message leaves the layout's default text in tv_loading. Only a non-empty string
        // replaces it.
        if (!message.isEmpty()) {
            tv_content.setText(message);
        }
        return alertDialog;
    }

    /**
     * 创建一个带有确定按钮的对话框
     *
     * @param context
     * @param message
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder buildMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // Single positive button. The given listener may be null, as buildSimpleMessageDialog
        // passes; the button then only closes the dialog.
        AlertDialog.Builder builder = newBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        return builder;
    }

    /**
     * 简单的消息提示(只有确定）
     *
     * @param context
     * @param message
     * @return
     */
    public static AlertDialog.Builder buildSimpleMessageDialog(Context context, String message) {
        return buildMessageDialog(context, message, null);
    }

    /**
     * 创建带html标签的有确定和取消按钮的对话框
     *
     * @param context
     * @param message
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder buildHtmlMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = newBuilder(context);
        // The message is parsed as HTML by Html.fromHtml, so tags such as bold or font render as
        // styled text rather than showing literally. The negative button has no listener and only
        // closes the dialog.
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 确定和取消的对话框
     *
     * @param context
     * @param message
     * @return
     */
    public static AlertDialog.Builder buildConfirmCancelDialog(Context context, String
            message, DialogInterface.OnClickListener
                                                                       positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener) {
        // Either listener may be null, in which case that button just closes the dialog.
        AlertDialog.Builder builder = newBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", positiveOnClickListener);
        builder.setNegativeButton("取消", negativeOnClickListener);
        return builder;
    }

    //带一组list的dialog
    public static AlertDialog.Builder buildListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        // The onClickListener receives the tapped item's index in items. The only button sits in
        // the positive slot but carries the cancel label and no listener.
        AlertDialog.Builder builder = newBuilder(context);
        builder.setItems(items, onClickListener);
        // An empty or null title leaves the dialog without a title bar. The NoTitle variant relies
        // on this by passing "".
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setPositiveButton("取消", null);
        return builder;
    }

    //带一组list的dialog
    public static AlertDialog.Builder buildListDialogNoTitle(Context context, String[] items, DialogInterface.OnClickListener onClickListener) {
        return buildListDialog(context, "", items, onClickListener);
    }

    //单选框对话框
    public static AlertDialog.Builder buildSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        // checkedItem is the index pre-selected in items; -1 selects nothing, following
        // AlertDialog's rule. Selecting an item fires the listener but does not close the dialog,
        // so the caller dismisses it from the listener.
        android.support.v7.app.AlertDialog.Builder builder = newBuilder(context);
        builder.setSingleChoiceItems(items, checkedItem, onClickListener);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    //单选框对话框
    public static AlertDialog.Builder buildSingleChoiceDialogNoTitle(Context context, String[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        return buildSingleChoiceDialog(context, "", items, checkedItem, onClickListener);
    }

    //字符串数组化成List
    public static List<String> toStringList(String... strings) {
        // Copies the varargs into a new, growable ArrayList. No arguments give an empty list.
        List<String> strings1 = new ArrayList<>();
        Collections.addAll(strings1, strings);
        return strings1;
    }

    //ListView选择框
    public static void showListPicker(Context context, final List<String> list, String title, final TextView textView) {
        // A MaterialDialog whose content is a bare ListView with no dividers. Each row uses
        // item_shaixuan, with the string placed in tv_riqi. Touching outside closes it without a
        // choice.
        final MaterialDialog dialog = new MaterialDialog(context).setTitle(title).setCanceledOnTouchOutside(true);
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDividerHeight(0);
        listView.setAdapter(new CommonAdapter<String>(context, R.layout.item_shaixuan, list) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_riqi, item);
            }
        });
        // Tapping row n closes the dialog and writes list.get(n) into the given TextView. For list
        // ["A","B"], tapping the second row sets "B".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            textView.setText(list.get(position));
        });
        dialog.setContentView(listView);
        dialog.show();
    }

    //ListView选择框, 带回调
    public static void showListPickerWithConfirm(Context context, final List<String> list, String title, final TextView textView, OnDialogConfirmListener listener) {
        final MaterialDialog dialog = new MaterialDialog(context).setTitle(title).setCanceledOnTouchOutside(true);
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDividerHeight(0);
        listView.setAdapter(new CommonAdapter<String>(context, R.layout.item_shaixuan, list) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_riqi, item);
            }
        });
        // Same order as showListPicker: dismiss, write the chosen string into textView, then call
        // onConfirm with the tapped row view. The listener therefore sees the TextView already
        // updated.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            textView.setText(list.get(position));
            listener.onConfirm(view);
        });
        dialog.setContentView(listView);
        dialog.show();
    }

    //一个带回调的ListDialog
    public static void showListDialog(Context context, final List<String> list, String title, final OnItemClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(context).setTitle(title).setCanceledOnTouchOutside(true);
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDividerHeight(0);
        listView.setAdapter(new CommonAdapter<String>(context, R.layout.item_shaixuan, list) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_riqi, item);
            }
        });
        // Unlike the pickers, nothing is written anywhere. The caller gets the row view and its
        // index and looks up list itself.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onItemClick(view, position);
        });
        dialog.setContentView(listView);
        dialog.show();
    }

    public static void showConfirmCancelDialog(Context context, final String title, final String content, final OnDialogConfirmListener ocl, final OnDialogCancleListener odl) {
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        // Both handlers dismiss first and then call their listener. Both ocl and odl are called
        // unconditionally, so neither may be null.
        dialog.setPositiveButton("确定", (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton("取消", (View view) -> {
            dialog.dismiss();
            odl.onCancel(view);
        });
        dialog.show();
    }

    public static void showConfirmDialog(Context context, final String title, final String content, final OnDialogConfirmListener ocl) {
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        // The negative button only closes the dialog. Outside touches also close it without
        // calling ocl.
        dialog.setPositiveButton("确定", (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton("取消", (View view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    //只有确定按钮的dialog
    public static void showPositiveDialog(Context context, final String title, final String content, final OnDialogConfirmListener ocl) {
        // One button only. Outside touches still close it, in which case ocl is never called.
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        dialog.setPositiveButton("确定", (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        );
        dialog.show();
    }

    //一个简单的带回调的dialog
    public static void showNonCancelableConfirmDialog(Context context, final String title, final String content, final OnDialogConfirmListener ocl) {
        // Outside touches are disabled here, so the button is the usual way out.
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(false).setTitle(title).setMessage(content);
        dialog.setPositiveButton("确定", (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        );
        dialog.show();
    }

    //一个简单的带回调的对话框
    public static void showActivityConfirmDialog(Activity activity, final String title, final String content, String buttonContent, final OnDialogConfirmListener ocl) {
        // Same as showNonCancelableConfirmDialog but with caller-chosen button text, and it takes
        // an Activity.
        final MaterialDialog dialog = new MaterialDialog(activity).setCanceledOnTouchOutside(false).setTitle(title).setMessage(content);
        dialog.setPositiveButton(buttonContent, (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        );
        dialog.show();
    }


    /**
     * The dialog object is built before the guard, but it is shown only if the session-checked
     * flag was clear. Setting the flag at once makes later calls here, or to
     * showGuardedConfirmDialog, return silently until this dialog's button clears it.
     */
    public static void showLogoutDialog(Context context, final String content) {
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(false).setTitle("提示").setMessage(content);
        if (RxApplication.getInstance().isSessionChecked()) return;
        RxApplication.getInstance().setSessionChecked(true);
        // Order matters. The flag is reset first so a later expiry can prompt again. The user info
        // is cleared and the sign-off reported to analytics. Then the three city values are read
        // before clearCache and written back after it, so their stored values after logout are the
        // ones from before the clear. Finally the forum nickname is blanked and MainActivity is
        // started.
        dialog.setPositiveButton("确定", (View view) -> {
                    dialog.dismiss();
                    RxApplication.getInstance().setSessionChecked(false);
                    //友盟统计
                    MobclickAgent.onProfileSignOff();
                    RxApplication.getInstance().clearUserInfo();
                    String bBCity = SpUtils.getString("city");
                    String bBCityNotFugai = SpUtils.getString("not_fugai_city");
                    String fugaiFlag = SpUtils.getString("fugai_city_flag");
                    RxApplication.getInstance().clearCache();
                    // Posts the integer 2 on the RxBus under code 0, between the cache clear and
                    // the restore of the city values.
                    RxBus.getDefault().post(0, 2);
                    SpUtils.putString("city", bBCity);
                    SpUtils.putString("not_fugai_city", bBCityNotFugai);
                    SpUtils.putString("fugai_city_flag", fugaiFlag);
                    SpUtils.putString("luntan.NICHENG", "");
                    Intent intent3 = new Intent(context, MainActivity.class);
                    context.startActivity(intent3);
                }

        );
        dialog.show();
    }

    //自定义按钮的dialog
    public static void showCustomConfirmDialog(Context context, final String title, final String content, final String confirmString, final OnDialogConfirmListener ocl) {
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        // Like showConfirmDialog but the positive label is supplied. The negative button only
        // closes the dialog.
        dialog.setPositiveButton(confirmString, (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton("取消", (View view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    //自定义按钮的dialog
    public static void showCustomButtonsDialog(Context context, final String title, final String content, final String confirmString, final String cancelString, final OnDialogConfirmListener ocl, final OnDialogCancleListener odl) {
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        // Confirm dismisses before calling ocl, but cancel calls odl before dismissing. A cancel
        // listener that inspects the dialog still finds it showing.
        dialog.setPositiveButton(confirmString, (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton(cancelString, (View view) -> {
            odl.onCancel(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void showCheckDialog(Context context, final String title, final String content, final String confirmString, final String cancelString, final OnDialogConfirmListener ocl) {
        // The message goes into tv_centent of dialog_check_view rather than through setMessage,
        // because the content view also carries the checkbox.
        View inflate = View.inflate(context, R.layout.dialog_check_view, null);
        AppCompatTextView tvContent = (AppCompatTextView) inflate.findViewById(R.id.tv_centent);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) inflate.findViewById(R.id.checkbox);
        tvContent.setText(content);
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setContentView(inflate).setTitle(title);
        dialog.setPositiveButton(confirmString, (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton(cancelString, (View view) -> {
            dialog.dismiss();
        }).setOnDismissListener(dialog1 -> {
            if (checkBox.isChecked()) {
                SpUtils.putString("city.QIEHUAN_FLAG", "1");
            }
        });
        dialog.show();
    }

    //自定义按钮的dialog
    public static void showDismissDialog(Context context, final String title, final String content, final String confirmString, final String cancelString, final OnDialogConfirmListener ocl, final OnDialogCancleListener odl, OnDialogDismissListener dismiss) {
        // setPositiveButton and setNegativeButton return the same MaterialDialog, so dialog and
        // materialDialog refer to one object here.
        final MaterialDialog materialDialog = new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle(title).setMessage(content);
        MaterialDialog dialog = materialDialog.setPositiveButton(confirmString, (View view) -> {
                    materialDialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton(cancelString, (View view) -> {
            odl.onCancel(view);
            materialDialog.dismiss();
        });
        // dismiss receives the DialogInterface after any dismissal, including the two button paths
        // and an outside touch. It runs in addition to ocl or odl.
        dialog.setOnDismissListener(dismiss::onDismiss);
        materialDialog.show();
    }

    //自定义按钮的dialog
    public static void showCancelableButtonsDialog(Context context, final String title, final String content, final String confirmString, final String cancelString, boolean isCancelAble, final OnDialogConfirmListener ocl, final OnDialogCancleListener odl) {
        // isCancelAble only controls outside-touch dismissal; both buttons always close the dialog
        // and call their listener.
        final MaterialDialog dialog = new MaterialDialog(context).setCanceledOnTouchOutside(isCancelAble).setTitle(title).setMessage(content);
        dialog.setPositiveButton(confirmString, (View view) -> {
                    dialog.dismiss();
                    ocl.onConfirm(view);
                }
        ).setNegativeButton(cancelString, (View view) -> {
            odl.onCancel(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    //一个简单的带回调的dialog
    public static void showGuardedConfirmDialog(Context context, final String title, final String content, final String confirmString, boolean isCancelAble, final OnDialogConfirmListener ocl) {
        // A finishing Activity cannot host a new window, so the call returns without showing
        // anything. Any other Context passes this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        // Shares the session-checked flag with showLogoutDialog. While one guarded dialog is open,
        // further calls return without showing. The flag is cleared only in the positive-button
        // handler, just before ocl runs.
        if (RxApplication.getInstance().isSessionChecked()) return;
        RxApplication.getInstance().setSessionChecked(true);
        final MaterialDialog materialDialog = new MaterialDialog(context).setCanceledOnTouchOutside(isCancelAble).setTitle(title).setMessage(content);
        materialDialog.setPositiveButton(confirmString, (View view) -> {
                    materialDialog.dismiss();
                    RxApplication.getInstance().setSessionChecked(false);
                    ocl.onConfirm(view);
                }
        );
        materialDialog.show();
    }


    /**
     * 添加新的文件夹dialog
     *
     * @param context
     * @param hint
     * @param onDialogConfirmListener
     */
    public static void showNewFileDialog(Context context, String hint, final OnDialogConfirmListener onDialogConfirmListener) {
        // Uses the alert_dialog style and dialog_new_file layout instead of MaterialDialog, so the
        // buttons come from the layout.
        Dialog dialog = new Dialog(context, R.style.alert_dialog);
        final View inflate = View.inflate(context, R.layout.dialog_new_file, null);
        dialog.setContentView(inflate);
        final EditText etFileName = (EditText) inflate.findViewById(R.id.et_file_name);
        Button confirmButton = (Button) inflate.findViewById(R.id.confirm_button);
        Button cancelButton = (Button) inflate.findViewById(R.id.cancel_button);
        // Empty input shows the caller's hint as a toast and keeps the dialog open. Otherwise it
        // dismisses and hands the EditText itself to onConfirm, which reads the text from it.
        confirmButton.setOnClickListener(view -> {
            Editable text = etFileName.getText();
            if (text.toString().isEmpty()) {
                ToastUtils.show(hint);
            } else {
                dialog.dismiss();
                onDialogConfirmListener.onConfirm(etFileName);
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 设置昵称
     *
     * @param context
     * @param hint
     * @param onDialogConfirmListener
     */
    public static void showNicknameDialog(Context context, String hint, final OnDialogConfirmListener onDialogConfirmListener, String title, boolean isShow) {
        // Reuses the dialog_new_file layout with its title, hint line and button text changed.
        // isShow toggles the tv_hint line between visible and gone.
        Dialog dialog = new Dialog(context, R.style.alert_dialog);
        final View inflate = View.inflate(context, R.layout.dialog_new_file, null);
        dialog.setContentView(inflate);
        final TextView tvHint = (TextView) inflate.findViewById(R.id.tv_hint);
        TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
        tvName.setText(title);
        tvHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        final EditText etFileName = (EditText) inflate.findViewById(R.id.et_file_name);
        final Button confirmButton = (Button) inflate.findViewById(R.id.confirm_button);
        Button cancelButton = (Button) inflate.findViewById(R.id.cancel_button);
        etFileName.setHint("请输入2-8位昵称");
        confirmButton.setText("确定");
        // Three outcomes. Empty text shows the caller's hint. A length from 2 to 8 inclusive,
        // counted in Java chars, confirms. Anything else shows an error toast and the dialog stays
        // open. For example "ab" (2) and "abcdefgh" (8) pass, while "a" (1) and "abcdefghi" (9)
        // are rejected.
        confirmButton.setOnClickListener(view -> {
            Editable text = etFileName.getText();
            if (text.toString().isEmpty()) {
                ToastUtils.show(hint);
            } else if (etFileName.getText().toString().length() >= 2 && etFileName.getText().toString().length() <= 8) {
                dialog.dismiss();
                onDialogConfirmListener.onConfirm(etFileName);
            } else {
                ToastUtils.show("请输入正确的昵称");
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public static void showTipDialog(Context context, String content) {
        // Outside touches are off; the single button just closes the dialog.
        final MaterialDialog materialDialog = new MaterialDialog(context).setCanceledOnTouchOutside(false).setTitle("提示").setMessage(content);
        materialDialog.setPositiveButton("确定", (View view) -> {
                    materialDialog.dismiss();
                }
        );
        materialDialog.show();
    }

    /**
     * Holds only the most recently shown long-wait dialog. Showing another replaces this
     * reference, and dismissLongWaitDialog then acts on the newer one.
     */
    private MaterialDialog materialDialog;

    public void showLongWaitDialog(Context context) {
        View inflate = View.inflate(context, R.layout.layout_longwait_dialog, null);
        // Not closable by outside touch; the caller must call dismissLongWaitDialog on the same
        // instance.
        materialDialog = new MaterialDialog(context)
                .setCanceledOnTouchOutside(false)
                .setContentView(inflate);
        materialDialog.show();
    }

    public void dismissLongWaitDialog() {
        // Called before any showLongWaitDialog, it only logs an error and returns.
        if (materialDialog == null) {
            Logger.e("mMaterialDialog==null");
            return;
        }
        // The field is kept after dismissal, so a second call dismisses the same dialog again.
        materialDialog.dismiss();
    }


    /**
     * Shows a push payload as a TopAlerter banner at the top of the screen. The app-initialized
     * flag serves as a one-at-a-time guard: a banner is skipped while the flag is true. The flag
     * is set before building, set again when the banner shows, and cleared when it hides or when
     * building throws.
     */
    public static void showPushAlert(Context context, final GPushPayloadBean bean) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        if (bean == null) return;
        if (RxApplication.getInstance().isAppInitialized()) return;
        try {
            RxApplication.getInstance().setAppInitialized(true);
            // The context is cast to Activity inside the try, so a non-Activity context ends up in
            // the catch, which clears the flag again. The banner stays for 4000 ms.
            TopAlerter.create((Activity) context)
                    .setTitle(bean.getTitle())
                    .setText(bean.getMsg())
                    .setDuration(4000L)
                    .setOnClickListener((View v) -> {
                        // A tap first cancels the system notification whose id is the payload's
                        // pid.
                        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        systemService.cancel(bean.getPid());
                        if (UserInfoModel.getInstance().isLogin()) {
                            // Logged-in users with code "9" go to MainActivity, carrying the pid
                            // as gpush_payload_id. Any other code is handed to UtilJumpManager
                            // with the page URL built as pushPageUrl plus the payload's relative
                            // url. Logged-out users are sent to WxLoginActivity whatever the code.
                            switch (bean.getCode()) {
                                case "9":
                                    IntentUtils intentUtils = new IntentUtils.Builder(context).setClass(MainActivity.class).putExtra("gpush_payload_id", bean.getPid()).build();
                                    intentUtils.start(true);
                                    break;
                                default:
                                    UtilJumpManager.INSTANCE.jump(context, bean.getCode(), bean.getTitle(), HttpUrlApi.pushPageUrl + bean.getUrl(), bean.getPid(), bean.getProductid(), "1");
                                    break;
                            }
                        } else {
                            IntentUtils intentUtils = new IntentUtils.Builder(context).setClass(WxLoginActivity.class).putExtra("view.Title", "登录").build();
                            intentUtils.start(true);
                        }
                    })
                    .setOnShowListener((OnShowAlertListener) () -> RxApplication.getInstance().setAppInitialized(true))
                    .setOnHideListener((OnHideAlertListener) () -> RxApplication.getInstance().setAppInitialized(false))
                    .show();
        } catch (Exception e) {
            RxApplication.getInstance().setAppInitialized(false);
            e.printStackTrace();
        }
    }

    //弹出一个强制登录的dialog，点击确定跳转到wxLoginActivity
    public static void showLoginRequiredDialog(String content) {
        // Observing on the Android main thread lets this be called from any thread, such as a
        // network callback. The work in call then runs on the UI thread, where dialogs can be
        // created.
        Observable.just(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The dialog is hosted by whatever activity is on top when the main-thread
                        // work runs, not by a caller-supplied context.
                        final Activity topActivity = RxApplication.getInstance().getTopActivity();
                        UserInfoModel instance = UserInfoModel.getInstance();
                        // The phone number is read before logout() and captured by the lambda. The
                        // login screen gets the value that was present prior to logging out, and
                        // it is passed as the phone extra.
                        String allMobile = instance.getAllMobile();
                        instance.logout();
                        // Goes through showGuardedConfirmDialog, so if a guarded dialog is already
                        // open this call shows nothing. logout() has already run either way.
                        MdDialogUtils.showGuardedConfirmDialog(topActivity, "提示", s, "确定", false, (v) -> {
                            IntentUtils intentUtils = new IntentUtils.Builder(topActivity)
                                    .putExtra("view.Title", topActivity.getString(R.string.login))
                                    .putExtra("phone", allMobile)
                                    .setClass(WxLoginActivity.class)
                                    .build();
                            // From MainActivity the login screen is simply started. From any other
                            // activity it is started with clear-top handling.
                            if (topActivity instanceof MainActivity) {
                                intentUtils.start(false);
                            } else {
                                intentUtils.startActivityClearTop(false);
                            }
                        });
                    }
                });
    }

    //弹出一个强制登出的dialog，点击确定后退出登录
    public static void showForceLogoutDialog(String content) {
        // Same main-thread hop as showLoginRequiredDialog, for callers on background threads.
        Observable.just(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        final Activity topActivity = RxApplication.getInstance().getTopActivity();
                        UserInfoModel instance = UserInfoModel.getInstance();
                        // Unlike showLoginRequiredDialog, nothing is changed until the user
                        // presses the button. The top activity is finished first, then the stored
                        // state is rewritten.
                        MdDialogUtils.showGuardedConfirmDialog(topActivity, "提示", s, "确定", false, (v) -> {
                            topActivity.finish();
                            //强制退出时，数据库里的手势密码不清除，只是关闭

                            UserInfo newUserInfo = instance.buildUserInfo();
                            // The stored user is rewritten with vip status "1" and an empty VIP
                            // expiry rather than deleted. The gesture password is looked up by
                            // the pair it is stored under (user id and WeChat id).
                            newUserInfo.setVipStatus("1");
                            newUserInfo.setExpireTime("");
                            // A missing password record is skipped. An existing one is kept but
                            // marked with isOpen "0" and saved back.
                            GesturePassword aPassword = GestureModel.getInstance().findPassword(instance.getUserId(), instance.getWxId());
                            if (aPassword != null) {
                                aPassword.setIsOpen("0");
                                GestureModel.getInstance().savePassword(aPassword);
                            }
                            // The rewritten user is saved, then message 20001 with payload "1" is
                            // posted on the RxBus under code 0, so subscribers react only after
                            // the stored state has changed.
                            RxApplication.getInstance().saveUserInfo(newUserInfo);
                            RxBus.getDefault().post(0, new RxBusBaseMessage(20001, "1"));
                        });
                    }
                });
    }

    /**
     * 展示验证码对话框
     *
     * @param context
     * @param onDialogConfirmListener
     */
    public static void showCaptchaDialog(Bitmap yzmBmp, Context context, final OnDialogConfirmListener onDialogConfirmListener, final onDialogYzmChangeListener changYzmListener) {
        // The caller supplies the first captcha bitmap. The image is forced visible in case the
        // layout hides it.
        Dialog dialog = new Dialog(context, R.style.alert_dialog);
        final View inflate = View.inflate(context, R.layout.dialog_show_yzm, null);
        dialog.setContentView(inflate);
        final EditText etFileName = (EditText) inflate.findViewById(R.id.tv_yym);
        Button confirmButton = (Button) inflate.findViewById(R.id.confirm_button);
        Button cancelButton = (Button) inflate.findViewById(R.id.cancel_button);
        final ImageView ivYZM = (ImageView) inflate.findViewById(R.id.iv_yzm);
        final LinearLayout changeYzmLinear = (LinearLayout) inflate.findViewById(R.id.linear_change_yzm);
        ivYZM.setVisibility(View.VISIBLE);
        ivYZM.setImageBitmap(yzmBmp);
        // Tapping the image and tapping the change row both call onYzmChange with the same
        // ImageView. The caller loads a new bitmap into it, and the dialog stays open.
        ivYZM.setOnClickListener(v -> {
            changYzmListener.onYzmChange(ivYZM);
        });
        changeYzmLinear.setOnClickListener(v -> {
            changYzmListener.onYzmChange(ivYZM);
        });
        // Empty input shows a toast and keeps the dialog open. Otherwise it dismisses and passes
        // the EditText to onConfirm, which reads the typed code from it.
        confirmButton.setOnClickListener(view -> {
            Editable text = etFileName.getText();
            if (text.toString().isEmpty()) {
                ToastUtils.show("验证码不能为空");
            } else {
                dialog.dismiss();
                onDialogConfirmListener.onConfirm(etFileName);
            }
        });
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Callback for refreshing the captcha. It receives the ImageView to draw the new image into.
     */
    public interface onDialogYzmChangeListener {
        void onYzmChange(ImageView imageView);
    }

    /**
     * Used by showDismissDialog; it receives the dialog being dismissed.
     */
    public interface OnDialogDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

    /**
     * Confirm callback. It receives the view the caller should read from: the pressed button, a
     * tapped list row, or the EditText in the input dialogs.
     */
    public interface OnDialogConfirmListener {
        void onConfirm(View view);
    }

    /**
     * List callback receiving the tapped row view and its index in the list that was passed in.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    /**
     * Cancel callback, called with the pressed negative button.
     */
    public interface OnDialogCancleListener {
        void onCancel(View v);
    }
}
