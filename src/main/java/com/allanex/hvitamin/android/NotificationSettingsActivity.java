package com.allanex.hvitamin.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.allanex.hvitamin.R;
import com.allanex.hvitamin.android.storage.AppSettings;

import app.core.data.model.notification.NotificationType;

/**
 * One reminder's screen: on or off, its time and its message.
 */
public class NotificationSettingsActivity extends BaseActivity
        implements TimePicker.OnTimeChangedListener, View.OnClickListener {

    private NotificationType type;

    public static Intent createIntent(Context context, NotificationType type) {
        return new Intent(context, NotificationSettingsActivity.class)
                .putExtra("NotificationSettingsActivity://Extra/Type", type.name());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        type = NotificationType.valueOf(
                getIntent().getStringExtra("NotificationSettingsActivity://Extra/Type"));

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getStringArray(R.array.settings_reminders)[type.ordinal()]);
        toolbar.setNavigationOnClickListener(new SettingsNavListener(this));

        final CheckedTextView title = (CheckedTextView) findViewById(R.id.notification_title);
        title.setOnClickListener(new TitleClickListener(this, title));

        // The time is set before the listener, so showing it stores and schedules nothing.
        final TimePicker time = (TimePicker) findViewById(R.id.notification_time);
        time.setIs24HourView(true);
        time.setCurrentHour(getHour());
        time.setCurrentMinute(getMinute());
        time.setOnTimeChangedListener(this);

        findViewById(R.id.notification_message).setOnClickListener(this);
    }

    /**
     * The message may have changed in NotificationMessageActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((CheckedTextView) findViewById(R.id.notification_title)).setChecked(isNotificationEnabled());
        ((TextView) findViewById(R.id.notification_message)).setText(getStoredMessage());
    }

    /**
     * The message row opens its editor.
     */
    @Override
    public void onClick(View v) {
        startActivity(NotificationMessageActivity.createIntent(this, type));
    }

    /**
     * Stores the new time and, while the reminder is on, schedules it again.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING -> {
                settings.setMorningHour(hour);
                settings.setMorningMinute(minute);
            }
            case MIDDAY -> {
                settings.setMiddayHour(hour);
                settings.setMiddayMinute(minute);
            }
            case NIGHTLY -> {
                settings.setNightlyHour(hour);
                settings.setNightlyMinute(minute);
            }
        }
        if (isNotificationEnabled()) {
            getApplicationContext().getScheduler().schedule(getNotificationId(), hour, minute,
                    getStoredMessage());
        }
    }

    /**
     * The ids that NotificationScheduler.scheduleAll gives the reminders.
     */
    int getNotificationId() {
        return switch (type) {
            case MORNING -> 133;
            case MIDDAY -> 155;
            case NIGHTLY -> 177;
        };
    }

    int getHour() {
        final AppSettings settings = getApplicationContext().getSettings();
        return switch (type) {
            case MORNING -> settings.getMorningHour();
            case MIDDAY -> settings.getMiddayHour();
            case NIGHTLY -> settings.getNightlyHour();
        };
    }

    int getMinute() {
        final AppSettings settings = getApplicationContext().getSettings();
        return switch (type) {
            case MORNING -> settings.getMorningMinute();
            case MIDDAY -> settings.getMiddayMinute();
            case NIGHTLY -> settings.getNightlyMinute();
        };
    }

    String getStoredMessage() {
        final AppSettings settings = getApplicationContext().getSettings();
        return switch (type) {
            case MORNING -> settings.getMorningText();
            case MIDDAY -> settings.getMiddayText();
            case NIGHTLY -> settings.getNightlyText();
        };
    }

    private boolean isNotificationEnabled() {
        final AppSettings settings = getApplicationContext().getSettings();
        return switch (type) {
            case MORNING -> settings.isMorningEnabled();
            case MIDDAY -> settings.isMiddayEnabled();
            case NIGHTLY -> settings.isNightlyEnabled();
        };
    }

    void setNotificationEnabled(boolean enabled) {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING -> settings.setMorningEnabled(enabled);
            case MIDDAY -> settings.setMiddayEnabled(enabled);
            case NIGHTLY -> settings.setNightlyEnabled(enabled);
        }
    }
}
