package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import org.joda.time.LocalDate;

/**
 * Told the selected date of a JzMonthCalendar after a page change or a tap.
 */
public interface OnMonthCalendarChangedListener {
    void onMonthChanged(LocalDate date);
}
