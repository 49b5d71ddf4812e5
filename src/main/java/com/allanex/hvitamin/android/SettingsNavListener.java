package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Segédosztály, amely az értesítési beállításokból visszalép.
 */
class SettingsNavListener implements View.OnClickListener{

    final NotificationSettingsActivity activity;

/**
 * Létrehozza a kattintáskezelőt a megadott tevékenységhez.
 * @param activity Az értesítési beállítások tevékenysége.
 */
    SettingsNavListener(NotificationSettingsActivity activity){
        this.activity = activity;
    }

    /**
     * Kattintásra visszalép a tevékenységből.
     * @param v A megérintett elem.
     */
    @Override
    public void onClick(View v){
        // Goes through onBackPressed, so this button behaves exactly like system back.
        activity.onBackPressed();
    }

}
