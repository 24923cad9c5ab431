package cn.garnetro.rongxie.rx99dai.utils;

import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The 60-second wait of a "send code" button: while it runs the button is disabled and shows the
 * seconds left; at the end, or when stopped, it is enabled again with its own text.
 */
public class TextTimerUtils {
    private static final int SECONDS = 60;
    private static final Map<TextView, CharSequence> originalTexts = new WeakHashMap<>();

    public static Subscription start(TextView textView) {
        if (!originalTexts.containsKey(textView)) {
            originalTexts.put(textView, textView.getText());
        }
        textView.setEnabled(false);
        textView.setText(SECONDS + "s");
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> textView.setText((SECONDS - 1 - tick) + "s"),
                        throwable -> reset(textView),
                        () -> reset(textView));
    }

    public static void stop(Subscription subscription, TextView textView) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        reset(textView);
    }

    private static void reset(TextView textView) {
        CharSequence text = originalTexts.remove(textView);
        if (text != null) {
            textView.setText(text);
        }
        textView.setEnabled(true);
    }
}
