/*
 * Static helpers for a Joda-Time calendar widget, with no state shared between calls. Grid
 * builders fill an NCalendar with 42 dates (getMonthCalendar), whole weeks covering a month
 * (getMonthDays) or one week (getWeekCalendar), placing week starts through getSundayOfWeek and
 * getMondayOfWeek. Date tests compare getYear with getMonthOfYear or getDayOfYear, and isOnOrAfter
 * underlies the nearest-entry searches over CalendarEntity lists. Other methods match
 * CalendarEntity items by getDate().toString() and edit the passed Vector in place, while
 * addEntitiesAroundDate and fillEntityRange flag day ranges and merge derived entries through
 * updateEntityField. The dp, sp and screen-size helpers read the Context's display metrics.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils;

import android.content.Context;
import android.util.TypedValue;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;

import java.util.List;
import java.util.Vector;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;

public class Utils {
    /**
     * Value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static float dpToPx(Context context,int dpValue) {
        // applyDimension scales dp by the display density, so 16 dp at density 2.0 gives 32.0 px;
        // the float result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,context.getResources().getDisplayMetrics());
    }


    /**
     * Value of sp to value of px.
     *
     * @param spValue The value of sp.
     * @return value of px
     */
    public static float spToPx(Context context,float spValue) {
        // sp is scaled by scaledDensity, which also follows the user's font-size setting, so the
        // result can differ from dpToPx for the same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue,context.getResources().getDisplayMetrics());
    }


    /**
     * Get screen width.
     *
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Get screen height.
     *
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 判断两个日期是否属于同一年份，月份
     *
     * @return true if is the same year and month, false otherwise
     */
    public static boolean isSameYearMonth
    (LocalDate localDate, LocalDate otherLocalDate) {
        boolean result = false;
        // Either argument null gives false instead of reaching the getters.
        if (localDate == null || otherLocalDate == null) {
            return result;
        }
        // Both getYear() and getMonthOfYear() must agree; comparing getMonthOfYear() alone would let dates with different getYear()
        // match.
        if (localDate.getYear() == otherLocalDate.getYear() &&
                localDate.getMonthOfYear() == otherLocalDate.getMonthOfYear()) {
            result = true;
        }
        return result;
    }

    /**
     * determine if the two dates is the previous month
     */
    public static boolean isPreviousMonth(LocalDate localDate,
                                          LocalDate otherLocalDate) {
        //获取上个月
        LocalDate previousMonth = otherLocalDate.plusMonths(-1);
        //判断是否是同一个月
        return localDate.getMonthOfYear()
                == previousMonth.getMonthOfYear();
    }

    /**
     * determine if the two dates is the next month
     */
    public static boolean isNextMonth(LocalDate localDate,
                                      LocalDate otherLocalDate) {
        //获取下个月
        LocalDate nextMonth = otherLocalDate.plusMonths(1);
        //判断是否是同一个月
        return localDate.getMonthOfYear()
                == nextMonth.getMonthOfYear();
    }


    /**
     * 返回两个日期一共有多个月,从当前月数（0开始计数）
     */
    public static int monthsBetween(LocalDate current, LocalDate start) {
        //获取当前月第一天
        LocalDate firstDayOfCurrentMonth =
                current.withDayOfMonth(1);
        //获取起始月的第一天
        LocalDate startMonth =
                start.withDayOfMonth(1);
        //获取月份页数
        return Months
                .monthsBetween(firstDayOfCurrentMonth, startMonth).getMonths();
    }


    /**
     * 根据设置的一周开始日，返回两个日期之间一共有多少周
     */
    public static int weeksBetween(LocalDate current,
                                   LocalDate start, int firstDayOfWeek) {
        // Both dates are first moved to the start of their week, so the result counts week
        // boundaries, not 7-day spans: a Saturday and the following Sunday are 1 week apart with
        // Sunday-start weeks and 0 with Monday-start weeks. Any firstDayOfWeek other than 0 means
        // Monday-start.
        LocalDate currentFinal;
        LocalDate startFinal;
        // 0：一周从周日开始
        if (firstDayOfWeek == 0) {
            currentFinal = Utils.getSundayOfWeek(current);
            startFinal = Utils.getSundayOfWeek(start);
        } else {
            currentFinal = Utils.getMondayOfWeek(current);
            startFinal = Utils.getMondayOfWeek(start);
        }
        // Positive when start's week is later than current's week, negative when earlier.
        return Weeks.weeksBetween(currentFinal, startFinal).getWeeks();
    }

    /**
     * determine if the date is today.
     */
    public static boolean isToday(LocalDate localDate) {
        // new LocalDate() is today in the default time zone; a null argument gives false through
        // equals.
        return new LocalDate().equals(localDate);
    }

    /**
     * 返回以周日开始的月视图的42个日期
     */
    public static NCalendar getMonthCalendar(LocalDate localDate) {
        //获取前一月
        LocalDate previousMonth = localDate.plusMonths(-1);
        //获取后一个月
        LocalDate afterMonth = localDate.plusMonths(1);
        //获取当前月初始是星期几，（0：星期日，1：星期一 ......）
        int firstDayPosition = getMonthFirstDayOffset(localDate.getYear(), localDate.getMonthOfYear());
        //获取前一月一共有多少天
        int previousMonthDays = previousMonth.dayOfMonth().getMaximumValue();
        //获取当前月一共有多少天
        int currentMonthDays = localDate.dayOfMonth().getMaximumValue();
        // Fills 42 cells: firstDayPosition previous-month days, every day of the month, then
        // next-month days numbered from 1. A 31-day month starting on Wednesday (offset 3) gets 3
        // leading, 31 current and 8 trailing cells.
        NCalendar nCalendar = new NCalendar();
        // Cells are appended in index order, so the dates run consecutively across the three
        // months.
        List<LocalDate> dates = new Vector<>();
        int afterMonthDayCount = 1;
        //6 * 7
        for (int i = 0; i < 6 * 7; i++) {
            LocalDate tempLocalDate;
            if (i < firstDayPosition) {
                // Leading cells are the last firstDayPosition days of the previous month in order;
                // offset 3 with a 30-day previous month gives days 28, 29, 30 for i = 0..2.
                tempLocalDate = new LocalDate
                        (previousMonth.getYear(),
                                previousMonth.getMonthOfYear(),
                                previousMonthDays - firstDayPosition + i + 1);
            } else if (i < currentMonthDays + firstDayPosition) {
                // Cell i maps to day i - firstDayPosition + 1, so cell firstDayPosition holds day
                // 1.
                tempLocalDate = new LocalDate
                        (localDate.getYear(),
                                localDate.getMonthOfYear(), i - firstDayPosition + 1);
            } else {
                // At most 14 trailing cells occur (a 28-day month at offset 0), so
                // afterMonthDayCount stays a valid day of the next month.
                tempLocalDate = new LocalDate
                        (afterMonth.getYear(),
                                afterMonth.getMonthOfYear(),
                                afterMonthDayCount);
                afterMonthDayCount++;
            }
            dates.add(tempLocalDate);
        }
        nCalendar.dates = dates;
        return nCalendar;
    }

    /**
     * return month of the dates
     */
    public static NCalendar getMonthDays
    (LocalDate currentLocalDate, int firstDayOfWeek) {

        //获取前一月
        LocalDate previousMonth = currentLocalDate.plusMonths(-1);
        //获取后一个月
        LocalDate afterMonth = currentLocalDate.plusMonths(1);
        //获取当前月一共多少天
        int currentMonthDays = currentLocalDate.dayOfMonth().getMaximumValue();
        //获取前一月一共有多少天
        int previousMonthDays = previousMonth.dayOfMonth().getMaximumValue();
        //获取当前月第一天的星期
        int currentMonthStartDayOfWeek =
                new LocalDate(currentLocalDate.getYear(), currentLocalDate.getMonthOfYear(), 1).getDayOfWeek();
        //获取当前月最后一天的星期
        int currentMonthEndDayOfWeek =
                new LocalDate(currentLocalDate.getYear(),
                        currentLocalDate.getMonthOfYear(), currentMonthDays).getDayOfWeek();

        // Unlike getMonthCalendar, the length is not fixed. Leading and trailing fill depend on
        // getDayOfWeek() of the month's first and last day.
        NCalendar nCalendar = new NCalendar();
        // The list length is a multiple of 7 in both branches: leading plus month days plus
        // trailing fill complete whole rows, giving 4 rows only when a 28-day month starts exactly
        // on the week start.
        List<LocalDate> dates = new Vector<>();
        List<String> weeks = new Vector<>();

        // 0：一周从周日开始
        if (firstDayOfWeek == 0) {
            //获取当前月第一天的星期
            if (currentMonthStartDayOfWeek != 7) {
                // getDayOfWeek runs 1 for Monday to 7 for Sunday, so for Sunday-start weeks it
                // equals the number of leading days, and 7 (month starts on Sunday) means none.
                for (int i = 0; i < currentMonthStartDayOfWeek; i++) {
                    // Leading days end at the previous month's last day: 3 leading days and a
                    // 30-day previous month give 28, 29, 30 for i = 0..2.
                    dates.add(new LocalDate(
                            previousMonth.getYear(),
                            previousMonth.getMonthOfYear(),
                            previousMonthDays - (currentMonthStartDayOfWeek - i - 1)));
                }
            }

            // Every day of the month, 1 through currentMonthDays, fills the middle in order.
            for (int i = 0; i < currentMonthDays; i++) {
                dates.add(new LocalDate(
                        currentLocalDate.getYear(),
                        currentLocalDate.getMonthOfYear(),
                        i + 1));
            }
            //补齐最后一周
            //获取当前月最后一天的星期
            if (currentMonthEndDayOfWeek == 7) {
                // Mapping Sunday to 0 makes 6 - currentMonthEndDayOfWeek the trailing count: a
                // month ending on Sunday gets 6 next-month days, one ending on Saturday gets none.
                currentMonthEndDayOfWeek = 0;
            }
            for (int i = 0; i < 6 - currentMonthEndDayOfWeek; i++) {
                dates.add(new LocalDate(
                        afterMonth.getYear(),
                        afterMonth.getMonthOfYear(),
                        i + 1));
            }

        } else {

            //获取当前月第一天的星期
            for (int i = 0; i < currentMonthStartDayOfWeek - 1; i++) {
                // Monday-start: a month beginning on Wednesday (3) gets 2 leading days, and the
                // subtracted offset currentMonthStartDayOfWeek - i - 2 runs 1 then 0, giving the
                // previous month's last two days.
                dates.add(new LocalDate(
                        previousMonth.getYear(),
                        previousMonth.getMonthOfYear(),
                        previousMonthDays - (currentMonthStartDayOfWeek - i - 2)));
            }

            for (int i = 0; i < currentMonthDays; i++) {
                dates.add(new LocalDate(
                        currentLocalDate.getYear(),
                        currentLocalDate.getMonthOfYear(),
                        i + 1));
            }
            //补齐最后一周
            //获取当前月最后一天的星期
            for (int i = 0; i < 7 - currentMonthEndDayOfWeek; i++) {
                // Trailing count is 7 minus the end day: ending on Sunday (7) adds nothing, ending
                // on Monday (1) adds 6.
                dates.add(new LocalDate(
                        afterMonth.getYear(),
                        afterMonth.getMonthOfYear(),
                        i + 1));
            }

        }
        nCalendar.dates = dates;
        return nCalendar;
    }


    /**
     * 获取当月第一天是星期几
     */
    public static int getMonthFirstDayOffset(int year, int month) {
        //获取当月第一天是星期几
        int startDayOfWeek =
                new LocalDate(year, month, 1)
                        .getDayOfWeek();
        // 7 becomes 0 and other getDayOfWeek() values pass through unchanged. getMonthCalendar uses the
        // result as its count of leading previous-month days.
        return startDayOfWeek == 7 ? 0 : startDayOfWeek;
    }

    /**
     * 获取当前周列表数据
     */
    public static NCalendar getWeekCalendar(LocalDate currentDate, int firstDayOfWeek) {
        // Seven consecutive dates from the week start on or before currentDate; firstDayOfWeek 0
        // selects Sunday, any other value Monday.
        List<LocalDate> dates = new Vector<>();
        List<String> week = new Vector<>();
        LocalDate fastDayOfWeek;
        // 0：一周从周日开始
        if (firstDayOfWeek == 0) {
            fastDayOfWeek = Utils.getSundayOfWeek(currentDate);
        } else {
            fastDayOfWeek = Utils.getMondayOfWeek(currentDate);
        }
        NCalendar nCalendar = new NCalendar();
        for (int i = 0; i < 7; i++) {
            // plusDays crosses month and year ends, so one week can span two months.
            LocalDate localDate = fastDayOfWeek.plusDays(i);
            dates.add(localDate);
            week.add(localDate.toString());
        }
        nCalendar.dates = dates;
        return nCalendar;
    }

    /**
     * determine if the date is not after today
     */
    public static boolean isNotAfterToday(LocalDate localDate) {
        // Compares getYear() first and looks at getDayOfYear() only when getYear() is equal. Today itself returns true.
        LocalDate today = new LocalDate();
        return today.getYear() > localDate.getYear() ||
                (today.getYear() == localDate.getYear() &&
                        today.getDayOfYear() >= localDate.getDayOfYear());
    }

    /**
     * Same dates as getWeekCalendar with firstDayOfWeek 0: seven days from the Sunday on or before
     * currentDate.
     */
    public static NCalendar getWeekCalendarFromSunday(LocalDate currentDate) {
        List<LocalDate> dates = new Vector<>();
        List<String> week = new Vector<>();
        LocalDate fastDayOfWeek =Utils.getSundayOfWeek(currentDate);
        NCalendar nCalendar = new NCalendar();
        for (int i = 0; i < 7; i++) {
            LocalDate localDate = fastDayOfWeek.plusDays(i);
            dates.add(localDate);
        }
        nCalendar.dates = dates;
        return nCalendar;
    }

    /**
     * @return referenceDate 是否不早于 currentDate（含当天）
     */

    public static boolean isOnOrAfter(LocalDate currentDate, LocalDate referenceDate) {
        // Argument order matters: true when referenceDate is the same day as or later than
        // currentDate, so isOnOrAfter(Monday, the following Tuesday) is true and the reverse is
        // false. Day-of-year is consulted only within one year.
        return referenceDate.getYear() > currentDate.getYear() ||
                (referenceDate.getYear() == currentDate.getYear() &&
                        referenceDate.getDayOfYear() >= currentDate.getDayOfYear());
    }

    /**
     *
     * @param localDate
     * @return -1：表示localDate所在月份在本月之前。 0表示本月， 1表示本月之后
     */
    public static int compareWithToday(LocalDate localDate) {
        // Only year and month are compared, so every day of the current month gives 0.
        LocalDate today = new LocalDate();
        // Enters when localDate's getYear() is greater, or getYear() is equal and getMonthOfYear() is not smaller. An exact
        // match of both returns 0.
        if( today.getYear()<= localDate.getYear() && (today.getYear()!= localDate.getYear() || today.getMonthOfYear()<=localDate.getMonthOfYear())) {
            if( today.getYear() == localDate.getYear() && today.getMonthOfYear() == localDate.getMonthOfYear())
                return 0;
            return 1;
        }
        else return -1;
    }

    /**
     * 获取当前日期所在周第一天是周日
     * 示例：
     * 2016.5.18 -》2016.5.15-5.21
     * 2016.6.15 -》2016.6.12-6.18
     */
    public static LocalDate getSundayOfWeek(LocalDate date) {
        //如果当前是周日，直接返回的
        if (date.dayOfWeek().get() == 7) {
            // A date whose dayOfWeek().get() is 7 is its own week start and is returned as is.
            return date;
        }
        // Joda weeks run Monday to Sunday, so the previous week's Sunday is the one just before
        // date: a Wednesday maps 3 days back, a Saturday 6 days back.
        return date.minusWeeks(1).withDayOfWeek(7);
    }

    /**
     * 获取当前日期所在周第一天是周一
     * 示例：
     * 2016.5.18 -》2016.5.16-5.22
     * 2016.6.15 -》2016.6.13-6.19
     */
    public static LocalDate getMondayOfWeek(LocalDate date) {
        // withMinimumValue sets day-of-week 1 within the same Monday-to-Sunday week, so a Sunday
        // maps 6 days back and a Monday to itself.
        return date.dayOfWeek().withMinimumValue();
    }

    /**
     * Returns null for a null target or when no entity's date is on or after the target's date;
     * the entities list itself is iterated, so it must not be null.
     */
    public static CalendarEntity findNearestEntityOnOrAfter(List<CalendarEntity> entities, CalendarEntity targetLocalDate) {
        if(targetLocalDate == null) return null;

        CalendarEntity nearestEntity = null;
        // A qualifying entity replaces the current pick when its date is the same as or earlier
        // than the pick's, so the earliest date wins and, among same-day entries, the last in the
        // list.
        for (CalendarEntity entity : entities) {
             // entity 不早于目标日期
            if(isOnOrAfter(targetLocalDate.getDate(),entity.getDate()))
            {
                // 保留日期最早的 entity
                nearestEntity = (nearestEntity== null)? entity:(
                        isOnOrAfter(entity.getDate(),nearestEntity.getDate()))? entity : nearestEntity;
            }
        }

        return nearestEntity;
    }

    public static CalendarEntity findNearestEntityBefore(List<CalendarEntity> entities, CalendarEntity targetLocalDate) {
        CalendarEntity nearestEntity = null;
        // Distance is the year difference times 365 plus the day-of-year difference; within one
        // year this is the exact day count, so day 40 to day 45 gives 5.
        int nearestDistance = 0;

        for (CalendarEntity entity : entities) {
        // 必须在之前，不能是同一天。
            if (entity.getDate().toString().equals(targetLocalDate.getDate().toString())) continue;
            // Same-day entries were skipped just above, so this keeps only entities strictly
            // before the target.
            if(isOnOrAfter(entity.getDate(),targetLocalDate.getDate())){
                // 在之前
                int distance = (targetLocalDate.getDate().getYear()- entity.getDate().getYear())*365
                        +(targetLocalDate.getDate().getDayOfYear()-entity.getDate().getDayOfYear());

                // 第一次找到
                if (nearestEntity == null ) {
                    // The first qualifying entity always becomes the pick; afterwards only a
                    // strictly smaller distance replaces it, so among equal distances the earliest
                    // in list order stays.
                    nearestEntity = entity;
                    nearestDistance = distance;
                } else if(distance < nearestDistance){
                    // 比之前找到的更近
                    nearestEntity = entity;
                    nearestDistance = distance;
                }
            }
        }

        // null when the list is empty or nothing lies before the target.
        return nearestEntity;
    }



    /**
     * Every entry whose date string equals mCalendarEntity's is updated; if none matches,
     * mCalendarEntity itself is appended and returned.
     */
    public static CalendarEntity updateEntityField(
            Vector<CalendarEntity> entities,
            CalendarEntity mCalendarEntity, String field, String value){
        boolean hasUpdated = false; // 是否有更新到数据
        CalendarEntity retEntity = mCalendarEntity;
        for (CalendarEntity entity : entities) {
            if (entity.getDate().toString().equals(mCalendarEntity.getDate().toString())) {
                // Fields "1" and "2" store value; "3" and "4" ignore value and copy flags from
                // mCalendarEntity as "1" or "0" strings. Any other field changes nothing yet still
                // counts as a match, so nothing is appended.
                switch(field){
                    case "1":{
                        entity.setmKaishi(value);
                        break;
                    }
                    case "2":{
                        entity.setmZanTing(value);
                        break;
                    }
                    // 经期
                    case "3":{
                        entity.setMisJq( mCalendarEntity.isMisJq()? "1":"0");
                        break;
                    }
                    // 易孕期、排卵日
                    case "4" : {
                        entity.setMisYy( mCalendarEntity.isMisYy()? "1":"0");
                        entity.setmPaiNuan(mCalendarEntity.ismPaiNuan()? "1":"0");

                        break;
                    }
                }

                // retEntity is overwritten on each match, so with several same-date entries the
                // last one is returned.
                retEntity = entity;
                hasUpdated = true;
            }
        }
        // entities中没有当前date的数据时，加入
        if(!hasUpdated) {
            // The argument object itself is appended, so later changes to it are visible through
            // entities.
            entities.add(mCalendarEntity);
        }

        return retEntity;
    }

    /**
     * Same matching as updateEntityField, but the whole argument is handed to setState on each
     * same-date entry; with no match the argument object is appended.
     */
    public static void mergeEntity(
            Vector<CalendarEntity> entities,
            CalendarEntity mCalendarEntity){
        boolean hasUpdated = false; // 是否有更新到数据
        for (CalendarEntity entity : entities) {
            if (entity.getDate().toString().equals(mCalendarEntity.getDate().toString())) {

                entity.setState(mCalendarEntity);

                hasUpdated = true;
            }
        }
        // entities中没有当前date的数据时，加入
        if(!hasUpdated) {
            entities.add(mCalendarEntity);
        }
    }


    /**
     * Keeps entities on or before targetDate, the same day included with distance 0; distance is
     * year difference times 365 plus day-of-year difference.
     */
    public static CalendarEntity findNearestEntityOnOrBefore(List<CalendarEntity> entities, LocalDate targetDate) {

        CalendarEntity nearestEntity = null;
        int minDiff = 0;
        for (CalendarEntity entity : entities) {
            if(isOnOrAfter(entity.getDate(),targetDate)) {
                // 计算当前实体的日期与targetDate之间的差异

                int newDiff = (targetDate.getYear() - entity.getDate().getYear())*365
                        + (targetDate.getDayOfYear() - entity.getDate().getDayOfYear());


                // 如果是第一个满足条件的实体或差异不大于当前最小差异，则更新最近实体和最小差异
                if (nearestEntity == null || minDiff >= newDiff) {
                    // Because the test is minDiff >= newDiff, a later entity at the same distance
                    // replaces an earlier one, so ties go to the last in list order.
                    nearestEntity = entity;
                    minDiff =  newDiff;
                }

            }
        }

        // null for an empty list or when every entity is after targetDate.
        return nearestEntity;
    }

    /**
     *
     * @param entities
     * @param targetDate
     * @return entities中日期不早于targetDate且最接近的entity
     */
    public static CalendarEntity findNearestEntityOnOrAfterDate(List<CalendarEntity> entities, LocalDate targetDate) {
        // Distance here is Days.daysBetween, the exact day count, which is 0 for a same-day
        // entity; as above, ties go to the last entity in list order.
        CalendarEntity nearestEntity = null;
        int minDiff = 0;


        for (CalendarEntity entity : entities) {
            // 1. entity 不早于 targetDate
            if (isOnOrAfter(targetDate, entity.getDate())) {
                // 计算当前实体的日期与targetDate之间的差异
                int newDiff =  Days.daysBetween(targetDate, entity.getDate()).getDays() ;
                // 2. 如果是第一个满足条件的实体或差异不大于当前最小差异，则更新最近实体和最小差异
                if (nearestEntity == null || minDiff >= newDiff) {
                    nearestEntity = entity;
                    minDiff =  newDiff;
                }
            }
        }

        return nearestEntity;
    }


    /**
     *
     * @param calendarEntity
     * @param calendarData
     * @return  calendarData 包不包含  calendarEntity对象
     */
    public static boolean containsEntityOnDate(CalendarEntity calendarEntity,List<CalendarEntity> calendarData){

        // Matching is by date string only, so any entry on the same day counts even if it is a
        // different object; a null list gives false.
        if(calendarData == null) return false;
        for(CalendarEntity entity:calendarData){
            if(calendarEntity.getDate().toString().equals(entity.getDate().toString()))
                return true;
        }
        return false;
    }

    /**
     * Every same-date entry has setMisYy, setMisJq and setmPaiNuan reset to "0" before field "1"
     * or "2" stores value; other field values only reset those flags.
     */
    public static void addOrUpdateEntity( Vector<CalendarEntity> calendarData, CalendarEntity calendarEntity, String field, String value) {
        if(calendarData == null) return;

        boolean isExistEntity = false;
        for(CalendarEntity entity:calendarData){
            if(calendarEntity.getDate().toString().equals(entity.getDate().toString())) {
                // 清除易孕期、经期、排卵日标记
                entity.setMisYy("0");
                entity.setMisJq("0");
                entity.setmPaiNuan("0");
                switch(field){
                    case "1":{
                        entity.setmKaishi(value);
                        break;
                    }
                    case "2":{
                        entity.setmZanTing(value);
                        break;
                    }
                }
                isExistEntity = true;
            }
        }
        if(!isExistEntity) {
            // With no same-date entry, a new CalendarEntity built from calendarEntity is appended
            // with the three flags at "0".
            CalendarEntity entity = new CalendarEntity(calendarEntity);
            entity.setMisYy("0");
            entity.setMisJq("0");
            entity.setmPaiNuan("0");
            calendarData.add(entity);
        }

    }

    /**
     * True when either boolean getter is true, any of the seven string getters is non-empty, or
     * getDvFlow or getDvPain is nonzero; evaluation stops at the first true term.
     */
    public static boolean hasEntityData(CalendarEntity entity) {
        return entity.ismZanTing()
                || entity.ismKaishi()
                || !entity.getAiai().isEmpty()
                || !entity.getWeight().isEmpty()
                || !entity.getTiwen().isEmpty()
                || !entity.getXinqing().isEmpty()
                || !entity.getHaoxiguan().isEmpty()
                || !entity.getCusmtomeString().isEmpty()
                || !entity.getSelectString().isEmpty()
                || entity.getDvFlow()!=0
                || entity.getDvPain()!=0;
    }

    public static int multiplyByString(int i1, String i2)
    {
        // Integer.valueOf throws NumberFormatException for a non-numeric i2; multiplyByString(3,
        // "4") is 12, and large products wrap around in int.
        return i1 * Integer.valueOf(i2);
    }

    /**
     * Example: date1 three days after date2 gives 3, and swapping them gives -3.
     */
    public static int daysBetween(LocalDate date1, LocalDate date2) {
            // Positive when date1 is later.
            return Days.daysBetween(date2, date1).getDays();
    }

    /**
     * The same objects from calendarData are appended to results after their three flags are reset
     * to "0", so calendarData's entries change too; a null calendarData adds nothing.
     */
    public static void appendEntities(Vector<CalendarEntity> results, Vector<CalendarEntity> calendarData) {
        if(calendarData == null)
            return;
        for(CalendarEntity entity:calendarData){
            entity.setMisJq("0");
            entity.setmPaiNuan("0");
            entity.setMisYy("0");
            results.add(entity);
        }
    }

    public static List<CalendarEntity> createEntitiesForMonth(List<LocalDate> dates, LocalDate currentDate) {
        Vector<CalendarEntity> results = new Vector<>();
        for(LocalDate date:dates){
            // Filters on getMonthOfYear() alone, so grid padding dates with another getMonthOfYear() are dropped.
            if(date.getMonthOfYear() == currentDate.getMonthOfYear()){
                // Each kept date gets a new CalendarEntity, and the returned Vector keeps dates'
                // order.
                results.add(new CalendarEntity(date));
            }
        }
        return results;
    }

    // 从date开始标记jingqidays天的经期（只加入与currentDate同月的日期），并推算易孕期与排卵日
    private static Vector<CalendarEntity>  addEntitiesForDays(Vector<CalendarEntity> results, String jingqidays,
                                                              LocalDate date,
                                                              LocalDate currentDate,
                                                              String qq){
        // Runs Integer.valueOf(jingqidays) times, parsing the string on each check; a non-numeric
        // string throws NumberFormatException, and zero or less marks nothing.
        for (int i = 0; i < Integer.valueOf(jingqidays); i++) {
            // 搜索calendarData包含date当天的对象
            CalendarEntity foundEntity = null; // 初始化foundEntity变量
            // Looks up date + i in results by date string; the last match wins and a found entry
            // is flagged in place.
            for (int k = 0; k < results.size(); k++) {
                try {
                    if (date.plusDays(i).toString().equals(results.get(k).getDate().toString())) {
                        foundEntity = results.get(k);
                    }
                } catch (Exception e) {
                    // 忽略
                }
            }

            // With no match a new entity for date + i is created; it is added only if the month
            // check below passes.
            if (foundEntity == null) {
                foundEntity = new CalendarEntity(date.plusDays(
                        i ));
            }
            foundEntity.setMisJq("1");
            // 把jingqi期加入results, 如果当前日期属于当月
            if(foundEntity.getDate().getMonthOfYear()== currentDate.getMonthOfYear())
            {
                results.add(foundEntity); // 添加初始化后的CalendarEntity到results列表
            }

            // 推算易孕期：与date相隔第10天至第19天
            if (i == 0) {
                // Only on the first day: k counts days back from date, so the candidates run from
                // date.minusDays(19) to date.minusDays(10), and results is scanned for each one.
                for (int k = 10; k <= 19; k++) {
                    // plusDays(0) returns an equal date, so this is date.minusDays(k).
                    CalendarEntity entity = new CalendarEntity(date.plusDays(0).minusDays(k));
                    boolean isYiMaoQi = false; // 初始化标志变量
                    for (int x = 0; x < results.size(); x++) {
                        try {
                            // entity日期已经是经期时，不再标记为易孕期
                            if (entity.getDate().toString().equals(results.get(x).getDate().toString()) && results.get(x).isMisJq()) {
                                isYiMaoQi = true; // 更新标志变量
                            }
                        } catch (Exception e) {
                            // 如果发生异常，则打印异常堆栈跟踪信息
                            e.printStackTrace();
                        }
                    }
                    // A candidate is skipped when results already holds an entry on its date with
                    // isMisJq true.
                    if (!isYiMaoQi) {
                        entity.setMisYy("1"); // 标记为易孕期

                        if (k == 14) {
                            entity.setmPaiNuan("1"); // 第14天设置为排卵日
                        }
                        // An entry is merged through field "4" only when its getMonthOfYear() equals
                        // currentDate's and it is not before date.minusDays(qq).
                        if (entity.getDate().getMonthOfYear() == currentDate.getMonthOfYear()
                                && isOnOrAfter(date.minusDays( Integer.valueOf(qq) ), entity.getDate())) {
                            // The caller passes the cycle length as qq, so with "28" the cutoff is
                            // 28 days before date and every candidate 10 to 19 days back passes,
                            // leaving only the month test. updateEntityField then copies the two
                            // flags onto a same-date entry or appends this entity.
                            updateEntityField(results, entity, "4", "1");

                        }
                    }
                }
            }

        }
        // Returns the same list it was given, now extended.
        return results;

    }

    /**
     * 以 jingqidays 为经期开始日期，按周期 qijian 推算上一周期、本周期、下一周期及再下一周期的经期与易孕期，加入results
     * @param jingqidays 经期开始日期
     * @param qijian 周期天数
     * @param qq 经期天数
     * @param date2 用于判断所属月份的日期
     */
    public static void addEntitiesAroundDate(Vector<CalendarEntity> results,String jingqidays,
                                             String qijian,
                                             String qq,
                                             LocalDate date2,
                                             boolean updatedTodayDate,
                                             boolean beforeFill,
                                             boolean afterFill) {

        // New entries collect in updateEntities and reach results only at the end, so lookups
        // inside addEntitiesForDays see just the entries built by this call. jingqidays is parsed
        // by new LocalDate(Object) as an ISO date string.
        Vector<CalendarEntity> updateEntities = new Vector<>();
        // 当前经期开始日期
        LocalDate date = new LocalDate(jingqidays);


        // Example: qijian "28" gives plusDays(28), plusDays(56) and minusDays(28) from date.
        LocalDate currentDate = date.plusDays(Integer.valueOf(qijian));
        LocalDate afterCurrentDate = date.plusDays(Integer.valueOf(qijian)*2);
        LocalDate beforeDate = date.minusDays(Integer.valueOf(qijian));

        // Cycles run from earliest to latest, so a later cycle's lookups and isMisJq checks can
        // see entries already placed in updateEntities by an earlier one.
        if(beforeFill) {
            addEntitiesForDays(updateEntities,qq,beforeDate,date2,qijian);
        }
        // updatedTodayDate controls the cycle that starts at date itself.
        if(updatedTodayDate)
            addEntitiesForDays(updateEntities,qq,date,date2,qijian);

        // The plusDays(qijian*2) cycle below is added whatever the three flags are.
        if(afterFill) {
            // 下一周期
            addEntitiesForDays(updateEntities,qq,currentDate,date2,qijian);
        }


        // 再下一周期
        addEntitiesForDays(updateEntities,qq,afterCurrentDate,date2,qijian);

        // addAll appends without matching dates against entries already in results.
        results.addAll(updateEntities);

    }


    /**
     * True when no entity lies on or after targetEntity's date, or the nearest one is at least
     * distance days later. A same-day entity, such as targetEntity itself in the list, gives 0, so
     * any positive distance returns false; nearest 5 days later with distance 7 also gives false.
     */
    public static boolean isDistanceAtLeast(List<CalendarEntity> entities, CalendarEntity targetEntity, int distance) {
        // 找出日期不早于targetEntity且最近的实体;
        CalendarEntity nearestEntity = Utils.findNearestEntityOnOrAfterDate(entities,targetEntity.getDate());
        if (nearestEntity == null) return true;
        else {
            int distanceSelf = Days.daysBetween(targetEntity.getDate(), nearestEntity.getDate()).getDays();
            return distanceSelf >= distance;
        }
    }

    /**
     *
     * @param results
     * @param qisixinTime 开始日期
     * @param currentTime 结束日期
     * @param date 易孕期标记的截止日期
     * @param currentDate 月份
     * @return 把 [qisixinTime,currentTime]时间段内的，所有经期日期，添加标签
     */
    public static Vector<CalendarEntity> fillEntityRange(Vector<CalendarEntity> results,
                                                         String qisixinTime,
                                                         String currentTime,
                                                         String date,
                                                         int currentDate) {
        // An inclusive count: same getYear() with getDayOfYear() 5 apart gives 6 days.
        int jingqidays =  Days.daysBetween(new LocalDate(qisixinTime), new LocalDate(currentTime)).getDays() + 1;
        LocalDate date1 = new LocalDate(qisixinTime);
        // Both date strings are parsed by new LocalDate(Object) as ISO dates; date2 is the cutoff
        // before which derived entries are not merged.
        LocalDate date2 = new LocalDate(date);

        // If currentTime is before qisixinTime the count is 0 or less and nothing is marked, not
        // even the window below; Integer.valueOf here only boxes the int.
        for (int i = 0; i < Integer.valueOf(jingqidays); i++) {
            // 搜索calendarData包含date当天的对象
            CalendarEntity foundEntity = null; // 初始化foundEntity变量
            // The last entry whose date string matches date1 + i wins.
            for (int k = 0; k < results.size(); k++) {
                if (date1.plusDays( i).toString().equals(results.get(k).getDate().toString())) {
                    foundEntity = results.get(k);
                }
            }

            // New entities are added only when their getMonthOfYear() equals currentDate (an int here).
            // Existing ones are flagged in place, with misYy cleared.
            if (foundEntity == null) {
                foundEntity = new CalendarEntity(date1.plusDays(
                        i ));
                foundEntity.setMisJq("1");

                // 把jingqi期加入results, 如果当前日期属于当月
                if(foundEntity.getDate().getMonthOfYear()== currentDate)
                {
                    // A new day in another month is not added, but when i is 0 the window below
                    // still runs.
                    results.add(foundEntity); // 添加初始化后的CalendarEntity到results列表
                }
            } else {
                // An existing entry is flagged whatever its month, and any setMisYy mark it had is
                // cleared.
                foundEntity.setMisJq("1");
                foundEntity.setMisYy("0");

            }

            // 推算易孕期：与date1相隔第10天至第19天
            if (i == 0) {
                // Runs once, for i == 0. Marked dates are merged only when their getMonthOfYear() matches and
                // they are not before date2.
                for (int k = 10; k <= 19; k++) {
                    CalendarEntity entity = new CalendarEntity(date1.plusDays(0).minusDays(k));
                    boolean isYiMaoQi = false; // 初始化标志变量
                    // Candidates run from date1 minus 19 days to minus 10; one is skipped when
                    // results already holds an entry on that date with isMisJq true.
                    for (int x = 0; x < results.size(); x++) {
                        // entity日期已经是经期时，不再标记为易孕期
                        if (entity.getDate().toString().equals(results.get(x).getDate().toString()) && results.get(x).isMisJq()) {
                            isYiMaoQi = true; // 更新标志变量
                        }
                    }
                    if (!isYiMaoQi) {
                        entity.setMisYy("1"); // 标记为易孕期

                        if (k == 14) {
                            entity.setmPaiNuan("1"); // 第14天设置为排卵日
                        }
                        if (entity.getDate().getMonthOfYear() == currentDate
                                && isOnOrAfter(date2, entity.getDate())) {
                            // updateEntityField copies the setMisYy and setmPaiNuan flags onto the
                            // same-date entry, or appends this new entity when none exists.
                            updateEntityField(results, entity, "4", "1");

                        }
                    }
                }
            }

        }

        // Returns the list it was given, modified in place.
        return results;
    }

    /**
     *
     * @param calendarData
     * @param date
     * @return calendarData中,日期不晚于date且最靠近的index
     */
    public static int findIndexOnOrBefore(List<CalendarEntity> calendarData, LocalDate date) {
        // Distance is year difference times 365 plus day-of-year difference. Until a match is
        // found, mindistance is reset to each element's own distance, so the first qualifying
        // element passes its check; after that only an equal or smaller distance replaces it, so
        // ties go to the later index.
        int currentLen = calendarData.size();

        // 未找到时为【-1】
        int entityIndexBefore = -1;

        int mindistance = 0;
        // 寻找到该日期之前的上一个标记点;
        if (currentLen > 0) {

            for (int i = 0; i <  currentLen; ++i ) {
                // 第一次未找到最接近的;
                if (entityIndexBefore == -1)
                    mindistance = (date.getYear()- calendarData.get(i).getDate().getYear())*365
                            +(date.getDayOfYear()-calendarData.get(i).getDate().getDayOfYear());

                // An entry qualifies when its getYear() is lower, or getYear() is equal and getDayOfYear() is not
                // greater.
                if( (date.getYear() != calendarData.get(i).getDate().getYear() || date.getDayOfYear() >= calendarData.get(i).getDate().getDayOfYear())
                        && (date.getYear()>=calendarData.get(i).getDate().getYear() )) {// 如果安排在对应日期之前。
                    int currentdistance = (date.getYear()- calendarData.get(i).getDate().getYear())*365
                            +(date.getDayOfYear()-calendarData.get(i).getDate().getDayOfYear());
                    // Example with entries at date-3, date+2, date-1: index 0 is taken at distance
                    // 3, index 1 fails the before test, and index 2 replaces it at distance 1.
                    if (currentdistance <= mindistance) {
                        mindistance = currentdistance;
                        entityIndexBefore = i;
                    }
                }

            }
        }
        // -1 for an empty list or when every entry is after date.
        return entityIndexBefore;
    }

    /**
     *
     * @param calendarData
     * @param date
     * @return calendarData中, 日期早于date且最接近的索引
     */
    public static int findIndexBefore(List<CalendarEntity> calendarData, LocalDate date) {
        // Same as findIndexOnOrBefore, except that on equal getYear() the getDayOfYear() must be strictly lower, so
        // a same-date entry is excluded.
        int currentLen = calendarData.size();

        // 未找到时为【-1】
        int entityIndexBefore = -1;

        int mindistance = 0;
        // 寻找到该日期之前的上一个标记点;
        if (currentLen > 0) {

            for (int i = 0; i <  currentLen; ++i ) {
                // 第一次未找到最接近的;
                if (entityIndexBefore == -1)
                    mindistance = (date.getYear()- calendarData.get(i).getDate().getYear())*365
                            +(date.getDayOfYear()-calendarData.get(i).getDate().getDayOfYear());

                if( (date.getYear() != calendarData.get(i).getDate().getYear() || date.getDayOfYear() > calendarData.get(i).getDate().getDayOfYear())
                        && (date.getYear()>=calendarData.get(i).getDate().getYear())) {// 如果安排在对应日期之前。
                    int currentdistance = (date.getYear()- calendarData.get(i).getDate().getYear())*365
                            +(date.getDayOfYear()-calendarData.get(i).getDate().getDayOfYear());
                    // Because of <=, equally near entries still resolve to the later index.
                    if (currentdistance <= mindistance) {
                        mindistance = currentdistance;
                        entityIndexBefore = i;
                    }
                }

            }
        }
        // -1 when the list is empty or no entry is strictly earlier than date.
        return entityIndexBefore;
    }

    /**
     * 显示多少天的实体
     */
    public static class NCalendar {
        /**
         * 日历的日期集合
         */
        public List<LocalDate> dates;
    }

}
