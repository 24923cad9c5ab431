/*
 * Calendar helpers for the bookkeeping calendar widget: dp/sp to pixel conversion, month and week
 * comparisons, and builders that lay out a month or week as an ordered list of LocalDate cells
 * wrapped in NCalendar. Grid builders fill only NCalendar.dates and leave texts as an empty list.
 * Holiday and work-day lists are parsed from the "holiday.txt" asset into static fields on the
 * first getter call and then shared by every caller in the process.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import android.content.Context;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Null means "not loaded yet"; getHolidays and getWorkDates use that to trigger loadHolidays,
     * so a parse failure before the lists are assigned leaves them null and the next call tries
     * again.
     */
    private static List<String> holidayDates;
    private static List<String> workDates;

    /**
     * 获取px值
     *
     * @param dp
     */
    public static float dpToPx(Context context, int dp) {
        // Scales by the display density, so on a density-2.0 screen 8dp gives 16f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
                .getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isSameMonth(LocalDate day1, LocalDate day2) {
        // Day of month is ignored; Jan 3 and Jan 28 of the same year match, Jan 3 of different
        // years do not.
        return day1.getYear() == day2.getYear() && day1.getMonthOfYear() == day2.getMonthOfYear();
    }

    public static boolean isPreviousMonth(LocalDate cur, LocalDate day) {
        // plusMonths clamps the day (Mar 31 becomes Feb 29 in 2020), and only the month number is
        // compared with cur, not the year.
        LocalDate lastMonth = day.plusMonths(-1);
        return cur.getMonthOfYear() == lastMonth.getMonthOfYear();
    }

    public static boolean isNextMonth(LocalDate cur, LocalDate day) {
        LocalDate nextMonth = day.plusMonths(1);
        return cur.getMonthOfYear() == nextMonth.getMonthOfYear();
    }

    public static int monthsBetween(LocalDate start, LocalDate end) {
        // Both ends are moved to the 1st so partial months don't count: Jan 31 to Feb 1 gives 1,
        // and an end before start gives a negative count.
        return Months.monthsBetween(start.withDayOfMonth(1), end.withDayOfMonth(1)).getMonths();
    }

    /**
     * @param firstDayOfWeek - 0 for Sunday as the first day of week, otherwise Monday
     */
    public static int weeksBetween(LocalDate start, LocalDate end, int firstDayOfWeek) {
        LocalDate start2;
        LocalDate end2;
        if (firstDayOfWeek == 0) {
            // Sunday
            start2 = getWeekStart(start);
            end2 = getWeekStart(end);
        } else {
            // Monday
            start2 = getWeekStartMonday(start);
            end2 = getWeekStartMonday(end);
        }
        // Both dates were first snapped to their week start, so this counts week rows. Example,
        // Sunday first: Sat Jan 4 2020 snaps to Dec 29 and Sun Jan 5 stays, giving 1.
        int weeks = Weeks.weeksBetween(start2, end2).getWeeks();
        return weeks;
    }

    public static boolean isToday(LocalDate day) {
        // new LocalDate() is today in the default time zone.
        LocalDate today = new LocalDate();
        return today.equals(day);
    }

    /**
     * @return the 42-cell month grid of the given date, the cells outside this month are
     * filled with days of the previous and the next month
     */
    public static NCalendar getMonthGrid(LocalDate date) {
        LocalDate lastDate = date.plusMonths(-1);
        LocalDate nextDate = date.plusMonths(1);
        // m is the Sunday-first column of the 1st and also the number of leading cells from the
        // previous month.
        int m = getFirstWeekdayOfMonth(date.getYear(), date.getMonthOfYear());
        int daysCountLast = lastDate.dayOfMonth().getMaximumValue();
        int daysCountCur = date.dayOfMonth().getMaximumValue();
        NCalendar nc = new NCalendar();
        List<LocalDate> dates = new ArrayList<LocalDate>();
        List<String> texts = new ArrayList<String>();

        // j is the next day of the following month to place, starting at its 1st.
        int j = 1;

        // Always exactly 42 cells (6 rows). Feb 2020: m=6, so cells 0-5 are Jan 26-31, cells 6-34
        // are Feb 1-29, and cells 35-41 are Mar 1-7.
        for (int i = 0; i < 42; i++) {
            LocalDate d = null;
            if (i < m) {
                d = new LocalDate(
                        lastDate.getYear(), lastDate.getMonthOfYear(), daysCountLast - m + 1 + i);
            } else if (i < daysCountCur + m) {
                d = new LocalDate(date.getYear(), date.getMonthOfYear(), i - m + 1);
            } else {
                d = new LocalDate(nextDate.getYear(), nextDate.getMonthOfYear(), j);
                j++;
            }
            dates.add(d);
        }
        nc.dates = dates;
        nc.texts = texts;
        return nc;
    }

    /**
     * get the month grid of the given date, padded to whole weeks with days of the
     * previous and the next month
     */
    public static NCalendar getMonthGridByStart(LocalDate date, int monday) {
        LocalDate lastDate = date.plusMonths(-1);
        LocalDate nextDate = date.plusMonths(1);
        int daysCountCur = date.dayOfMonth().getMaximumValue();
        int daysCountLast = lastDate.dayOfMonth().getMaximumValue();
        //星期几
        int dayStart = new LocalDate(date.getYear(), date.getMonthOfYear(), 1).getDayOfWeek();
        int dayEnd = new LocalDate(date.getYear(), date.getMonthOfYear(), daysCountCur).getDayOfWeek();

        NCalendar nc = new NCalendar();
        List<LocalDate> dates = new ArrayList<LocalDate>();
        List<String> texts = new ArrayList<String>();

        // Leading and trailing days pad the month to whole weeks, so the list holds 28, 35 or 42
        // dates instead of a fixed 42.
        if (monday == 0) { // Sunday first
            if (dayStart != 7) { // the month does not start on Sunday
                // Sunday first: weekday n of the 1st needs n leading days. Feb 2020 starts
                // Saturday (6), so Jan 26-31 are added.
                for (int i = 0; i < dayStart; i++) {
                    LocalDate d = new LocalDate(
                            lastDate.getYear(), lastDate.getMonthOfYear(), daysCountLast - (dayStart - i - 1));
                    dates.add(d);
                }
            }
            for (int i = 0; i < daysCountCur; i++) {
                LocalDate d = new LocalDate(date.getYear(), date.getMonthOfYear(), i + 1);
                dates.add(d);
            }
            // Sunday maps to column 0; the trailing loop fills columns weekIndex+1..6. Feb 29 2020
            // is Saturday (6), so nothing is added.
            int weekIndex = dayEnd == 7 ? 0 : dayEnd;
            for (int i = 0; i < 6 - weekIndex; i++) {
                LocalDate d = new LocalDate(nextDate.getYear(), nextDate.getMonthOfYear(), i + 1);
                dates.add(d);
            }
        } else {
            // Monday first, the same as above
            for (int i = 0; i < dayStart - 1; i++) {
                LocalDate d = new LocalDate(
                        lastDate.getYear(), lastDate.getMonthOfYear(), daysCountLast - (dayStart - i - 2));
                dates.add(d);
            }
            for (int i = 0; i < daysCountCur; i++) {
                LocalDate d = new LocalDate(date.getYear(), date.getMonthOfYear(), i + 1);
                dates.add(d);
            }
            // A month ending on Sunday (7) adds none; Feb 2020 ends Saturday, so Mar 1 is added.
            for (int i = 0; i < 7 - dayEnd; i++) {
                LocalDate d = new LocalDate(nextDate.getYear(), nextDate.getMonthOfYear(), i + 1);
                dates.add(d);
            }
        }
        nc.dates = dates;
        nc.texts = texts;
        return nc;
    }

    public static int getFirstWeekdayOfMonth(int year, int monthOfYear) {
        LocalDate d = new LocalDate(year, monthOfYear, 1);
        int m = d.getDayOfWeek();
        // Sunday (7) maps to 0
        return m == 7 ? 0 : m;
    }

    /**
     * @return week grid
     */
    public static NCalendar getWeekGrid(LocalDate date, int weekday) {
        List<LocalDate> dates = new ArrayList<LocalDate>();
        List<String> texts = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        // 0 means Sunday first; any other value means Monday first.
        LocalDate dayStart = weekday == 0 ? getWeekStart(date) : getWeekStartMonday(date);
        NCalendar nc = new NCalendar();
        for (int i = 0; i < 7; i++) {
            LocalDate d = dayStart.plusDays(i);
            dates.add(d);
            labels.add(d.toString());
        }
        nc.dates = dates;
        nc.texts = texts;
        return nc;
    }

    public static NCalendar getWeekDays(LocalDate date) {
        List<LocalDate> dates = new ArrayList<LocalDate>();
        List<String> texts = new ArrayList<String>();
        // Always Sunday first, whatever week layout the caller uses.
        LocalDate firstday = getWeekStart(date);
        NCalendar nc = new NCalendar();
        for (int i = 0; i < 7; i++) {
            dates.add(firstday.plusDays(i));
        }
        nc.dates = dates;
        nc.texts = texts;
        return nc;
    }

    /**
     * @return the first day of week, sunday as the first day
     */
    public static LocalDate getWeekStart(LocalDate date) {
        if (date.dayOfWeek().get() == 7) {
            return date;
        }
        // Joda weeks run Monday to Sunday, so the Sunday of the previous ISO week is the Sunday
        // before date: Wed Jan 8 2020 becomes Jan 1, then Sun Jan 5.
        return date.minusWeeks(1).withDayOfWeek(7);
    }

    public static LocalDate getWeekStartMonday(LocalDate date) {
        // Monday of the ISO week that contains date; a Monday returns itself.
        return date.dayOfWeek().withMinimumValue();
    }

    public static void loadHolidays(Context context) {
        String content = readHolidayFile(context);
        try {
            // Expects {"data":{"data":[{"date":..., "val":...}, ...]}}; the dates are kept as the
            // raw strings.
            JSONObject object = new JSONObject(content);
            JSONObject data = object.getJSONObject("data");
            JSONArray array = data.getJSONArray("data");
            // The lists are replaced before parsing, so a reload never duplicates entries, but an
            // error partway through leaves only the entries read so far.
            holidayDates = new ArrayList<>();
            workDates = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject date = array.getJSONObject(i);
                String dt = date.getString("date");
                int val = date.getInt("val");
                // val 2 or 3 marks a holiday; every other value goes to workDates.
                if (val == 2 || val == 3) {
                    holidayDates.add(dt);
                } else {
                    workDates.add(dt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<String> getHolidays(Context context) {
        if (holidayDates == null) {
            // Fills both lists in one pass, so getWorkDates afterwards does not reread the file.
            loadHolidays(context);
        }
        return holidayDates;
    }

    public static List<String> getWorkDates(Context context) {
        if (workDates == null) {
            loadHolidays(context);
        }
        return workDates;
    }

    public static String readHolidayFile(Context context) {
        String res = null;
        try {
            // Reads the asset as UTF-8, ending every line with "\n"; any exception is printed and
            // null is returned.
            InputStream in = context.getAssets().open("holiday.txt");
            InputStreamReader ir = new InputStreamReader(in, "utf-8");
            BufferedReader bf = new BufferedReader(ir);
            StringBuffer result = new StringBuffer("");
            String line = null;
            while ((line = bf.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            ir.close();
            res = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Holds one grid's dates in display order, row by row; texts is a parallel list that the
     * builders here leave empty.
     */
    public static class NCalendar {
        public List<LocalDate> dates;
        public List<String> texts;
    }
}
