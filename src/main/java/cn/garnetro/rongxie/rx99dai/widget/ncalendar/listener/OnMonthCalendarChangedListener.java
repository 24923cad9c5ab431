/*
 * Callback reporting first date, calendar height and row count after switching month.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener;

import org.joda.time.LocalDate;

/**
 * desc   : 切换月日历后的监听事件
 */

public interface OnMonthCalendarChangedListener {
    void onMonthCalendarChanged(LocalDate firstDate, int calendarHeight, int rowNum);
}
