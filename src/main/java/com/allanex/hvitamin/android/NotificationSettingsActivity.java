/*
 * Settings screen for one reminder, chosen by the type extra set in createIntent. Every read and
 * write of the settings goes through a switch on type, which maps it to the morning, midday or
 * nightly getters and setters and to notification ids 133, 155 and 177. NotificationReceiver maps
 * the same ids back to texts. onCreate fills the time picker once, onStart refreshes the checked
 * state and the message each time the screen shows, and a time change stores the time and
 * reschedules only while the reminder is on.
 */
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

    /**
     * Set once from the intent in onCreate; every helper below switches on it, so it must be set
     * before any of them runs.
     */
    private NotificationType type;

    public static Intent createIntent(Context context, NotificationType type) {
        return new Intent(context, NotificationSettingsActivity.class)
                .putExtra("NotificationSettingsActivity://Extra/Type", type.name());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        // A missing or unknown extra makes valueOf throw, so the screen opens only through
        // createIntent.
        type = NotificationType.valueOf(
                getIntent().getStringExtra("NotificationSettingsActivity://Extra/Type"));

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Indexed by ordinal, so the array order must follow the enum's MORNING, MIDDAY, NIGHTLY.
        toolbar.setTitle(getResources().getStringArray(R.array.settings_reminders)[type.ordinal()]);
        toolbar.setNavigationOnClickListener(new SettingsNavListener(this));

        final CheckedTextView title = findViewById(R.id.notification_title);
        title.setOnClickListener(new TitleClickListener(this, title));

        // The time is set before the listener, so showing it stores and schedules nothing.
        final TimePicker time = findViewById(R.id.notification_time);
        time.setIs24HourView(true);
        time.setCurrentHour(getHour());
        time.setCurrentMinute(getMinute());
        time.setOnTimeChangedListener(this);

        // This activity is the message row's click listener, and onClick ignores the view, so no
        // other view may share it.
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
        // The editor stores the message itself; onStart reloads it when this screen shows again.
        startActivity(NotificationMessageActivity.createIntent(this, type));
    }

    /**
     * Stores the new time and, while the reminder is on, schedules it again.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        // The hour arrives as 0 to 23 whatever the picker's view mode.
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                settings.setMorningHour(hour);
                settings.setMorningMinute(minute);
                break;
            case MIDDAY:
                settings.setMiddayHour(hour);
                settings.setMiddayMinute(minute);
                break;
            case NIGHTLY:
                settings.setNightlyHour(hour);
                settings.setNightlyMinute(minute);
                break;
        }
        // A disabled reminder only has its new time stored; nothing is scheduled.
        if (isNotificationEnabled()) {
            // The message is read back from settings rather than from this screen, so it is the
            // one last stored by the message editor.
            getApplicationContext().getScheduler().schedule(getNotificationId(), hour, minute,
                    getStoredMessage());
        }
    }

    /**
     * The ids that NotificationScheduler.scheduleAll gives the reminders.
     */
    int getNotificationId() {
        // Must stay in step with NotificationReceiver, which maps 133 to the morning text, 155 to
        // the midday text and any other id to the nightly text.
        switch (type) {
            case MORNING:
                return 133;
            case MIDDAY:
                return 155;
            case NIGHTLY:
            // NIGHTLY shares the default branch so every path returns; the getters below use the
            // same pattern.
            default:
                return 177;
        }
    }

    /**
     * This reminder's stored hour, read fresh from settings on each call.
     */
    int getHour() {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                return settings.getMorningHour();
            case MIDDAY:
                return settings.getMiddayHour();
            case NIGHTLY:
            default:
                return settings.getNightlyHour();
        }
    }

    /**
     * The stored minute, chosen by type the same way as getHour.
     */
    int getMinute() {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                return settings.getMorningMinute();
            case MIDDAY:
                return settings.getMiddayMinute();
            case NIGHTLY:
            default:
                return settings.getNightlyMinute();
        }
    }

    String getStoredMessage() {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                return settings.getMorningText();
            case MIDDAY:
                return settings.getMiddayText();
            case NIGHTLY:
            default:
                return settings.getNightlyText();
        }
    }

    /**
     * Read fresh on each call, so the next time change sees the title listener's change.
     */
    private boolean isNotificationEnabled() {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                return settings.isMorningEnabled();
            case MIDDAY:
                return settings.isMiddayEnabled();
            case NIGHTLY:
            default:
                return settings.isNightlyEnabled();
        }
    }

    /**
     * Stores the flag only; nothing here schedules or cancels the alarm.
     */
    void setNotificationEnabled(boolean enabled) {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                settings.setMorningEnabled(enabled);
                break;
            case MIDDAY:
                settings.setMiddayEnabled(enabled);
                break;
            case NIGHTLY:
                settings.setNightlyEnabled(enabled);
                break;
        }
    }
}
