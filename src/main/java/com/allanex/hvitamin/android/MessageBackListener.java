package com.allanex.hvitamin.android;

import android.view.View;

/**
 * Segédosztály, amely az értesítési üzenet szerkesztőjéből visszalép.
 */
class MessageBackListener implements View.OnClickListener{

    final NotificationMessageActivity activity;

/**
 * Létrehozza a kattintáskezelőt a megadott tevékenységhez.
 * @param activity Az üzenetet szerkesztő tevékenység.
 */
    MessageBackListener(NotificationMessageActivity activity){
        this.activity = activity;
    }

    /**
     * Kattintásra visszalép a tevékenységből.
     * @param v A megérintett elem.
     */
    @Override
    public void onClick(View v){
        // Goes through onBackPressed, so any back handling the activity has also runs for this
        // button.
        activity.onBackPressed();
    }

}
