/*
 * addCalendarEvent asks calendarId for a calendar: the first one the provider lists, or else a new
 * local one that this class creates. It then inserts a one-hour event and, using the new event's
 * id, an alert reminder. deleteCalendarEvent matches by title alone, across all calendars. The
 * calendar provider throws a SecurityException without the permissions in
 * EasyPermission.GROUP_PERMISSONS_CALENDAR.
 */
package com.lormetro.bear.faster;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the system calendar. Callers check the calendar permissions first.
 * Events are found again by their title, so adding and deleting must use the same title.
 */
public class NoticalenManger {

    /**
     * One value serves as the created calendar's name, account name, display name and owner.
     */
    private static final String ACCOUNT_NAME = "bear_calendar";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000L;

    private final Context context;

    public NoticalenManger(Context context) {
        // Keeping the application context means the manager holds no activity.
        this.context = context.getApplicationContext();
    }

    public boolean addCalendarEvent(String title, long startTime) {
        // With remindMinutes 0 the alert fires at the event's start.
        return addCalendarEvent(title, "", startTime, 0);
    }

    /**
     * Adds a one-hour event at startTime (ms) with an alert remindMinutes before it. Returns false
     * when no calendar could be found or made.
     */
    public boolean addCalendarEvent(String title, String description, long startTime, int remindMinutes) {
        long calendarId = calendarId();
        // -1 from calendarId means no calendar was found and creating one failed.
        if (calendarId < 0) return false;
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, startTime);
        // A start of 1,000 ms ends at 3,601,000 ms.
        event.put(CalendarContract.Events.DTEND, startTime + EVENT_LENGTH);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone on events that are not all-day.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // The reminder needs the event id parsed from this uri. If the reminder insert fails
        // later, the event stays in the calendar and false is still returned.
        if (eventUri == null) return false;
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every event with this title and returns how many went.
     */
    public int deleteCalendarEvent(String title) {
        // The match is on the exact title in every calendar, so events from other sources with the
        // same title go too.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    private long calendarId() {
        ContentResolver resolver = context.getContentResolver();
        // The first row is taken whatever account it belongs to, because the query gives no
        // selection or order.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a caller marked as sync adapter with the
        // account name and type in the uri.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        // -1 is the failure value that addCalendarEvent checks.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
