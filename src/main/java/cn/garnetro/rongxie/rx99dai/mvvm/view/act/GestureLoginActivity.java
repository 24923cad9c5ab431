/*
 * Checks a drawn gesture against one handed in by the caller, then either moves on or marks the
 * attempt wrong. initData reads the intent extras that the listener set in initListeners later
 * compares against, so an attempt only works once both have run. A launch without the gesture
 * extra leaves gesture null, and then every attempt fails.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.view.act;

import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.activity.base.BaseActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;
import cn.garnetro.rongxie.rx99dai.mvvm.view.widget.GestureLockView;

/**
 * Unlock screen. The splash starts it with the saved gesture (extra "gesture") and "type"="main";
 * drawing that gesture goes on to MainActivity, any other gesture is refused with a message.
 */
public class GestureLoginActivity extends BaseActivity {

    private GesturePassword gesture;
    private String type;
    private TextView tipText;
    private GestureLockView gestureLockView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_login;
    }

    @Override
    protected void initViews() {
        tipText = findView(R.id.tv_gesture_tip);
        gestureLockView = findView(R.id.gesture_lock_view);
    }

    @Override
    protected void initData() {
        gesture = getIntent().getParcelableExtra("gesture");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initListeners() {
        gestureLockView.setOnGestureListener(password -> {
            if (gesture != null && password.equals(gesture.getPassword())) {
                // Any type but main just closes the screen and returns to whoever started it.
                if ("main".equals(type)) {
                    startPageAndFinish(context, MainActivity.class);
                } else {
                    finish();
                }
            } else {
                tipText.setText("手势密码错误，请重新绘制");
                tipText.setTextColor(resources.getColor(R.color.colorTextRed));
                // The wrong pattern stays drawn in red until the next touch, because the view's
                // ACTION_DOWN calls clear(), which resets the error flag.
                gestureLockView.setError(true);
            }
        });
    }

    @Override
    protected void releaseResources() {

    }
}
