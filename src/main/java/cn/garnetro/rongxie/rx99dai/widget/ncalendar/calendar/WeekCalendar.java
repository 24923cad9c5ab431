/*
 * Shows a paged calendar with one week per page, between startDate and endDate, and keeps the
 * selected date in step with the visible page. The adapter is rebuilt whenever the range changes,
 * and the initial page is the week that holds today. Dates come in from taps on a WeekView or from
 * setDate. setDate moves the pager to the week holding the date, marks the date, then notifies the
 * listener. The view's height comes from the current page's WeekView, and the user can swipe only
 * while scanScroll is on.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter.CalendarAdapter;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter.WeekAdapter;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickWeekViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnWeekCalendarChangedListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Attrs;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.WeekView;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 周日历
 */

public class WeekCalendar extends CalendarPager implements OnClickWeekViewListener {

    /**
     * Called only from setDate, after the date is marked on the current week view.
     */
    private OnWeekCalendarChangedListener weekChangedListener;
    /**
     * False by default, so both touch overrides return false and the user cannot swipe pages;
     * pages then change only through setCurrentItem.
     */
    private boolean scanScroll;
    private int selectedPosition = -1;

    public WeekCalendar(Context context) {
        super(context);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CalendarAdapter getCalendarAdapter() {
        // One is added to the week distance so that both the first and the last week of the range
        // are counted.
        startPosition = Utils.weeksBetween(startDate, endDate, Attrs.firstDayOfWeek) + 1;
        //初始化周为今天
        currentPosition = (Utils.weeksBetween(startDate, today, Attrs.firstDayOfWeek));
        // today and the week index of today are handed to the adapter so its pages line up with
        // currentPosition.
        return new WeekAdapter(getContext(), startPosition, currentPosition, today, this);
    }

    @Override
    public void setDateRange(String start, String end) {
        // A null or empty string keeps the existing bound, so either end can be updated alone.
        if (start != null && !"".equals(start))
            startDate = new LocalDate(start);
        if (end != null && !"".equals(end))
            endDate = new LocalDate(end);
        // Today must lie inside the range, because the initial page is today's week; otherwise a
        // RuntimeException with the range message is thrown.
        if (today.isBefore(startDate) || today.isAfter(endDate))
            throw new RuntimeException(getResources().getString(R.string.range_date));
        //初始化周为今天
        calendarAdapter = getCalendarAdapter();
        // The new adapter is attached before setCurrentItem, so the position refers to the new
        // page set.
        setAdapter(calendarAdapter);
        setCurrentItem(currentPosition);
    }

    @Override
    protected void updateAdjacentViews(int position) {
        CalendarAdapter adapter = calendarAdapter;
        SparseArray<CalendarView> viewSparseArray = adapter.getCalendarViews();
        WeekView currentWegView = (WeekView) viewSparseArray.get(position);
        WeekView preWegView = (WeekView) viewSparseArray.get(position - 1);
        WeekView nextWegView = (WeekView) viewSparseArray.get(position + 1);
    }

    @Override
    public void onClickWeekDate(LocalDate date) {
        // Taps outside the range show a toast and leave the selection unchanged.
        if (date.isAfter(endDate) || date.isBefore(startDate)) {
            Toast.makeText(getContext(), R.string.illegal_date, Toast.LENGTH_SHORT).show();
            return;
        }
        WeekView currectWeekView = (WeekView) calendarAdapter.getCalendarViews().get(getCurrentItem());
        selectedDate = date;
        currentDate = date;
        // Only the page in view is redrawn.
        refreshCurrentView();
    }

    public void addEntities(List<CalendarEntity> ress) {
        for (CalendarEntity entity : ress)
            addEntity(entity);
        // Redraws once after the whole list, not once per entity.
        refreshCurrentView();
    }

    public void addEntity(CalendarEntity calendar) {

    }

    public CalendarEntity findEntityForDate(LocalDate date) {
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first; its result is then replaced by the raw width from the spec,
        // whatever its mode, and the current week's draw height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        Log.i("这个控件的宽度----------", "specMode=" + specMode + " specSize=" + specSize);
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        // Needs the current page's WeekView to exist in the adapter's SparseArray when measuring.
        return getCurrectWeekView().getDrawHeight();
    }

    public WeekView getCurrectWeekView() {
        return (WeekView) calendarAdapter.getCalendarViews().get(getCurrentItem());
    }

    public void refreshCurrentView() {
        CalendarView view = calendarAdapter.getCalendarViews().get(getCurrentItem());
        // The page may not have been created by the adapter yet; in that case there is nothing to
        // redraw.
        if (view == null)
            return;
        view.redraw();
    }

    @Override
    public void updateDateRange(String start, String end) {
        super.updateDateRange(start, end);
    }


    public CalendarEntity getSelectDayCanlendarEntity() {
        return null;
    }

    public void setOnWeekCalendarChangedListener(OnWeekCalendarChangedListener weekChangedListener) {
        this.weekChangedListener = weekChangedListener;
    }


    @Override
    protected void setDate(LocalDate data) {
        if (data.isAfter(endDate) || data.isBefore(startDate)) {
            Toast.makeText(getContext(), R.string.illegal_date, Toast.LENGTH_SHORT).show();
            return;
        }
        SparseArray<CalendarView> viewSparseArray = calendarAdapter.getCalendarViews();
        // Returns early when no page views exist yet.
        if (viewSparseArray.size() == 0)
            return;
        // notifying stays false while the page moves and the date is marked, and is set back
        // before the listener runs.
        notifying = false;
        WeekView currectWeekView = getCurrectWeekView();
        if (!currectWeekView.contains(data)) {
            // Example: if the shown week starts on the 1st and data is the 15th, offset is 2, so
            // the jump is made without animation; offsets of -1, 0 or 1 animate.
            int offset = Utils.weeksBetween(currectWeekView.getInitialDate(), data, Attrs.firstDayOfWeek);
            setCurrentItem(getCurrentItem() + offset, Math.abs(offset) < 2 ? true : false);
            // Re-read after the move so the date is marked on the newly shown week.
            currectWeekView = (WeekView) viewSparseArray.get(getCurrentItem());
        }
        selectedDate = data;
        currentDate = data;
        currectWeekView.setDateAndPoint(data);
        notifying = true;
        if (weekChangedListener != null) {
            weekChangedListener.onWeekCalendarChanged(selectedDate);
        }
    }

    public void setmStartCalen(CalendarEntity calendarEntity) {
        // Affects only the page currently in view.
        getCurrectWeekView().setmStartCalen(calendarEntity);
    }

    public void setmEndCalen(CalendarEntity calendarEntity) {
        getCurrectWeekView().setmEndCalen(calendarEntity);

    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch methods return false while scanScroll is off, so the base pager's swiping
        // never starts.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
