/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): a picked image as filters see
 * it, with its content uri, MIME type and size in bytes (-1 when unknown).
 */
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class Item {

    public final Uri uri;
    public final String mimeType;
    public final long size;

    private Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public static Item valueOf(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        long size = -1;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            }
        } else if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            size = new File(uri.getPath()).length();
        }
        return new Item(uri, mimeType, size);
    }
}
