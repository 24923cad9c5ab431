package cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils;

/**
 * Values shared by the period calendar views. CalendarPager fills them from the NCalendar
 * styleable; each CalendarView copies them when it is built.
 */
public class Attrs {
    public static int textColor;
    public static int accentColor;
    public static float textSize;
    /**
     * 0: weeks start on Sunday, 1: on Monday.
     */
    public static int firstDayOfWeek;
}
