/*
 * Pager adapter for a banner that appears to loop without end. When looping, getCount reports 300
 * times the real item count, and getRealPosition folds each page index back into the data with a
 * modulo. Views come from holders made by the holder creator and are filled through getItemView.
 * After each update, finishUpdate moves the pager off the first or last virtual page, so
 * setViewPager must be called before the pager first updates.
 */
package cn.garnetro.rongxie.rx99dai.widget.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder.JzHolder;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * Description：页卡适配器的封装
 */

public class CBPageAdapter<T> extends PagerAdapter {
    protected List<T> data;
    protected CBViewHolderCreator holderCreator;
    private CBLoopViewPager viewPager;
    /**
     * Matches the literal 300 used in getCount.
     */
    private final int loopFactor = 300;
    private boolean loop = true;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
    }

    /**
     * 获得实际的位置
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // With 3 items, virtual page 605 maps to item 605 % 3 = 2.
        return position % realCount;
    }

    @Override
    public int getCount() {
        if (loop) {
            // With 3 items this gives 900 pages; with loop false the count is just the real count.
            return getRealCount() * 300;
        }
        return getRealCount();
    }

    /**
     * 获得真实的数量
     */
    public int getRealCount(){
        return data == null ? 0 : data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for every page because null is passed as convertView; destroyItem
        // removes it again.
        View view = getItemView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // 在这里使无限轮播
        int position = viewPager.getCurrentItem();
        // Sitting on page 0 or on the final page would stop swiping in that direction, so the
        // current item moves without animation to the index from getFristItem or getLastItem.
        if (position == 0) {
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        // If setCurrentItem throws an IllegalStateException, it is ignored and the pager stays on
        // its current page.
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    public void setCanLoop(boolean canLoop){
        this.loop = canLoop;
    }

    public void setViewPager(CBLoopViewPager viewPager){
        this.viewPager = viewPager;
    }

    /**
     * 获得itemView
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {
        JzHolder holder = null;
        if (convertView == null) {
            holder = (JzHolder) holderCreator.createHolder();
            convertView = holder.createView(parent.getContext());
            // The holder is stored on the view under cb_item_tag so that a reused view can recover
            // it in the else branch.
            convertView.setTag(R.id.cb_item_tag,holder);
        } else {
            holder = (JzHolder) convertView.getTag(R.id.cb_item_tag);
        }

        // Null or empty data returns the bare view without binding it.
        if (data == null || data.isEmpty()) return convertView;
        holder.updateUI(parent.getContext(), position, data.get(position));

        return convertView;
    }
}
