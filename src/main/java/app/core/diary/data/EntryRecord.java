/*
 * Realm-persisted diary entry whose package-private fields EntryRepository reads directly and
 * queries by name.
 */
package app.core.diary.data;

import io.realm.RealmObject;

/**
 * The database's form of a diary entry: one record a day.
 */
public class EntryRecord extends RealmObject {
    int year;
    int month;
    int day;
    int hour;
    int minute;
    String text;
    byte[] image;
    byte[] thumbnail;
}
