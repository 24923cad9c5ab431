/*
 * Has the user draw a gesture twice and stores it through GestureModel under the current user's
 * phone number and wx id, or switches off an existing one. The flow state lives in firstPassword.
 * Null means the next valid gesture is the first draw, and a value means it is the confirming
 * draw. Any mismatch or save failure resets it, so the user starts over. initData has to run
 * before the close action is used, since that action reuses savedGesture.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.view.act;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.activity.base.BaseActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;
import cn.garnetro.rongxie.rx99dai.mvvm.model.GestureModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.widget.GestureLockView;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

/**
 * Sets the gesture lock: the gesture is drawn twice, and when both match it is saved switched on
 * under the same key pair the splash looks it up with. A lock that is on can be switched off here.
 */
public class SettingGestureActivity extends BaseActivity {

    /**
     * A gesture must join at least this many nodes.
     */
    private static final int MIN_NODES = 4;

    private TextView tipText;
    private TextView closeText;
    private GestureLockView gestureLockView;
    private String phoneNum;
    private String wxId;
    private GesturePassword savedGesture;
    private String firstPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_gesture;
    }

    @Override
    protected void initViews() {
        TextView titleText = findView(R.id.tv_titlebar_title);
        titleText.setText("手势密码");
        tipText = findView(R.id.tv_gesture_tip);
        closeText = findView(R.id.tv_close_gesture);
        gestureLockView = findView(R.id.gesture_lock_view);
    }

    @Override
    protected void initData() {
        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // The same pair SplashActivity passes to GestureViewModel.getGesturePassword.
        phoneNum = userInfoViewModel.getUserId();
        wxId = userInfoViewModel.getWxId();
        savedGesture = GestureModel.getInstance().findPassword(phoneNum, wxId);
        // Shown only when a saved gesture exists and is switched on; the close handler below uses
        // savedGesture with no null check.
        closeText.setVisibility(savedGesture != null && savedGesture.getIsOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finishWithAnim());

        closeText.setOnClickListener(v -> {
            // Keeps the stored pattern and only turns it off, writing the same record back.
            savedGesture.setIsOpen("0");
            GestureModel.getInstance().savePassword(savedGesture);
            ToastUtils.show("手势密码已关闭");
            finishWithAnim();
        });

        gestureLockView.setOnGestureListener(password -> {
            // Length equals the node count, since the view writes one digit per node: "012" is 3
            // nodes and is refused, while "0124" passes. A short draw leaves firstPassword as it
            // was.
            if (password.length() < MIN_NODES) {
                showTip("至少连接" + MIN_NODES + "个点，请重新绘制", true);
            } else if (firstPassword == null) {
                firstPassword = password;
                // Cleared so the confirming draw starts on an empty grid.
                gestureLockView.clear();
                showTip("请再次绘制手势密码", false);
            } else if (firstPassword.equals(password)) {
                GesturePassword gesture = new GesturePassword();
                gesture.setPassword(password);
                gesture.setPhoneNum(phoneNum);
                gesture.setWxId(wxId);
                gesture.setIsOpen("1");
                // savePassword reports success; only then does the screen close.
                if (GestureModel.getInstance().savePassword(gesture)) {
                    ToastUtils.show("手势密码设置成功");
                    finishWithAnim();
                } else {
                    // A failed save drops the first draw too, so both draws are needed again.
                    firstPassword = null;
                    gestureLockView.clear();
                    showTip("手势密码保存失败，请重新绘制", true);
                }
            } else {
                // The mismatched draw stays on screen in red; the next touch clears it and counts
                // as a new first draw.
                firstPassword = null;
                showTip("两次绘制不一致，请重新绘制", true);
            }
        });
    }

    private void showTip(String tip, boolean error) {
        tipText.setText(tip);
        // Red for errors and the normal text colour otherwise; the view's error flag follows the
        // same choice.
        tipText.setTextColor(resources.getColor(error ? R.color.colorTextRed : R.color.colorText34));
        gestureLockView.setError(error);
    }

    @Override
    protected void releaseResources() {

    }
}
