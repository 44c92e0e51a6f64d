/*
 * Tests the daily reminder: the time dialog MainActivity shows on first start, the alarm it
 * schedules and the notification AlarmReceiver posts. alarms reads scheduled alarms back from the
 * AlarmManager shadow. Either answer to the dialog leaves getAlarm at 3. The first test then
 * checks that a second home() does not ask again.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class NotificationTest extends AppTest {
    static ShadowAlarmManager alarms(Context screen) {
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void setSchedulesTheDailyAlarmOnceAndTheDialogIsNotAskedAgain() {
        MainActivity home = home();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is set on the dialog itself and then confirmed with its positive button.
        dialog.updateTime(7, 5);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(home).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // Only hour and minute are checked, in local time, because the day depends on the current
        // clock.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing the alarm must reach AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // 7:05 is shown in 12-hour form with AM.
        assertEquals("Time Set for notification: 7:05AM", ShadowToast.getTextOfLatestToast());
        assertEquals(3, home.getAlarm());

        home();
        // The latest dialog is still the same object, so the second start showed none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dontShowStoresTheAnswerAndCancelsTheAlarm() {
        MainActivity home = home();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // An alarm is scheduled first through onTimeSet, so the negative button has one to cancel.
        new TimerSetting(home).onTimeSet(null, 7, 5);
        dialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("No Notification will be shown.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, home.getAlarm());
        // After cancelling, no alarm is left scheduled.
        assertNull(alarms(home).getNextScheduledAlarm());
    }

    @Test
    public void alarmPostsANotificationThatOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The posted notification must carry some content text.
        assertNotEquals("", shadowOf(posted).getContentText());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
