/*
 * Broadcast receiver that turns an alarm into a shown reminder. The intent's id picks which stored
 * text to show, the channel is created if needed, and a notification posted under the same id
 * opens MainActivity when tapped.
 */
package com.allanex.hvitamin.android;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.allanex.hvitamin.R;
import com.allanex.hvitamin.android.storage.AppSettings;

/**
 * Posts the reminder whose alarm NotificationScheduler set.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 133 picks the morning text and 155 the midday text; every other id, including 177 and a
        // missing id read as 0, gets the nightly text.
        final int id = intent.getIntExtra("id", 0);
        final AppSettings settings = ((Application) context.getApplicationContext()).getSettings();
        final String text = id == 133 ? settings.getMorningText()
                : id == 155 ? settings.getMiddayText() : settings.getNightlyText();

        // Android 8 and later post only through a channel.
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel with an id that already exists does not add a second one, so calling
        // this on every alarm keeps a single reminders channel.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder("reminders",
                NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notification_channel)).build());

        // Using the reminder id as the request code gives each reminder its own PendingIntent
        // instead of all three sharing one.
        final PendingIntent open = PendingIntent.getActivity(context, id,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting under the reminder id replaces that reminder's earlier notification, so each
        // reminder shows at most once.
        manager.notify(id, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                // The default sound, which setSilent mutes while the setting is off.
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSilent(!settings.isSoundEnabled())
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
