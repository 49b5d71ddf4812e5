package com.allanex.hvitamin.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.allanex.hvitamin.android.storage.AppSettings;

import java.util.Calendar;

/**
 * A felhasználói értesítések időzítő osztálya.
 */
public class NotificationScheduler{

    /**
     * Az Android futási környezete, amelyhez az osztály kapcsolódik.
     */
    private final Context context;

    /**
     * Létrehozza az időzítő osztály példányát.
     */
    public NotificationScheduler(Context context){
        this.context = context;
    }

    /**
     * Beütemezi az összes bekapcsolt felhasználói értesítést.
     */
    public void scheduleAll(){
        AppSettings settings = ((Application) context.getApplicationContext()).getSettings();
        if (settings.isMorningEnabled()){
            // Each reminder has a fixed id that also serves as its PendingIntent request code, so
            // the three alarms stay separate.
            schedule(133,
                    settings.getMorningHour(), settings.getMorningMinute(), settings.getMorningText());
        }
        if (settings.isMiddayEnabled()){
            schedule(155,
                    settings.getMiddayHour(), settings.getMiddayMinute(), settings.getMiddayText());
        }
        if (settings.isNightlyEnabled()){
            schedule(177,
                    settings.getNightlyHour(), settings.getNightlyMinute(), settings.getNightlyText());
        }
    }

    /**
     * Egy naponta ismétlődő felhasználói értesítést ütemez a megadott időpontra.
     * Ha az időpont a mai napon már elmúlt, az első értesítés holnap jelenik meg.
     * @param id Az ütemezett értesítés azonosítója.
     * @param hour Az értesítés órája.
     * @param minute Az értesítés perce.
     * @param message Az értesítés szövege.
     */
    public void schedule(int id, int hour, int minute, String message){
        // Cancelling first means a repeated call, for example from scheduleAll at every start,
        // replaces this id's alarm and never leaves two.
        cancel(id);

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Milliseconds keep their current value, so the alarm lands within the first second of the
        // minute.
        time.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();
        // Example: at 21:30 a reminder for 08:00 is already past, so the first alarm moves to
        // 08:00 tomorrow. A past trigger time would fire at once.
        if (time.before(now)){
            time.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent notificationEvent = new Intent(context, NotificationReceiver.class);
        // The receiver tells the reminders apart by the "id" extra.
        notificationEvent.putExtra("id", id);

        // PendingIntents are matched without their extras, so the request code must differ per
        // reminder. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent pendingEvent = PendingIntent.getBroadcast(context, id,
                notificationEvent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm then repeats every
        // INTERVAL_DAY after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingEvent);
    }

    /**
     * Visszavonja egy ütemezett értesítést.
     * @param id Az értesítés azonosítója.
     */
    public void cancel(int id){
        // To be found and cancelled, this intent must match the one in schedule: same component
        // and same request code. Extras play no part in the match.
        Intent notificationEvent = new Intent(context, NotificationReceiver.class);
        notificationEvent.putExtra("id", id);

        PendingIntent pendingEvent = PendingIntent.getBroadcast(context, id,
                notificationEvent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingEvent);
    }

}
