package cn.garnetro.rongxie.rx99dai.widget.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnCalendarChangedListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.CalendarView;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.view.MonthView;

import java.util.List;
import java.util.Vector;

import org.joda.time.LocalDate;

/**
 * The period calendar: a MonthCalendar plus access to the CalendarEntity of each shown day. The
 * entity methods may be called off the main thread, so redraws are posted.
 */
public class NCalendar extends FrameLayout {

    private MonthCalendar monthCalendar;

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthCalendar = new MonthCalendar(context, attrs);
        addView(monthCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MonthCalendar getMonthCalendar() {
        return monthCalendar;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        monthCalendar.setOnCalendarChangedListener(listener);
    }

    /**
     * Merges the entities into the month shown and redraws it.
     */
    public void setCalendarEntities(Vector<CalendarEntity> entities) {
        MonthView view = monthCalendar.getCurrentMonthView();
        if (view == null) return;
        view.setCalendarEntities(entities);
        view.postInvalidate();
    }

    /**
     * The entity of the selected day; it is the one the month shown draws.
     */
    public CalendarEntity getSelectDayCanlendarEntity() {
        return getCalendarEntity(monthCalendar.getSelectedDate());
    }

    /**
     * The entity of the date in any month page built so far; a date on none of them gets a new,
     * empty entity.
     */
    public CalendarEntity getCalendarEntity(LocalDate date) {
        SparseArray<CalendarView> views = monthCalendar.calendarAdapter.getCalendarViews();
        for (int i = 0; i < views.size(); i++) {
            CalendarEntity entity = findEntity(views.valueAt(i).getAllEntities(), date);
            if (entity != null) return entity;
        }
        return new CalendarEntity(date);
    }

    private CalendarEntity findEntity(List<CalendarEntity> entities, LocalDate date) {
        for (CalendarEntity entity : entities) {
            if (entity.getDate().equals(date)) return entity;
        }
        return null;
    }

    public void jumpToMonth(String year, String month) {
        monthCalendar.jumpToMonth(Integer.valueOf(year), Integer.valueOf(month));
    }

    /**
     * Called before the month picker opens: the month then picked is reported with
     * selectDateType 0, so every month is loaded anew.
     */
    public void prepareDatePick() {
        monthCalendar.prepareDatePick();
    }

    /**
     * Redraws the month shown after the selected day's entity was changed in place.
     */
    public void notifyEntityChanged() {
        MonthView view = monthCalendar.getCurrentMonthView();
        if (view != null) view.postInvalidate();
    }

    /**
     * Redraws every month page built so far.
     */
    public void refresh() {
        SparseArray<CalendarView> views = monthCalendar.calendarAdapter.getCalendarViews();
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).postInvalidate();
        }
    }
}
