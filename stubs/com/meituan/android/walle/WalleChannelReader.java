/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served), written from the
 * app's calls: reads the channel from the installed package's APK, where Walle keeps it as a JSON
 * object {"channel": ...} under id 0x71777777 of the APK Signing Block (the block just before the
 * ZIP central directory). An APK without it, or that cannot be read, gives null.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apkPath == null || !new File(apkPath).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            String json = readChannelBlock(apk);
            if (json == null) {
                return null;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null ? null : new ChannelInfo(channel);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long centralDirOffset = findCentralDirectoryOffset(apk);
        if (centralDirOffset < 32) {
            return null;
        }
        // Footer of the signing block: size (8 bytes) and the 16-byte magic "APK Sig Block 42".
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // Pairs: length (8 bytes, covering id and value), id (4 bytes), value.
        ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, Charset.forName("UTF-8"));
            }
        }
        return null;
    }

    /**
     * Finds the End of Central Directory record (searching back over a possible comment) and
     * returns the central directory's offset from it, or -1.
     */
    private static long findCentralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int searchSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(apk, fileSize - searchSize, searchSize);
        for (int pos = searchSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xFFFF) == searchSize - EOCD_MIN_SIZE - pos) {
                return tail.getInt(pos + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
