/*
 * Handles the time chosen in the notification dialog, but only while TimePicker.setTime is true.
 * It schedules an inexact daily RTC_WAKEUP alarm that broadcasts to AlarmReceiver, and shows the
 * time in 12-hour form. It then records the choice in the alarmset table.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Calendar;

class TimerSetting implements TimePickerDialog.OnTimeSetListener {

    /**
     * The pending intent.
     */
    private PendingIntent pendingIntent;
    /**
     * The alarm manager
     */
    private AlarmManager manager;
    Context context;

    public TimerSetting(Context context) {
        this.context = context;
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int hourOfDay,
                          int minute) {
        // TimePicker sets this static flag when the dialog opens and clears it on "Don't Show", so
        // a cancelled dialog schedules nothing.
        if (TimePicker.setTime) {
            Intent myIntent = new Intent(context, AlarmReceiver.class);
            manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The same request code 0 and AlarmReceiver intent as TimePicker's cancel call, so
            // both refer to one PendingIntent and a cancel there stops this alarm.
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
            // The start is today at the chosen time, or tomorrow when that time has already passed.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // Example: at 18:30, choosing 07:15 gives a time that has already passed today, so the
            // first alarm falls tomorrow at 07:15.
            if (calendar.getTimeInMillis() < System.currentTimeMillis())
                calendar.add(Calendar.DATE, 1);
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

            // Show the toast
            Toast.makeText(context,
                    "Time Set for notification: " + (hourOfDay % 12 == 0 ? 12 : hourOfDay % 12) + ":" + ((minute < 10) ? "0" : "") + minute + (hourOfDay >= 12 ? "PM" : "AM"),
                    Toast.LENGTH_LONG).show();
            // Toast example: hourOfDay 13 and minute 5 show "1:05PM"; hour 0 shows as 12AM.
            Insert_alarm();
        }
    }

    /**
     * Deletes any rows in alarmset, then inserts one row '3', so the table always ends with
     * exactly one row.
     */
    public void Insert_alarm() {
        SQLiteDatabase db_connect = context.openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        if (db_cursor.getCount() >= 1)
            db_connect.delete("alarmset", null, null);
        db_connect.execSQL("insert into alarmset values('3'); ");
        db_cursor.close();
        db_connect.close();
    }
}
