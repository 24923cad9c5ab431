/*
 * Callbacks a month view fires when a tapped date lies in the previous, next or current month.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener;

import org.joda.time.LocalDate;

/**
 * desc   : 点击MonthView日期时的监听事件
 */

public interface OnClickMonthViewListener {
    void onClickLastMonthDate(LocalDate lastDate);
    void onClickNextMonthDate(LocalDate nextDate);
    void onClickCurrentMonthDate(LocalDate currentDate);

}
