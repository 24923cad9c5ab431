/*
 * Callback receiving the LocalDate tapped in a week view.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener;

import org.joda.time.LocalDate;

/**
 * desc   : 点击WeekView日期时的监听事件
 */

public interface OnClickWeekViewListener {
    void onClickWeekDate(LocalDate currentDate);
}
