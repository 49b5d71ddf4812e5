/*
 * Tests the settings screens and the daily reminders they control. A main screen is set up first
 * because settings are reached through its menu, and each next screen is started with the intent
 * the previous one produced. Reminders are alarms in the application's scheduler; the shown
 * assertions tie request code 133 to the morning reminder, 155 to midday and 177 to night, with
 * defaults of 7:00, 12:00 and 21:00. Settings are changed either through the screens or directly
 * through the application's settings object, and the shadow AlarmManager and NotificationManager
 * are read to see the scheduled and posted results.
 */
package com.allanex.hvitamin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.allanex.hvitamin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    /**
     * Taken once from the test's application instance, the same one the scheduler uses, so it sees
     * every alarm set in the test.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        return Robolectric.buildActivity(SettingsActivity.class, next(main, SettingsActivity.class)).setup().get();
    }

    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T click(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    private ScheduledAlarm alarm(int id) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each reminder's PendingIntent is created with the reminder id as its request code,
            // which is how the alarm is found; null means none is scheduled.
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    /** Daily at hour:minute, next within a day from now. */
    private void assertDaily(int id, int hour, int minute) {
        ScheduledAlarm alarm = alarm(id);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        long now = System.currentTimeMillis();
        // A trigger time in the future but at most a day away shows the alarm is set for the next
        // occurrence of that time.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, time.get(Calendar.MINUTE));
    }

    private void cancelAll() {
        for (int id : new int[] {133, 155, 177}) {
            app.getScheduler().cancel(id);
        }
        // With all three cancelled the list must be empty, so any alarm found afterwards was set
        // by the action under test.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static void back(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's only ImageButton is taken to be the navigation button, and clicking it
            // must finish the screen.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowStateAndSoundToggleSchedulesAgain() {
        // Midday is disabled before the screen opens, so its row should show as not selected.
        app.getSettings().setMiddayEnabled(false);
        SettingsActivity settings = openSettings();
        CheckedTextView sound = settings.findViewById(R.id.notifications_with_sound);
        assertTrue(sound.isChecked());
        assertTrue(settings.findViewById(R.id.morning_notification).isSelected());
        assertFalse(settings.findViewById(R.id.midday_notification).isSelected());
        assertTrue(settings.findViewById(R.id.night_notification).isSelected());

        cancelAll();
        // Changing the sound setting schedules the enabled reminders again; midday stays disabled,
        // so alarm 155 must remain absent.
        sound.performClick();
        assertFalse(sound.isChecked());
        assertFalse(app.getSettings().isSoundEnabled());
        assertDaily(133, 7, 0);
        assertNull(alarm(155));
        assertDaily(177, 21, 0);
    }

    @Test
    public void rowsOpenTheirRemindersThatTurnOffAndOn() {
        SettingsActivity settings = openSettings();
        int[] rows = {R.id.morning_notification, R.id.midday_notification, R.id.night_notification};
        String[] names = settings.getResources().getStringArray(R.array.settings_reminders);
        NotificationSettingsActivity reminder = null;
        for (int i = 0; i < rows.length; i++) {
            // After the loop the last opened screen is the night reminder's, which the rest of the
            // test works on.
            reminder = click(settings, rows[i], NotificationSettingsActivity.class);
            assertEquals(names[i], ((Toolbar) reminder.findViewById(R.id.toolbar)).getTitle());
        }

        CheckedTextView title = reminder.findViewById(R.id.notification_title);
        assertTrue(title.isChecked());
        title.performClick();
        // Unchecking the title disables the nightly reminder and cancels its alarm.
        assertFalse(app.getSettings().isNightlyEnabled());
        assertNull(alarm(177));

        // 0:00 has passed today: the first alarm is tomorrow.
        app.getSettings().setNightlyHour(0);
        title.performClick();
        assertTrue(app.getSettings().isNightlyEnabled());
        assertDaily(177, 0, 0);
    }

    @Test
    public void timeAndMessageAreStored() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.morning_notification).performClick();
        ActivityController<NotificationSettingsActivity> controller = Robolectric.buildActivity(
                NotificationSettingsActivity.class, next(settings, NotificationSettingsActivity.class)).setup();
        NotificationSettingsActivity reminder = controller.get();
        TimePicker time = reminder.findViewById(R.id.notification_time);
        assertEquals(7, (int) time.getCurrentHour());

        // The picker's change is stored at once and the morning alarm rescheduled, without leaving
        // the screen.
        time.setCurrentHour(23);
        time.setCurrentMinute(59);
        assertEquals(23, app.getSettings().getMorningHour());
        assertEquals(59, app.getSettings().getMorningMinute());
        assertDaily(133, 23, 59);

        NotificationMessageActivity message =
                click(reminder, R.id.notification_message, NotificationMessageActivity.class);
        EditText text = message.findViewById(R.id.message);
        text.setText("Drink water");
        // The Done action of the keyboard both stores the text and closes the message screen.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(message.isFinishing());
        assertEquals("Drink water", app.getSettings().getMorningText());

        // Going through stop and restart makes the reminder screen show the message stored
        // meanwhile.
        controller.pause().stop().restart().start().resume();
        assertEquals("Drink water", ((TextView) reminder.findViewById(R.id.notification_message)).getText().toString());
    }

    @Test
    public void alarmPostsReminderWithSoundPerSetting() {
        app.getSettings().setMiddayText("Lunch");
        // Uses the intents of alarms set when the application started; the midday one fires while
        // sound is still on, the morning one after sound is turned off.
        new NotificationReceiver().onReceive(app, shadowOf(alarm(155).operation).getSavedIntent());
        app.getSettings().setSoundEnabled(false);
        new NotificationReceiver().onReceive(app, shadowOf(alarm(133).operation).getSavedIntent());

        ShadowNotificationManager manager =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(2, manager.getAllNotifications().size());
        // Each reminder is posted under its own id, the same number as its alarm's request code.
        Notification midday = manager.getNotification(155);
        assertEquals("Lunch", midday.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.app_name), midday.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // On Android 8 and later the channel plays the sound; a silent notification alerts muted.
        assertEquals(NotificationCompat.GROUP_ALERT_ALL, NotificationCompat.getGroupAlertBehavior(midday));
        assertEquals(NotificationCompat.GROUP_ALERT_SUMMARY,
                NotificationCompat.getGroupAlertBehavior(manager.getNotification(133)));

        Intent tap = shadowOf(midday.contentIntent).getSavedIntent();
        assertTrue(shadowOf(midday.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void bootSetsEveryEnabledReminderAgain() {
        cancelAll();
        // Only the receiver can restore the alarms here, since cancelAll() left none.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDaily(133, 7, 0);
        assertDaily(155, 12, 0);
        assertDaily(177, 21, 0);
    }

    @Test
    public void logoOpensWebsiteAndBackLeavesEachScreen() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.logo_image).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertNotNull(web.getData());

        NotificationSettingsActivity reminder =
                click(settings, R.id.night_notification, NotificationSettingsActivity.class);
        NotificationMessageActivity message =
                click(reminder, R.id.notification_message, NotificationMessageActivity.class);
        back(message);
        back(reminder);
        back(settings);
    }
}
