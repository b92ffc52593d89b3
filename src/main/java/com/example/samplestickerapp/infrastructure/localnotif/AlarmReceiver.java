/*
 * Builds and posts the reminder notification when the alarm broadcast arrives. It makes sure the
 * channel exists on API 26 and later, wraps an intent for MainActivity in a PendingIntent, and
 * notifies under a fixed id.
 */
package com.example.samplestickerapp.infrastructure.localnotif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.samplestickerapp.MainActivity;
import com.example.samplestickerapp.R;

/**
 * Fired by the reminder alarm MainActivity schedules: posts a notification whose tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one whose id already exists leaves that
            // channel in place, so doing this on every alarm does not add channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing MainActivity forward and drops the screens above it.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_default_stickers)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // The fixed id makes a new reminder replace one that is still showing instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
