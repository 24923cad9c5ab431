/*
 * Stand-in for Luban (top.zibin.luban, not served), written from the app's calls:
 * with(context).load(paths).get() scales each image down (BitmapFactory inSampleSize, so the
 * longer side is at most 1280 px) and re-encodes it as JPEG into the app's cache, returning the
 * new files in the same order.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /**
     * Compresses every loaded image; an unreadable or undecodable one throws IOException.
     */
    public List<File> get() throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> files = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < paths.size(); i++) {
            files.add(compress(paths.get(i), new File(dir, stamp + "_" + i + ".jpg")));
        }
        return files;
    }

    private File compress(String path, File out) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
