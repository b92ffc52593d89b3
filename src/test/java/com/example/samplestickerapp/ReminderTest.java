/*
 * Checks the reminder alarms MainActivity schedules on launch and the notification a fired alarm
 * posts. launch() builds a fresh activity and returns the earliest alarm from the shadow
 * AlarmManager, whose alarms build up across launches within one test, so successive calls show
 * how each launch changes the schedule.
 */
package com.example.samplestickerapp;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    private ScheduledAlarm launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Peeks without removing, so the alarm stays scheduled for the next check.
        return alarms.peekNextScheduledAlarm();
    }

    @Test
    public void launchesScheduleThe8hReminderThenThe48hOneThenNone() {
        // The delay from now in seconds, within 60 s: 8 × 3600 = 28800 s for the first launch.
        assertEquals(8 * 3600, (launch().triggerAtTime - System.currentTimeMillis()) / 1000, 60);
        ScheduledAlarm second = launch();
        assertEquals(48 * 3600, (second.triggerAtTime - System.currentTimeMillis()) / 1000, 60);
        // The third launch adds nothing: the same alarm is still next, and a count of one shows
        // the 48 h alarm took the 8 h alarm's place.
        assertSame(second, launch());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderPostsANotificationThatOpensTheMainScreen() throws Exception {
        // Fires the alarm's PendingIntent; idling the main looper lets the receiver run and post
        // the notification.
        launch().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder_title), shadowOf(note).getContentTitle());
        assertTrue(shadowOf(note.contentIntent).isActivityIntent());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
