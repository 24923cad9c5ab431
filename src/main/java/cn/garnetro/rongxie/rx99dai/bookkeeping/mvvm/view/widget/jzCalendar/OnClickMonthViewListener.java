package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import org.joda.time.LocalDate;

/**
 * Taps on a JzMonthView cell: a day of the shown month, or a padding day of the month before or
 * after it.
 */
public interface OnClickMonthViewListener {
    void onDateClick(LocalDate date);

    void onPreviousMonthClick(LocalDate date);

    void onNextMonthClick(LocalDate date);
}
