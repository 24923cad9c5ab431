/*
 * Stand-in for Matisse (com.zhihu.matisse, not served), written from the app's calls: instead of
 * its own gallery it hands on to the system's picker (ACTION_GET_CONTENT for the chosen image
 * types, started for a result), and obtainPathResult turns the picker's answer into file paths:
 * each picked image that passes the selection's filters is copied into the app's cache.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String CACHE_DIR = "matisse";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        SelectionSpec.context = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * The paths of the images picked, after the last selection's filters and its maximum count.
     * A picked image a filter refuses is left out and its reason shown as a toast.
     */
    public static List<String> obtainPathResult(Intent data) {
        Context context = SelectionSpec.context;
        if (context == null) {
            throw new IllegalStateException("no selection was started through Matisse.from in this process");
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= SelectionSpec.maxSelectable) {
                break;
            }
            Item item = Item.valueOf(context, uri);
            IncapableCause cause = null;
            for (Filter filter : SelectionSpec.filters) {
                cause = filter.filter(context, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                continue;
            }
            String path = toPath(context, uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * A file uri's own path; otherwise a copy of the content in the cache (null when unreadable).
     */
    private static String toPath(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
