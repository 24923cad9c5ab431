/*
 * Adds dividers between RecyclerView items. getItemOffsets reserves dividerSize pixels on the
 * right and bottom of an item, and onDraw paints the theme's list divider drawable into those
 * gaps, optionally covered by a solid color. Grid awareness comes from GridLayoutManager's span
 * count. For any other layout manager, getSpanCount returns -1, isLastRow and isLastColumn return
 * false, and every item gets both offsets. The color constructor chains to the theme constructor,
 * so divider is set either way.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;

/**
 * description: 绘制滚动列表的 分隔线。
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    // 分隔线的宽高
    private int dividerSize;
    // 分隔线颜色
    private Paint dividerPaint;

    /**
     * Delegates to the single-argument constructor for the theme drawable, then adds a solid paint
     * and a one-pixel dimension size; without this constructor dividerPaint stays null and
     * dividerSize stays the drawable's intrinsic height.
     */
    public SimpleDividerDecoration(Context context, @ColorRes int color) {
        this(context);
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.dip_1);
    }

    private Drawable divider;
    /**
     * Passed to obtainStyledAttributes, so index 0 of the returned TypedArray is the theme's
     * listDivider drawable.
     */
    public final int[] attrs = new int[]{android.R.attr.listDivider};

    public SimpleDividerDecoration(Context context) {
        //获取分隔线资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        // The color constructor overwrites this size after the chained call returns.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * The positions in the final, possibly partial, row count as the last row; with 9 items and 3 columns
     * that is positions 6, 7 and 8. Outside a GridLayoutManager this is always false.
     */
    private boolean isLastRow(RecyclerView parent, int spanCount, View child, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int currentPosition = layoutManager.getPosition(child);
        if (layoutManager instanceof GridLayoutManager) {
            // With 10 items and 3 columns, lastRowCount is 1, so only position 9 passes the test
            // below: 10 - 10 = 0 <= 0.
            int lastRowCount = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
            if (childCount - (currentPosition + 1) <= lastRowCount - 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastColumn(RecyclerView parent, int spanCount, View child) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int currentPosition = layoutManager.getPosition(child);
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 columns this matches positions 2, 5 and 8.
            if ((currentPosition + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = getSpanCount(parent);
        // This counts adapter items, whereas the drawing methods loop only over the children
        // currently attached to the RecyclerView.
        int childCount = parent.getAdapter().getItemCount();
        // The last-row test wins; a last-row item in the last column gets no right offset.
        if (isLastRow(parent, spanCount, view, childCount))//如果是最后一行，则不需要绘制底部
        {
            // Offsets and drawing both use dividerSize.
            outRect.set(0, 0, isLastColumn(parent, spanCount, view) ? 0 : dividerSize, 0);
        } else if (isLastColumn(parent, spanCount, view))//如果是最后一列，则不需要绘制右边
        {
            // With 9 items in 3 columns and dividerSize 2, position 5 lands here and gets (0, 0,
            // 0, 2); position 8 took the branch above and got (0, 0, 0, 0).
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // For example, position 4 of 9 in 3 columns gets 2 px on the right and 2 px below.
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Vertical strips are drawn after horizontal ones and reach dividerSize below the child's
        // bottom, so they fill the corner where the two strips meet. Drawing covers each attached
        // child, independent of the last-row and last-column tests used for offsets.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {

        //获取子view 的数量
        int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int left = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            divider.setBounds(left, top, left + dividerSize, bottom + dividerSize);
            divider.draw(c);
            // The solid rectangle is drawn after the drawable and has the same bounds, so when a
            // color is given it covers the theme divider.
            if (dividerPaint != null) {
                c.drawRect(left, top, left + dividerSize, bottom + dividerSize, dividerPaint);
            }
        }
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            // The strip starts at the child's bottom edge, inside the bottom offset that
            // getItemOffsets reserved.
            int top = child.getBottom();
            int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
