/*
 * Plain data holder of one entry, which EntryRepository maps field by field to EntryRecord.
 */
package app.core.diary.data.model;

/**
 * One day's diary entry: its text, its photo and the photo's 120-pixel thumbnail.
 */
public class DiaryEntry {
    public String text;
    public byte[] image;
    public byte[] thumbnail;
    public EntryTime time;
}
