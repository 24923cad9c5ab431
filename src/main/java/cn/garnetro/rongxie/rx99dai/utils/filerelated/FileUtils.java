package cn.garnetro.rongxie.rx99dai.utils.filerelated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.garnetro.rongxie.rx99dai.entity.weather.CityIdEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the app under its external files folder (the internal one when there is none):
 * "cache/" holds the one-line JSON caches and cached images, "image/" the saved pictures and the
 * avatar, "tianqi/" the temporary share image, "export/" the CSV exports.
 */
public class FileUtils {
    private static final String CACHE_DIR = "cache/";
    private static final String IMAGE_DIR = "image/";
    private static final String TEMP_DIR = "tianqi/";
    private static final String EXPORT_DIR = "export/";
    private static final String AVATAR_NAME = "avatar.jpg";

    public static String getRootPath() {
        Context context = RxApplication.getInstance().getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + "/";
    }

    /**
     * The folder under the root, created when missing, with a trailing '/'.
     */
    private static String getDir(String name) {
        File dir = new File(getRootPath() + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getImageDirPath() {
        return getDir(IMAGE_DIR);
    }

    public static String getSavePath() {
        return getDir(EXPORT_DIR);
    }

    /**
     * The lines of a cache file; an empty list when the file does not exist or cannot be read.
     */
    public static List<String> readLines(String name) {
        List<String> lines = new ArrayList<>();
        File file = new File(getDir(CACHE_DIR) + name);
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Writes the text to a cache file, replacing it unless append is true. A replacement is written
     * beside the file and renamed over it, so a reader on another thread never sees it half written.
     */
    public static void writeFile(String text, String name, boolean append) {
        File file = new File(getDir(CACHE_DIR) + name);
        File target = append ? file : new File(file.getPath() + ".tmp");
        try {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(target, append), StandardCharsets.UTF_8)) {
                writer.write(text);
            }
            if (!append) {
                target.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the cache files and the temporary share image.
     */
    public static void clearCacheFiles() {
        deleteFiles(new File(getRootPath() + CACHE_DIR));
        deleteFiles(new File(getRootPath() + TEMP_DIR));
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Saves the bitmap as a JPEG cache file.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        writeBitmap(bitmap, new File(getDir(CACHE_DIR) + name));
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        writeBitmap(bitmap, new File(folder, name));
    }

    public static void saveTempBitmap(Bitmap bitmap, String name) {
        writeBitmap(bitmap, new File(getDir(TEMP_DIR) + name));
    }

    public static void saveAvatarBitmap(Bitmap bitmap) {
        writeBitmap(bitmap, new File(getImageDirPath() + AVATAR_NAME));
    }

    /**
     * The saved avatar, or null when there is none.
     */
    public static Bitmap getAvatarBitmap() {
        return BitmapFactory.decodeFile(getImageDirPath() + AVATAR_NAME);
    }

    private static void writeBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file is missing or is not an image.
     */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The bitmap as JPEG in Base64 on one line (no line breaks), so it can sit in a JSON value.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The text of an asset file; an empty string when it is missing.
     */
    public static String loadCityData(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The city ids listed in an asset JSON array; empty when the asset is missing.
     */
    public static ArrayList<CityIdEntity> readCityIds(Context context, String assetName) {
        String json = loadCityData(context, assetName);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return GsonUtil.fromJson(json, new TypeToken<ArrayList<CityIdEntity>>() {
        });
    }
}
