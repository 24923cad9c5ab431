/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): the settings of the last
 * selection started, which obtainPathResult applies to the picker's answer.
 */
package com.zhihu.matisse;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

final class SelectionSpec {

    static Context context;
    static int maxSelectable = 1;
    static List<Filter> filters = new ArrayList<>();

    private SelectionSpec() {
    }
}
