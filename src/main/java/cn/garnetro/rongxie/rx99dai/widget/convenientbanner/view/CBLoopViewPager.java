package cn.garnetro.rongxie.rx99dai.widget.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.adapter.CBPageAdapter;

/**
 * Pager for a CBPageAdapter, whose pages repeat the real list many times. When the first or last
 * page is reached the adapter moves to another copy of the same item, so the end never shows.
 */
public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page that shows the same item as page 0, one copy further on.
     */
    public int getFristItem() {
        return ((CBPageAdapter) getAdapter()).getRealCount();
    }

    /**
     * The page that shows the same item as the last page, one copy earlier.
     */
    public int getLastItem() {
        CBPageAdapter adapter = (CBPageAdapter) getAdapter();
        return adapter.getCount() - 1 - adapter.getRealCount();
    }
}
