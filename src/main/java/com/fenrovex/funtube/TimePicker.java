package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.Calendar;

/**
 * A dialog for choosing the daily notification time. The static setTime flag tells TimerSetting
 * whether to schedule.
 */
public class TimePicker extends DialogFragment {

    /**
     * Set when the dialog opens and cleared by "Don't Show". TimerSetting does nothing while it is
     * false.
     */
    static boolean setTime = false;
    Context context;
    /**
     * The pending intent.
     */
    private PendingIntent pendingIntent;
    /**
     * The alarm manager
     */
    private AlarmManager manager;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker opens at the current hour and minute.
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        context = getContext();
        /**
         * Time set Listener.
         */
        TimerSetting timeSetListener = new TimerSetting(getContext());
        final TimePickerDialog timer = new TimePickerDialog(getContext(),
                timeSetListener, hour, minute, DateFormat.is24HourFormat(getContext()));
        timer.setTitle("Set Notification Time");
        // "Set" calls the dialog's own handler directly on current platforms, without the listener
        // below.
        setTime = true;
        /*Dialog Button Handlers*/
        timer.setButton(TimePickerDialog.BUTTON_NEGATIVE, "Don't Show", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == TimePickerDialog.BUTTON_NEGATIVE) {
                    Toast.makeText(getContext(), "No Notification will be shown.", Toast.LENGTH_LONG).show();
                    setTime = false;
                    // Cancels an alarm set earlier, then records the choice in alarmset and leaves
                    // the setTime flag false.
                    manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                    pendingIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(getContext(), AlarmReceiver.class), 0);
                    manager.cancel(pendingIntent);
                    Insert_alarm();
                } else if (which == TimePickerDialog.BUTTON_NEUTRAL) {
                    setTime = false;
                }
            }
        });
        timer.setButton(TimePickerDialog.BUTTON_POSITIVE, "Set", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == TimePickerDialog.BUTTON_POSITIVE)
                    setTime = true;
                else if (which == TimePickerDialog.BUTTON_NEUTRAL)
                    setTime = false;
                // Hands the press on to the dialog's own handler, which calls TimerSetting.
                timer.onClick(dialog, which);
            }
        });

        return timer;
    }

    /**
     * Keeps alarmset at a single row: existing rows are deleted before the '3' row is inserted.
     * This writes the same row as TimerSetting.Insert_alarm.
     */
    public void Insert_alarm() {
        SQLiteDatabase db_connect = getContext().openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        if (db_cursor.getCount() >= 1)
            db_connect.delete("alarmset", null, null);
        db_connect.execSQL("insert into alarmset values('3'); ");
        db_cursor.close();
        db_connect.close();
    }
}
