/*
 * Tests the application's storage: the encryption key made at first start, the settings store and
 * the entry repository. Settings go to the shared preferences file named "application", and the
 * tests read that file raw to check that neither names nor values appear in plain text. Entries
 * are addressed by year, zero-based month and day, and the repository hands out copies, so a
 * change counts only once it is saved.
 */
package com.allanex.hvitamin.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.allanex.hvitamin.android.storage.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.diary.data.EntryRepository;
import app.core.diary.data.model.DiaryEntry;
import app.core.diary.data.model.EntryTime;
import lib.common.app.core.Codec;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    /**
     * Every entry gets the image bytes 1, 2, 3 so tests can check that binary data comes back
     * unchanged.
     */
    private static DiaryEntry entry(int year, int month, int day, String text) {
        DiaryEntry entry = new DiaryEntry();
        entry.text = text;
        entry.image = new byte[]{1, 2, 3};
        entry.time = new EntryTime();
        entry.time.year = year;
        entry.time.month = month;
        entry.time.day = day;
        return entry;
    }

    private Map<String, ?> storedPreferences() {
        return app.getSharedPreferences("application", Context.MODE_PRIVATE).getAll();
    }

    @Test
    public void startMakesAKeyAndASecondStartOpensTheSameDatabase() {
        // The key is an encoded 64-byte value; that the encoded form is missing from the stored
        // values shows it is not kept as it is returned.
        String key = app.getSettings().getEncryptionKey();
        assertEquals(64, Codec.decode(key).length);
        assertFalse(storedPreferences().containsValue(key));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting the application schedules the three reminders.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        app.getEntryRepository().saveEntry(entry(2026, 11, 16, "first start"));

        // Running onCreate again stands for a second start: the same key must come back, the
        // database must still open with it, and reminders must not be scheduled twice.
        app.onCreate();

        assertEquals(key, app.getSettings().getEncryptionKey());
        assertEquals("first start", app.getEntryRepository().findEntry(2026, 11, 16).text);
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void settingsHaveDefaultsAndAreKeptEncrypted() {
        AppSettings settings = new AppSettings(app);
        assertTrue(settings.isSoundEnabled() && settings.isMorningEnabled()
                && settings.isMiddayEnabled() && settings.isNightlyEnabled());
        assertEquals(7, settings.getMorningHour());
        assertEquals(12, settings.getMiddayHour());
        assertEquals(21, settings.getNightlyHour());
        // Adding the three minutes checks all are zero at once; the texts below are likewise
        // joined, so all must be empty.
        assertEquals(0, settings.getMorningMinute() + settings.getMiddayMinute() + settings.getNightlyMinute());
        assertEquals("", settings.getMorningText() + settings.getMiddayText() + settings.getNightlyText());

        settings.setSoundEnabled(false);
        settings.setMorningEnabled(false);
        settings.setMiddayEnabled(false);
        settings.setNightlyEnabled(false);
        settings.setMorningHour(6);
        settings.setMorningMinute(15);
        settings.setMorningText("Good morning");
        settings.setMiddayHour(13);
        settings.setMiddayMinute(30);
        settings.setMiddayText("Lunch");
        settings.setNightlyHour(22);
        settings.setNightlyMinute(45);
        settings.setNightlyText("Good night");

        AppSettings again = new AppSettings(app);
        assertFalse(again.isSoundEnabled() || again.isMorningEnabled()
                || again.isMiddayEnabled() || again.isNightlyEnabled());
        assertEquals("6:15 Good morning", again.getMorningHour() + ":" + again.getMorningMinute() + " " + again.getMorningText());
        assertEquals("13:30 Lunch", again.getMiddayHour() + ":" + again.getMiddayMinute() + " " + again.getMiddayText());
        assertEquals("22:45 Good night", again.getNightlyHour() + ":" + again.getNightlyMinute() + " " + again.getNightlyText());

        for (Map.Entry<String, ?> stored : storedPreferences().entrySet()) {
            String text = stored.getKey() + "=" + stored.getValue();
            // Words from key names and from values, including the boolean "false", must not appear
            // in any key or value, so both are stored encrypted.
            for (String plain : new String[]{"AppStorage", "Notification", "false", "Good", "Lunch"}) {
                assertFalse(text, text.contains(plain));
            }
        }
    }

    @Test
    public void emptyTextsAndUnreadableValuesFallBack() {
        AppSettings settings = new AppSettings(app);
        settings.setMorningText("Hello");
        // Setting an empty text after a non-empty one must store the empty text, not keep the old
        // one.
        settings.setMorningText("");
        assertEquals("", new AppSettings(app).getMorningText());

        // A stored hour that is neither encrypted nor a number reads back as the default.
        Set<String> before = new HashSet<>(storedPreferences().keySet());
        settings.setMorningHour(5);
        // The key added by setting the morning hour is found by comparing key sets before and
        // after, since stored names are not readable.
        Set<String> names = new HashSet<>(storedPreferences().keySet());
        names.removeAll(before);
        app.getSharedPreferences("application", Context.MODE_PRIVATE).edit()
                .putString(names.iterator().next(), "abc").commit();
        assertEquals(7, new AppSettings(app).getMorningHour());
    }

    @Test
    public void entriesAreSavedFoundListedReplacedAndDeleted() {
        EntryRepository repository = app.getEntryRepository();
        // Months are zero-based here: 11 is December and 10 is November, as the texts say.
        repository.saveEntry(entry(2026, 11, 1, "December 1st"));
        repository.saveEntry(entry(2026, 11, 16, "December 16th"));
        repository.saveEntry(entry(2026, 10, 16, "November 16th"));

        DiaryEntry found = repository.findEntry(2026, 11, 16);
        assertEquals("December 16th", found.text);
        assertArrayEquals(new byte[]{1, 2, 3}, found.image);
        assertNull(repository.findEntry(2026, 11, 2));
        // getEntries lists only the given month, so the November entry is not counted.
        assertEquals(2, repository.getEntries(2026, 11).size());

        // A found entry is a copy: it changes the database only when saved.
        found.text = "changed";
        found.image[0] = 9;
        assertEquals("December 16th", repository.findEntry(2026, 11, 16).text);
        assertEquals(1, repository.findEntry(2026, 11, 16).image[0]);
        repository.saveEntry(found);
        assertEquals("changed", repository.findEntry(2026, 11, 16).text);
        assertEquals(2, repository.getEntries(2026, 11).size());

        // Deletion goes by date alone: a fresh entry with the same date and no text removes the
        // stored one.
        repository.delete(entry(2026, 11, 16, null));
        assertNull(repository.findEntry(2026, 11, 16));
        assertEquals(1, repository.getEntries(2026, 11).size());
        assertEquals(1, repository.getEntries(2026, 10).size());
    }
}
