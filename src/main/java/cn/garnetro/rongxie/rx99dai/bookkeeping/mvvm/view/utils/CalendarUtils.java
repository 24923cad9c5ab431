/*
 * Adds, deletes and lists reminder events through the Android Calendar provider. addCalendarEvent
 * gets the app's calendar from getCalendarId, which looks it up in findCalendarId and creates it
 * when the lookup finds none. queryCalendarEvents only looks it up and returns an empty list when
 * there is none. deleteCalendarEvent works on the event id alone. Add and delete report through an
 * onCalendarRemindListener on the caller's thread.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.MyCalendarEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reminders in the system calendar (needs READ_CALENDAR and WRITE_CALENDAR). They are kept in a
 * local calendar of the app's own, created on first use, so the list shows only the app's events.
 */
@SuppressLint("MissingPermission")
public class CalendarUtils {
    /**
     * Serves as account name, calendar name and owner account, and findCalendarId matches on it.
     * With another value, earlier events no longer show in the list, and the next add creates a
     * second calendar.
     */
    private static final String ACCOUNT_NAME = "rx99dai";

    /**
     * When no exception is thrown, each addCalendarEvent or deleteCalendarEvent call ends in
     * exactly one of onSuccess or onFailure.
     */
    public interface onCalendarRemindListener {
        enum Status {
            /** The app's calendar could not be found or created. */
            CALENDAR_FAILED,
            /** The event could not be written. */
            EVENT_FAILED,
            /** The event was written but its reminder could not be. */
            REMINDER_FAILED,
            /** No event was deleted. */
            DELETE_FAILED
        }

        void onSuccess(String msg);

        void onFailure(Status status);
    }

    /**
     * Adds an event with an alert remindMinutes before its start. With repeatDays above 0 it
     * repeats every that many days. onSuccess receives the new event's id.
     */
    public static void addCalendarEvent(Context context, String title, String description, long start, long end,
            int remindMinutes, int repeatDays, String location, onCalendarRemindListener listener) {
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            listener.onFailure(onCalendarRemindListener.Status.CALENDAR_FAILED);
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        // DTSTART is in epoch milliseconds; the zone set here is the device's current default.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        if (repeatDays > 0) {
            // A repeating event takes a duration instead of an end time.
            event.put(CalendarContract.Events.DURATION, "P" + ((end - start) / 1000) + "S");
            // repeatDays 3 gives "FREQ=DAILY;INTERVAL=3", one occurrence every third day with no
            // end date.
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=" + repeatDays);
        } else {
            event.put(CalendarContract.Events.DTEND, end);
        }
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            listener.onFailure(onCalendarRemindListener.Status.EVENT_FAILED);
            return;
        }
        // The new row's id is the last path segment of the returned Uri. The reminder row is
        // linked to it, and onSuccess hands it back as text, the same id deleteCalendarEvent
        // takes.
        long eventId = ContentUris.parseId(eventUri);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // On this failure the event row written above stays in the calendar, without an alert row.
        if (context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            listener.onFailure(onCalendarRemindListener.Status.REMINDER_FAILED);
            return;
        }
        listener.onSuccess(String.valueOf(eventId));
    }

    /**
     * Success means the provider reported at least one row affected, and onSuccess then gets the
     * id back as text.
     */
    public static void deleteCalendarEvent(Context context, int eventId, onCalendarRemindListener listener) {
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        int rows = context.getContentResolver().delete(uri, null, null);
        if (rows > 0) {
            listener.onSuccess(String.valueOf(eventId));
        } else {
            listener.onFailure(onCalendarRemindListener.Status.DELETE_FAILED);
        }
    }

    /**
     * The events of the app's calendar, start times as epoch milliseconds in text.
     */
    public static List<MyCalendarEntity> queryCalendarEvents(Context context) {
        List<MyCalendarEntity> events = new ArrayList<>();
        long calendarId = findCalendarId(context);
        if (calendarId < 0) {
            return events;
        }
        // Reads only rows of the app's calendar whose DELETED flag is 0, sorted by start time; a
        // deleted event may stay as a row with DELETED = 1.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.DELETED + " = 0",
                new String[]{String.valueOf(calendarId)}, CalendarContract.Events.DTSTART)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns are read by their position in the projection (0 id, 1 title, 2 start)
                // and passed as title, start text and id text.
                events.add(new MyCalendarEntity(cursor.getString(1), String.valueOf(cursor.getLong(2)), String.valueOf(cursor.getLong(0))));
            }
        }
        return events;
    }

    /**
     * The id of the app's calendar, created when missing; -1 when that fails.
     */
    private static long getCalendarId(Context context) {
        long calendarId = findCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.app_name));
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0072FF);
        // Owner access lets the app write events into this calendar.
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // A local calendar can only be created as its own sync adapter.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // -1 is the same value findCalendarId uses for not found, which addCalendarEvent turns
        // into CALENDAR_FAILED.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * Returns the first matching calendar's id, or -1 when nothing matches or the query returns
     * null. If several calendars share this account name and type, only the first one the provider
     * returns is used.
     */
    private static long findCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }
}
