/*
 * Supplies month pages to CalendarAdapter. The page at position shows the month of today shifted
 * by position minus currentPosition months, and each MonthView reports taps to the listener passed
 * in here.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.adapter;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickMonthViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.MonthView;

import org.joda.time.LocalDate;

/**
 * One MonthView per page, each a month away from its neighbours.
 */
public class MonthAdapter extends CalendarAdapter {

    private OnClickMonthViewListener listener;

    public MonthAdapter(Context context, int count, int currentPosition, LocalDate today, OnClickMonthViewListener listener) {
        super(context, count, currentPosition, today);
        this.listener = listener;
    }

    @Override
    protected CalendarView createCalendarView(int position) {
        // Example: currentPosition 1400 and position 1398 give today.plusMonths(-2). Joda clamps
        // the day to the month's end, so March 31 one month back gives the last day of February.
        return new MonthView(context, today.plusMonths(position - currentPosition), listener);
    }
}
