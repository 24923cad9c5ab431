package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui;

import android.app.Activity;
import android.view.ViewGroup;

import byc.imagewatcher.ImageWatcher;

/**
 * Puts an image viewer over the activity's content; it stays hidden until an image is shown in it.
 */
public class ImageWatcherUtils {

    public static ImageWatcher create(Activity activity) {
        ImageWatcher imageWatcher = new ImageWatcher(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageWatcher;
    }
}
