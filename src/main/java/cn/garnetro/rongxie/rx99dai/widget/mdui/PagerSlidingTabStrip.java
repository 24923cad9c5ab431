/*
 * Shows one text tab per page of a ViewPager inside a horizontal LinearLayout, colours the
 * selected page's tab and draws a line under the tabs that slides as the pager scrolls.
 * setViewPager must come before notifyDataSetChanged, because notifyDataSetChanged reads pager.
 * The inner PageListener stores the scroll position and fraction that onDraw blends between two
 * tabs, keeps the strip scrolled to the current tab, and passes every pager event on to the
 * delegate listener.
 */
package cn.garnetro.rongxie.rx99dai.widget.mdui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page title of a ViewPager, with a line under the selected tab
 * that follows the pager while it scrolls. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int selectedColor = Color.parseColor("#ff74b9");
    private final int normalColor = Color.parseColor("#666666");
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so when the tabs are narrower
        // than the strip their weight of 1 shares out the spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator line is drawn only in onDraw.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(16);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The listener is added, not replaced, so calling this again with the same pager adds a
        // second listener.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // With WRAP_CONTENT and weight 1, tabs keep their text widths when together they
            // overflow the strip, and the strip then scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The line starts under the pager's current page with no partial offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabColors();
        invalidate();
    }

    /**
     * The listener hears the pager's page changes through this strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void updateTabColors() {
        // Colour follows pager.getCurrentItem(), the settled page, while the line follows
        // currentPosition, which changes during a drag.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? selectedColor : normalColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) return;
        // Centres the tab, shifted by offset. Example: tab left 300, tab width 100, strip width
        // 400, offset 0 gives 300 - 150 = 150, so the tab sits in the middle.
        int scrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Clamped at 0 so tabs near the start do not ask for a negative scroll.
        smoothScrollTo(Math.max(0, scrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Blends linearly toward the next tab. Example: offset 0.25, current tab 0..100, next tab
        // 100..250 gives a line from 25 to 137.5.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The tab padding is taken off both ends, so the line spans the text area, flush with the
        // bottom edge.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }

    private int dp(int value) {
        // The pixel value is truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being scrolled between, and positionOffset is
            // the fraction toward the next one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The strip scroll moves by the same fraction of this tab's width, so it keeps
                // pace with the line.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip is re-centred on the final page with no
                // partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
