/*
 * Settings screen that attaches a handler to each row in onCreate and refreshes the three
 * notification rows' selected state in onStart. Rows open per-type notification settings, toggle
 * sound or open the website, and their state is read from the application's settings object.
 * Because the refresh runs on every start, changes made on the notification settings screen show
 * when the user returns here.
 */
package com.allanex.hvitamin.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.allanex.hvitamin.R;

public class SettingsActivity extends BaseActivity {

    /**
     * Starts an ACTION_VIEW intent for the URL, leaving the choice of handling app to the system.
     */
    final void openWebsite() {

        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://website.example")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The back handler is attached only when a support action bar exists, so without one the
        // toolbar's navigation icon gets no listener.
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);

            toolbar.setNavigationOnClickListener(new SettingsBackListener(this));
        }

        final TextView morningNotification = findViewById(R.id.morning_notification);
        morningNotification.setOnClickListener(new OpenMorningSettingsListener(this));

        final TextView middayNotification = findViewById(R.id.midday_notification);
        middayNotification.setOnClickListener(new MiddayNotificationClickListener(this));

        final TextView nightlyNotification = findViewById(R.id.night_notification);
        nightlyNotification.setOnClickListener(new NightlyNotificationClickListener(this));

        final CheckedTextView playSound = findViewById(R.id.notifications_with_sound);
        // The checkbox starts from the stored sound setting; SoundToggleClickListener then flips
        // it and writes the new value back.
        playSound.setChecked(getApplicationContext().getSettings().isSoundEnabled());
        playSound.setOnClickListener(new SoundToggleClickListener(this, playSound));

        findViewById(R.id.logo_image).setOnClickListener(new LogoClickListener(this));
    }

    @Override
    protected void onStart() {

        super.onStart();

        final TextView morningNotification = findViewById(R.id.morning_notification);
        // Selected marks the row as enabled; it is recomputed here on each start rather than once
        // in onCreate.
        morningNotification.setSelected(getApplicationContext().getSettings().isMorningEnabled());

        final TextView middayNotification = findViewById(R.id.midday_notification);
        middayNotification.setSelected(getApplicationContext().getSettings().isMiddayEnabled());

        final TextView nightlyNotification = findViewById(R.id.night_notification);
        nightlyNotification.setSelected(getApplicationContext().getSettings().isNightlyEnabled());
    }

    /**
     * Plain explicit intent for this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {

        return new Intent(context, SettingsActivity.class);
    }
}
