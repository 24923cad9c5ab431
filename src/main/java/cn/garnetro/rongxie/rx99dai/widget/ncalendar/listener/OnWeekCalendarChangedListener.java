/*
 * Declares one callback that receives a week calendar's newly selected date.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener;

import org.joda.time.LocalDate;

/**
 * desc   : 周日历选中日期改变后的监听事件
 */
public interface OnWeekCalendarChangedListener {
    void onWeekCalendarChanged(LocalDate date);
}
