/*
 * Screen for editing the text of one reminder, chosen by the type extra that createIntent puts in.
 * onCreate loads that reminder's stored text into message and the field, MessageTextWatcher keeps
 * message in step with edits, and onBackPressed writes message back under the same type. The text
 * is written there whether or not it changed.
 */
package com.allanex.hvitamin.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.allanex.hvitamin.R;
import com.allanex.hvitamin.android.storage.AppSettings;

import app.core.data.model.notification.NotificationType;

/**
 * Edits one reminder's message; leaving the screen stores it.
 */
public class NotificationMessageActivity extends BaseActivity {

    private NotificationType type;

    /**
     * The text in the field, kept current by MessageTextWatcher.
     */
    String message;

    /**
     * The enum's name travels as a string extra and onCreate turns it back with valueOf, so the
     * key used here and there must match.
     */
    public static Intent createIntent(Context context, NotificationType type) {
        return new Intent(context, NotificationMessageActivity.class)
                .putExtra("NotificationMessageActivity://Extra/Type", type.name());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        // A missing extra gives a null name and valueOf then throws, so the screen must be started
        // through createIntent.
        type = NotificationType.valueOf(
                getIntent().getStringExtra("NotificationMessageActivity://Extra/Type"));

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Indexes the title array by ordinal, so the array must list titles in MORNING, MIDDAY,
        // NIGHTLY order.
        toolbar.setTitle(getResources().getStringArray(R.array.settings_reminders)[type.ordinal()]);
        toolbar.setNavigationOnClickListener(new MessageBackListener(this));

        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                message = settings.getMorningText();
                break;
            case MIDDAY:
                message = settings.getMiddayText();
                break;
            case NIGHTLY:
                message = settings.getNightlyText();
                break;
        }
        final EditText messageEdit = findViewById(R.id.message);
        // The text is set before the watcher is added, so this initial fill does not pass through
        // MessageTextWatcher.
        messageEdit.setText(message);
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));
        messageEdit.setOnEditorActionListener(new MessageEditorActionListener(this));
    }

    /**
     * Stores the message as this reminder's text, then leaves.
     */
    @Override
    public void onBackPressed() {
        final AppSettings settings = getApplicationContext().getSettings();
        switch (type) {
            case MORNING:
                settings.setMorningText(message);
                break;
            case MIDDAY:
                settings.setMiddayText(message);
                break;
            case NIGHTLY:
                settings.setNightlyText(message);
                break;
        }
        // The text is stored before super.onBackPressed finishes the screen, so the settings
        // screen's onStart already sees the new text when it shows again.
        super.onBackPressed();
    }
}
