/*
 * Reads and writes diary entries through Realm, keyed by year, month and day. Each public method
 * opens its own Realm instance from the configuration source and closes it in finally, so no
 * instance outlives a call. Records leave as detached copies converted to DiaryEntry, and arrive
 * as new records built from a DiaryEntry. dayQuery is the shared date match, so saving, finding
 * and deleting all use the same key.
 */
package app.core.diary.data;

import java.util.ArrayList;
import java.util.List;

import app.core.diary.data.model.DiaryEntry;
import app.core.diary.data.model.EntryTime;
import io.realm.Realm;
import io.realm.RealmQuery;
import lib.common.app.core.database.RealmConfigSource;

/**
 * Stores the diary entries, one a day, in the database. It hands out copies: a change reaches the
 * database only through saveEntry.
 */
public class EntryRepository {
    private final RealmConfigSource configSource;

    public EntryRepository(RealmConfigSource configSource) {
        this.configSource = configSource;
    }

    /**
     * The day's entry, or null.
     */
    public DiaryEntry findEntry(int year, int month, int day) {
        Realm realm = Realm.getInstance(configSource.getConfiguration());
        try {
            EntryRecord record = dayQuery(realm, year, month, day).findFirst();
            // copyFromRealm detaches the record, so its fields stay readable after the instance
            // closes in finally.
            return record == null ? null : toEntry(realm.copyFromRealm(record));
        } finally {
            realm.close();
        }
    }

    /**
     * The month's entries.
     */
    public List<DiaryEntry> getEntries(int year, int month) {
        Realm realm = Realm.getInstance(configSource.getConfiguration());
        try {
            List<DiaryEntry> entries = new ArrayList<>();
            // No sort is applied, so the list follows the query's result order; a month with no
            // entries gives an empty list, never null.
            for (EntryRecord record : realm.where(EntryRecord.class)
                    .equalTo("year", year).equalTo("month", month).findAll()) {
                entries.add(toEntry(realm.copyFromRealm(record)));
            }
            return entries;
        } finally {
            realm.close();
        }
    }

    /**
     * Stores the entry as its day's one entry, in place of an earlier one.
     */
    public void saveEntry(DiaryEntry entry) {
        Realm realm = Realm.getInstance(configSource.getConfiguration());
        try {
            realm.beginTransaction();
            // Deleting every record of the day and inserting the new one in the same transaction
            // keeps at most one record per day. The hour and minute play no part in the match, so
            // a second save for the same day replaces the first even if its time differs.
            dayQuery(realm, entry.time.year, entry.time.month, entry.time.day).findAll().deleteAllFromRealm();
            realm.copyToRealm(toRecord(entry));
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * Removes the entry of the given entry's day.
     */
    public void delete(DiaryEntry entry) {
        Realm realm = Realm.getInstance(configSource.getConfiguration());
        try {
            realm.beginTransaction();
            // Matches on the date alone, so the day's stored record is removed whatever the given
            // entry's text or time; with none stored, the delete does nothing.
            dayQuery(realm, entry.time.year, entry.time.month, entry.time.day).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * The string field names must match EntryRecord's fields; the month is compared as stored,
     * 0-based as in EntryTime.
     */
    private static RealmQuery<EntryRecord> dayQuery(Realm realm, int year, int month, int day) {
        return realm.where(EntryRecord.class)
                .equalTo("year", year).equalTo("month", month).equalTo("day", day);
    }

    /**
     * The byte arrays are passed on as they are, not copied, so the entry shares them with the
     * detached record.
     */
    private static DiaryEntry toEntry(EntryRecord record) {
        DiaryEntry entry = new DiaryEntry();
        entry.text = record.text;
        entry.image = record.image;
        entry.thumbnail = record.thumbnail;
        entry.time = new EntryTime();
        entry.time.year = record.year;
        entry.time.month = record.month;
        entry.time.day = record.day;
        entry.time.hour = record.hour;
        entry.time.minute = record.minute;
        return entry;
    }

    private static EntryRecord toRecord(DiaryEntry entry) {
        EntryRecord record = new EntryRecord();
        record.text = entry.text;
        record.image = entry.image;
        record.thumbnail = entry.thumbnail;
        record.year = entry.time.year;
        record.month = entry.time.month;
        record.day = entry.time.day;
        record.hour = entry.time.hour;
        record.minute = entry.time.minute;
        return record;
    }
}
