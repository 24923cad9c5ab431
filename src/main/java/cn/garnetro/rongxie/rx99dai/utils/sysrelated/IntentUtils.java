package cn.garnetro.rongxie.rx99dai.utils.sysrelated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import cn.garnetro.rongxie.rx99dai.R;

import java.util.ArrayList;

/**
 * Starts a page from a Builder (target, extras, action, data, flags). The boolean of the start
 * methods says whether the page slides in with the app's enter animation.
 */
public class IntentUtils {
    private final Context context;
    private final Intent intent;

    private IntentUtils(Builder builder) {
        this.context = builder.context;
        this.intent = builder.intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Starts the page; the calling page stays.
     */
    public void start(boolean anim) {
        if (!(context instanceof Activity)) {
            // Outside an activity a page can only start in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (anim && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        }
    }

    /**
     * Starts the page and closes the calling activity.
     */
    public void startAndFinish(boolean anim) {
        start(anim);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Starts the page, closing the pages above it when it is already on the stack.
     */
    public void startActivityClearTop(boolean anim) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(anim);
    }

    /**
     * Starts the page for a result; the calling context must be an activity.
     */
    public void startForResult(int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sets RESULT_OK on the calling activity, starts the page and closes the calling activity.
     */
    public void startWithResult(boolean anim) {
        ((Activity) context).setResult(Activity.RESULT_OK);
        startAndFinish(anim);
    }

    /**
     * Closes the calling activity with RESULT_OK; nothing is started.
     */
    public void finishWithResult() {
        Activity activity = (Activity) context;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static class Builder {
        private final Context context;
        private final Intent intent = new Intent();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClass(Class<?> cls) {
            intent.setClass(context, cls);
            return this;
        }

        public Builder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, Parcelable value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putListExtra(String key, ArrayList<? extends Parcelable> value) {
            intent.putParcelableArrayListExtra(key, value);
            return this;
        }

        public Builder setAction(String action) {
            intent.setAction(action);
            return this;
        }

        public Builder setData(Uri data) {
            intent.setData(data);
            return this;
        }

        public Builder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public IntentUtils build() {
            return new IntentUtils(this);
        }
    }
}
