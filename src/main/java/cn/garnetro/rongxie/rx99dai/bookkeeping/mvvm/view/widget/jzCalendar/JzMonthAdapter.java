/*
 * Supplies one JzMonthView per ViewPager page. A page's month is found from its distance to
 * initPosition, whose page shows baseDate's month. Views are created on first request and cached
 * by position. destroyItem only detaches a view from the container and leaves it in the cache, so
 * a revisited page gets the same view with its selection state. The calendar reads that cache
 * through getViews.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.LocalDate;

public class JzMonthAdapter extends PagerAdapter {

    private Context context;
    private LocalDate baseDate;
    private int initPosition;
    private int count;
    private SparseArray<JzMonthView> views;
    private OnClickMonthViewListener listener;

    public JzMonthAdapter(Context context, int position, int initPosition, LocalDate initialDate, OnClickMonthViewListener listener) {
        this.context = context;
        this.baseDate = initialDate;
        this.initPosition = initPosition;
        // The total page count, passed in through the parameter named position.
        this.count = position;
        this.views = new SparseArray<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        JzMonthView monthView = views.get(position);
        if (monthView == null) {
            // For example, with initPosition 100, position 98 gives offset -2 and shows
            // baseDate.plusMonths(-2).
            int offset = (position - this.initPosition);
            LocalDate initialDate = baseDate.plusMonths(offset);
            monthView = new JzMonthView(context, initialDate, listener);
            views.put(position, monthView);
        }

        container.addView(monthView);
        return monthView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // 对外提供已创建的JzMonthView，日历可以方便地从中按位置获取
    public SparseArray<JzMonthView> getViews() {
        return views;
    }
}
