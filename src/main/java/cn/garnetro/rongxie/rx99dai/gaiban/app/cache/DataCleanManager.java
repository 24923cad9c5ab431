/*
 * Measures and empties the app's internal cache folder, and the external one when the system gives
 * it, through the application context from RxApplication. The size comes from a recursive walk
 * that adds up file lengths and is then turned into a short unit string. Clearing also recurses,
 * emptying each subfolder before deleting it.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.app.cache;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders (internal and external): their size and clearing them.
 */
public class DataCleanManager {

    private static Context context() {
        return RxApplication.getInstance().getAppContext();
    }

    /**
     * The size of both cache folders, e.g. "0K", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize() {
        long size = getFolderSize(context().getCacheDir());
        File externalCache = context().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so then only
        // the internal folder is counted.
        if (externalCache != null) {
            size += getFolderSize(externalCache);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache() {
        cleanInternalCache();
        File externalCache = context().getExternalCacheDir();
        if (externalCache != null) {
            deleteDir(externalCache);
        }
    }

    public static void cleanInternalCache() {
        deleteDir(context().getCacheDir());
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for something that is not a folder or when reading fails, so
        // there is then nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder must be emptied first, because File.delete does not remove a folder
                // that still holds anything.
                deleteDir(child);
            }
            // The result of delete is ignored, so a file that cannot be removed stays without any
            // notice.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // 512 bytes is 0.5 KB, so the result is "0K"; 12800 bytes is 12.5 KB and gives "12.50KB",
        // since setScale always keeps two decimals.
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        // 1572864 bytes is 1536 KB, which is 1.5 MB, so the result is "1.50MB".
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
