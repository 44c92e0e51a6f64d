/*
 * Posts one notification each time the scheduled alarm broadcast arrives. It makes sure the
 * notification channel exists on API 26 and later, and wraps a launch of MainActivity in a
 * PendingIntent that tapping the notification fires. It then posts the built notification under a
 * fixed id.
 */
package com.fenrovex.funtube;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the daily alarm that TimerSetting schedules and posts a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The channel created below and the builder use this same id; if they differed, on API 26+ the
     * notification would point at a channel that does not exist.
     */
    static final String CHANNEL_ID = "daily_recipe";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26. Creating a channel whose id already exists adds no
        // second channel, so doing it on every broadcast is fine.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily recipe", NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with no extras means every broadcast gets the same PendingIntent, which
        // starts MainActivity.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("A new recipe is waiting for you. Let's cook!")
                .setContentIntent(open)
                .setAutoCancel(true);
        // Fixed id 1 means a later alarm replaces the earlier notification instead of adding
        // another; setAutoCancel removes it once tapped.
        manager.notify(1, builder.build());
    }
}
