package cn.garnetro.rongxie.rx99dai.widget.ncalendar.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter.CalendarAdapter;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Attrs;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import org.joda.time.LocalDate;

/**
 * Base pager of the period calendars: one page per month or week between startDate and endDate,
 * opened on today's page. Page changes the user makes are handed to updateAdjacentViews while
 * notifying is true; code that switches pages itself clears notifying first.
 */
public abstract class CalendarPager extends ViewPager {

    protected LocalDate startDate;
    protected LocalDate endDate;
    protected LocalDate today;
    /**
     * Page count.
     */
    protected int startPosition;
    /**
     * Page of today.
     */
    protected int currentPosition;
    protected CalendarAdapter calendarAdapter;
    protected LocalDate selectedDate;
    protected LocalDate currentDate;
    protected boolean notifying = true;

    public CalendarPager(Context context) {
        this(context, null);
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        Attrs.textColor = typedArray.getColor(R.styleable.NCalendar_solar_text_color, Color.parseColor("#9de18b"));
        Attrs.accentColor = typedArray.getColor(R.styleable.NCalendar_selected_bg_color, Color.parseColor("#ff74b9"));
        Attrs.textSize = typedArray.getDimension(R.styleable.NCalendar_day_text_size, Utils.spToPx(context, 15));
        // Only the exact string "Monday" gives 1; null or any other value gives 0 (Sunday).
        Attrs.firstDayOfWeek = "Monday".equals(typedArray.getString(R.styleable.NCalendar_first_day_of_week)) ? 1 : 0;
        String start = typedArray.getString(R.styleable.NCalendar_start_date);
        String end = typedArray.getString(R.styleable.NCalendar_end_date);
        typedArray.recycle();

        today = new LocalDate();
        selectedDate = today;
        currentDate = today;
        startDate = new LocalDate(start == null ? "1901-01-01" : start);
        endDate = new LocalDate(end == null ? "2099-12-31" : end);
        setDateRange(null, null);

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (notifying) {
                    updateAdjacentViews(position);
                }
            }
        });
    }

    /**
     * Builds the adapter for startDate..endDate and sets startPosition and currentPosition.
     */
    protected abstract CalendarAdapter getCalendarAdapter();

    /**
     * Sets the range (a null or empty bound keeps the current one) and rebuilds the pages, opened on
     * today's page.
     */
    public abstract void setDateRange(String start, String end);

    /**
     * Called after the user moved to the page at position.
     */
    protected abstract void updateAdjacentViews(int position);

    /**
     * Shows the page of the date and selects it.
     */
    protected abstract void setDate(LocalDate date);

    /**
     * Like setDateRange, but keeps the selected date when it is still in the new range.
     */
    public void updateDateRange(String start, String end) {
        LocalDate selected = selectedDate;
        setDateRange(start, end);
        if (selected != null && !selected.isBefore(startDate) && !selected.isAfter(endDate)) {
            setDate(selected);
        }
    }
}
