/*
 * Holds calendar styling as process-wide static fields. JzMonthCalendar's constructor writes them
 * from its XML attributes, and each JzMonthView copies them when it is constructed. A later write
 * therefore reaches only month views created after it, including views of another calendar.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

public class Attrs {
    public static int solarTextColor;
    public static int selectedColor;
    public static int hintTextColor;
    public static int backgroundColor;
    public static float dayTextSize;
    public static float monthTextSize;
    public static float lineWidth;
    public static float circleRadius;
    public static int defaultTextColor;
    public static int selectedTextColor;
    public static int pointColor;
    public static float strokeWidth;
    public static int monthHeight;
    public static int cellHeight;
    public static int weekTextColor;
    public static int weekendTextColor;
    public static boolean showAnimation;
    public static int firstDayOfWeek;
    public static int maxPageCount;
    public static boolean showHeader;
}
