/*
 * Matisse picker filter. constraintTypes limits it to GIFs, and filter reads only the image header
 * to get the pixel size, then compares it and the item's byte count with the limits.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.filter;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * 图片选择过滤器: refuses a GIF smaller than minWidth x minHeight pixels or larger than maxSize
 * bytes. Other image types pass.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering checks the item's type against constraintTypes, so a non-GIF item returns
        // null and is accepted.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded: outWidth and outHeight are filled and no bitmap memory is
        // allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (options.outWidth < minWidth || options.outHeight < minHeight || item.size > maxSize) {
            return new IncapableCause("GIF图片需不小于" + minWidth + "x" + minHeight + "像素, 不大于"
                    + (maxSize / (1024 * 1024)) + "M");
        }
        return null;
    }
}
