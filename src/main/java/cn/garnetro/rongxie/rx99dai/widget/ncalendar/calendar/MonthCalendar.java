package cn.garnetro.rongxie.rx99dai.widget.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter.CalendarAdapter;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter.MonthAdapter;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnCalendarChangedListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickMonthViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.MonthView;

import org.joda.time.LocalDate;

/**
 * 月日历: one MonthView per month. A page change moves the selected date by the same number of
 * months; the listener hears of every page change and every day tapped.
 */
public class MonthCalendar extends CalendarPager implements OnClickMonthViewListener {

    private OnCalendarChangedListener listener;
    private volatile boolean noScroll;
    /**
     * Set by NCalendar.prepareDatePick: the next page change reports selectDateType 0, so the
     * listener reloads every month instead of shifting what it holds.
     */
    private boolean datePicking;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Once the first pages exist, the listener hears of the initial selection (today).
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MonthView view = getCurrentMonthView();
                if (view != null) {
                    view.setDateAndPoint(selectedDate);
                    view.redraw();
                }
                notifyChanged(OnCalendarChangedListener.TYPE_SHOW, 0);
            }
        });
    }

    @Override
    protected CalendarAdapter getCalendarAdapter() {
        startPosition = Utils.monthsBetween(startDate, endDate) + 1;
        currentPosition = Utils.monthsBetween(startDate, today);
        return new MonthAdapter(getContext(), startPosition, currentPosition, today, this);
    }

    @Override
    public void setDateRange(String start, String end) {
        if (start != null && !"".equals(start))
            startDate = new LocalDate(start);
        if (end != null && !"".equals(end))
            endDate = new LocalDate(end);
        // The first page shown is today's month, so today must lie within the range.
        if (today.isBefore(startDate) || today.isAfter(endDate))
            throw new RuntimeException(getResources().getString(R.string.range_date));
        calendarAdapter = getCalendarAdapter();
        notifying = false;
        setAdapter(calendarAdapter);
        setCurrentItem(currentPosition);
        notifying = true;
        selectedDate = today;
        currentDate = today;
    }

    @Override
    protected void updateAdjacentViews(int position) {
        MonthView view = getCurrentMonthView();
        if (view == null) return;
        int offset = Utils.monthsBetween(selectedDate, view.getInitialDate());
        if (offset == 0) return;
        selectedDate = selectedDate.plusMonths(offset);
        if (selectedDate.isAfter(endDate)) {
            selectedDate = endDate;
        } else if (selectedDate.isBefore(startDate)) {
            selectedDate = startDate;
        }
        currentDate = selectedDate;
        clearOtherSelections(position);
        view.setDateAndPoint(selectedDate);
        view.redraw();
        // Months differ in row count, so the height follows the page.
        requestLayout();
        int selectDateType = Math.abs(offset) == 1 && !datePicking ? offset : 0;
        datePicking = false;
        notifyChanged(offset > 0 ? OnCalendarChangedListener.TYPE_NEXT_MONTH : OnCalendarChangedListener.TYPE_PREVIOUS_MONTH, selectDateType);
    }

    @Override
    protected void setDate(LocalDate date) {
        if (date.isAfter(endDate) || date.isBefore(startDate)) {
            Toast.makeText(getContext(), R.string.illegal_date, Toast.LENGTH_SHORT).show();
            return;
        }
        int offset = Utils.monthsBetween(selectedDate, date);
        if (offset != 0) {
            // The page change reports the new month; the day is then selected within it.
            setCurrentItem(getCurrentItem() + offset, Math.abs(offset) < 2);
        }
        selectDay(date);
    }

    /**
     * Shows the given month; the selected day moves there as on a swipe.
     */
    void jumpToMonth(int year, int month) {
        LocalDate target = new LocalDate(year, month, 1);
        int offset = Utils.monthsBetween(selectedDate, target);
        if (offset != 0) {
            setCurrentItem(getCurrentItem() + offset, Math.abs(offset) < 2);
        } else {
            datePicking = false;
        }
    }

    @Override
    public void onClickLastMonthDate(LocalDate lastDate) {
        setDate(lastDate);
    }

    @Override
    public void onClickNextMonthDate(LocalDate nextDate) {
        setDate(nextDate);
    }

    @Override
    public void onClickCurrentMonthDate(LocalDate date) {
        selectDay(date);
    }

    private void selectDay(LocalDate date) {
        if (date.equals(selectedDate)) return;
        MonthView view = getCurrentMonthView();
        if (view == null || !Utils.isSameYearMonth(date, view.getInitialDate())) return;
        selectedDate = date;
        currentDate = date;
        view.setDateAndPoint(date);
        view.redraw();
        notifyChanged(OnCalendarChangedListener.TYPE_DAY, 0);
    }

    private void clearOtherSelections(int position) {
        SparseArray<CalendarView> views = calendarAdapter.getCalendarViews();
        for (int i = 0; i < views.size(); i++) {
            if (views.keyAt(i) != position) {
                views.valueAt(i).clearSelectDate();
                views.valueAt(i).redraw();
            }
        }
    }

    private void notifyChanged(int loadMonthViewType, int selectDateType) {
        if (listener != null) {
            listener.onCalendarChanged(selectedDate, loadMonthViewType, selectDateType);
        }
    }

    MonthView getCurrentMonthView() {
        return (MonthView) calendarAdapter.getCalendarViews().get(getCurrentItem());
    }

    LocalDate getSelectedDate() {
        return selectedDate;
    }

    void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    void prepareDatePick() {
        datePicking = true;
    }

    /**
     * While set, swipes do not change the month; taps on days still work.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MonthView view = getCurrentMonthView();
        // Before the first page exists the height of a five-row month is used.
        int height = view == null ? (int) Utils.dpToPx(getContext(), 260) : view.getMonthHeight();
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
