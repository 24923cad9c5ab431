package cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener;

import org.joda.time.LocalDate;

/**
 * desc   : NCalendar 选中日期改变后的监听事件
 */
public interface OnCalendarChangedListener {
    int TYPE_SHOW = 0;
    int TYPE_NEXT_MONTH = 111;
    int TYPE_DAY = 222;
    int TYPE_PREVIOUS_MONTH = 333;

    /**
     * @param selectDate        the selected date, always in the month shown
     * @param loadMonthViewType TYPE_SHOW when the calendar is first shown, TYPE_DAY for a day tapped
     *                          in the shown month, TYPE_NEXT_MONTH or TYPE_PREVIOUS_MONTH when a
     *                          later or an earlier month is shown
     * @param selectDateType    1 when the month shown moved one month forward, -1 when it moved
     *                          one month back, 0 otherwise (a day tap, or a jump of other length)
     */
    void onCalendarChanged(LocalDate selectDate, int loadMonthViewType, int selectDateType);
}
