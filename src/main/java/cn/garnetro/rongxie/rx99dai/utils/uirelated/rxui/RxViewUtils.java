package cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Click and text listeners through RxBinding. Clicks are throttled: after a click, further clicks
 * within the interval (in seconds; one second when none is given) are ignored, which stops double
 * taps from opening a page twice.
 */
public class RxViewUtils {
    private static final int DEFAULT_INTERVAL = 1;

    /**
     * The view's clicks, keeping only the first one of each interval.
     */
    public static Observable<Void> clicks(View view, int seconds) {
        return RxView.clicks(view).throttleFirst(seconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
    }

    public static void clicks(View view, int seconds, Action0 action) {
        clicks(view, seconds).subscribe(o -> action.call());
    }

    public static void clicks(View view, Action0 action) {
        clicks(view, DEFAULT_INTERVAL, action);
    }

    public static void clicks(View view, OnViewClick onViewClick) {
        clicks(view, DEFAULT_INTERVAL).subscribe(o -> onViewClick.onClick(view));
    }

    public static void bindClickWithType(View view, int seconds, ViewClicklistener listener) {
        clicks(view, seconds).subscribe(o -> listener.onClick());
    }

    /**
     * On a click, asks for the permissions (the view must sit in an activity) and hands over
     * whether all of them were granted.
     */
    public static void onClickWithPermissions(View view, Action1<Boolean> onResult, String[] permissions) {
        clicks(view, DEFAULT_INTERVAL)
                .compose(new RxPermissions(getActivity(view.getContext())).ensure(permissions))
                .subscribe(onResult);
    }

    private static Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * The text after each change, on the main thread; with seconds above 0 only once typing has
     * paused that long.
     */
    public static void onTextChange(EditText editText, int seconds, Action1<String> onText) {
        Observable<String> texts = RxTextView.textChanges(editText).map(CharSequence::toString);
        if (seconds > 0) {
            texts = texts.debounce(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        }
        texts.subscribe(onText);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
