package cn.garnetro.rongxie.rx99dai.utils.uirelated;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;

/**
 * Short toasts on the application context. Callable from any thread: the toast is always shown on
 * the main thread.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        runOnMain(() -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show());
    }

    /**
     * A toast whose rounded background has the given colour ("#rrggbb"), with white text.
     */
    public static void showColored(String text, String hexColor) {
        runOnMain(() -> {
            Context context = context();
            TextView textView = new TextView(context);
            int padding = DensityUtils.dp2px(10F);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(hexColor));
            background.setCornerRadius(DensityUtils.dp2px(20F));
            textView.setBackground(background);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(textView);
            toast.show();
        });
    }

    /**
     * A toast at the top of the screen, yOffset pixels down.
     */
    public static void showAtOffset(String text, int yOffset) {
        runOnMain(() -> {
            Toast toast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            toast.show();
        });
    }

    private static Context context() {
        return RxApplication.getInstance().getAppContext();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
