package com.allanex.hvitamin.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Az eszköz indulását figyeli és újra beütemezi a felhasználói értesítéseket.
 */
public class BootCompletedReceiver extends BroadcastReceiver{

/**
 * Az eszköz indulása után újra beütemezi a felhasználói értesítéseket.
 * @param context A környezet, amelyben a fogadó fut.
 * @param intent A rendszertől kapott üzenet.
 */
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent){
        // The cast relies on the application context being this package's Application class.
        Application app = (Application) context.getApplicationContext();
        // Alarms set through AlarmManager do not survive a reboot, so every enabled reminder is
        // set again here.
        app.getScheduler().scheduleAll();
    }

}
