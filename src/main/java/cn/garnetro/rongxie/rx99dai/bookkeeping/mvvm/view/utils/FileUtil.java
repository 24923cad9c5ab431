package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    /**
     * A Uri other apps may read for one of the app's files: a content:// Uri of the app's
     * FileProvider ("<package>.provider") from Android 7.0 on, a file:// Uri before. The content
     * type is not needed for that and may be null.
     */
    public static Uri getFileUri(Context context, String contentType, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
