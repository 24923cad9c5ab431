/*
 * Supplies week pages to CalendarAdapter. The page at position shows the week of today shifted by
 * position minus currentPosition weeks, and each WeekView reports taps to the listener passed in
 * here.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickWeekViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.WeekView;

import org.joda.time.LocalDate;

/**
 * One WeekView per page, each a week away from its neighbours.
 */
public class WeekAdapter extends CalendarAdapter {

    private OnClickWeekViewListener listener;

    public WeekAdapter(Context context, int count, int currentPosition, LocalDate today, OnClickWeekViewListener listener) {
        super(context, count, currentPosition, today);
        this.listener = listener;
    }

    @Override
    protected CalendarView createCalendarView(int position) {
        // Example: currentPosition 5000 and position 5003 give today.plusWeeks(3), exactly 21 days
        // later, so every page is seven days from its neighbours.
        return new WeekView(context, today.plusWeeks(position - currentPosition), listener);
    }
}
