/*
 * Date and time fields of an entry; EntryRepository matches days on year, month and day only.
 */
package app.core.diary.data.model;

/**
 * The date and time of a diary entry. The month is 0-based, as in Calendar.
 */
public class EntryTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
}
