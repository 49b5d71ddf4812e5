package com.allanex.hvitamin.android;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Segédosztály, amely ki- vagy bekapcsolja az értesítést, és ennek megfelelően
 * ütemezi vagy visszavonja azt.
 */
class TitleClickListener implements View.OnClickListener{

    final NotificationSettingsActivity activity;
    final CheckedTextView checkedView;

/**
 * Létrehozza a kattintáskezelőt.
 * @param activity Az értesítési beállítások tevékenysége.
 * @param checkedView Az értesítés bekapcsolt állapotát mutató jelölőmező.
 */
    TitleClickListener(NotificationSettingsActivity activity, CheckedTextView checkedView){
        this.activity = activity;
        this.checkedView = checkedView;
    }

    /**
     * Átváltja a jelölőmező állapotát, elmenti, majd ütemezi vagy visszavonja az értesítést.
     * @param v A megérintett elem.
     */
    @Override
    public void onClick(View v){
        // The new state is read back from the view below, so the toggle must come first.
        checkedView.setChecked(!checkedView.isChecked());

        // Saved before scheduling, so scheduleAll after a restart or reboot sees the same enabled
        // state.
        activity.setNotificationEnabled(checkedView.isChecked());
        // On: schedules right away with the stored time and text. Off: cancels by the same id,
        // which must equal the id used when scheduling.
        if (checkedView.isChecked()){
            activity.getApplicationContext().getScheduler().
                    schedule(activity.getNotificationId(), activity.getHour(),
                            activity.getMinute(), activity.getStoredMessage());
        } else{
            activity.getApplicationContext().getScheduler().
                    cancel(activity.getNotificationId());
        }
    }

}
