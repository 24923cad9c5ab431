package cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;

import org.joda.time.LocalDate;

/**
 * One CalendarView per page. Views are cached by position and never evicted, so a page that comes
 * back keeps its entities and selection.
 */
public abstract class CalendarAdapter extends PagerAdapter {

    protected Context context;
    protected int count;
    protected int currentPosition;
    protected LocalDate today;
    private SparseArray<CalendarView> calendarViews = new SparseArray<>();

    /**
     * @param count           page count
     * @param currentPosition the page that shows today
     */
    public CalendarAdapter(Context context, int count, int currentPosition, LocalDate today) {
        this.context = context;
        this.count = count;
        this.currentPosition = currentPosition;
        this.today = today;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = calendarViews.get(position);
        if (view == null) {
            view = createCalendarView(position);
            calendarViews.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public SparseArray<CalendarView> getCalendarViews() {
        return calendarViews;
    }

    /**
     * Builds the view of a page; position currentPosition shows today.
     */
    protected abstract CalendarView createCalendarView(int position);
}
