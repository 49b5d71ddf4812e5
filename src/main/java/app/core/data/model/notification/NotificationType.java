/*
 * Names the three daily reminders; their order indexes the settings_reminders title array.
 */
package app.core.data.model.notification;

/**
 * The three daily reminders.
 */
public enum NotificationType {
    MORNING, MIDDAY, NIGHTLY
}
