/*
 * Flips the sound checkbox, saves its new state to settings, then reschedules all notifications.
 */
package com.allanex.hvitamin.android;

import android.view.View;
import android.widget.CheckedTextView;

class SoundToggleClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;
    final CheckedTextView checkedView;

    SoundToggleClickListener(SettingsActivity settingsActivity, CheckedTextView checkedView) {
        this.settingsActivity = settingsActivity;
        this.checkedView = checkedView;
    }

    @Override
    public void onClick(View v) {
        // The view is toggled first and then read back, so the stored value matches what the user
        // now sees.
        checkedView.setChecked(!checkedView.isChecked());
        settingsActivity.getApplicationContext().getSettings()
                .setSoundEnabled(checkedView.isChecked());
        // Runs after the setting is saved, so the rescheduled notifications see the new sound
        // value.
        settingsActivity.getApplicationContext().getScheduler().scheduleAll();
    }
}
