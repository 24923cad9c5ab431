/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): a rule a selection applies to
 * each picked image (see SelectionCreator.addFilter). filter answers null to accept the image, or
 * the reason to refuse it.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /**
     * The types this filter applies to.
     */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * Whether the item is of one of constraintTypes().
     */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
