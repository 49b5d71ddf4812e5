/*
 * Supplies the calendar library with one month's diary entries grouped by day, and draws each day
 * cell that has entries. loadEvents fills the per-day lists that later reach drawEvents, which
 * looks only at the first entry of a day: it center-crops that entry's thumbnail into the cell,
 * then draws a thin colored bar along the cell's bottom edge. The bar's paint is built once in the
 * constructor and reused for every cell.
 */
package com.allanex.hvitamin.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.andexert.calendarlistview.library.EventRenderer;
import com.allanex.hvitamin.R;

import java.util.ArrayList;

import app.core.diary.data.model.DiaryEntry;

/**
 * Draws events located on a day cell view in the calendar.
 */
class CalendarEventRenderer implements EventRenderer {
    final MainActivity activity;
    // This is used only to draw the bar at the bottom of a calendar day cell.
    Paint paint;

    CalendarEventRenderer(MainActivity activity) {
        this.activity = activity;
        this.paint = createPaint(
                androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.colorColoredText),
                Paint.Style.FILL_AND_STROKE);
    }

    private Paint createPaint(int color, Paint.Style style) {
        Paint paint = new Paint();
        paint.setStyle(style);
        paint.setColor(color);
        // With FILL_AND_STROKE this 2dp stroke is drawn around the 1dp-high bar rectangle, so the
        // visible bar ends up taller than 1dp.
        paint.setStrokeWidth(AppUtils.dpToPx(activity.getApplicationContext(), 2));
        return paint;
    }

    @Override
    public boolean drawEvents(ArrayList<Object> events, Canvas canvas,
                     RectF rect) {
        boolean handled = false;

        if (!events.isEmpty()) {
            // The cast holds because loadEvents puts only DiaryEntry objects into the lists; any
            // further entries on the same day are never drawn.
            DiaryEntry entry = (DiaryEntry) events.get(0);
            byte[] photo = entry.thumbnail;

            if (photo != null) {
                Bitmap originalBitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                if (originalBitmap != null) {
                    int w = originalBitmap.getWidth(), h = originalBitmap.getHeight();
                    // Crops a centered square whose side is the shorter dimension: for a 400x300
                    // bitmap, size is 300 and src becomes left 50, top 0, right 350, bottom 300,
                    // which drawBitmap then scales into the cell rect.
                    int size = Math.min(w, h);

                    // Prepare the rectangle in the bitmap.
                    Rect src = new Rect();
                    src.top = (int) ((h - size) / 2f);
                    src.left = (int) ((w - size) / 2f);
                    src.right = (int) ((w + size) / 2f);
                    src.bottom = (int) ((h + size) / 2f);

                    // Draw.
                    canvas.drawBitmap(originalBitmap, src, rect, null);

                    handled = true;
                }
            }

            // Draw the rectangle at the bottom.
            rect = new RectF(rect);
            // The copy made just above keeps the caller's rect unchanged; the bar is drawn even
            // when the thumbnail is missing or cannot be decoded.
            rect.top = rect.bottom - AppUtils.dpToPx(activity.getApplicationContext(), 1);
            canvas.drawRect(rect, paint);
        }

        // True only when a thumbnail was drawn; a day that got just the bar still returns false.
        return handled;
    }

    @Override
    public void loadEvents(SparseArray<ArrayList<Object>> result, int year, int month) {
        // Groups the entries of the month by their day.
        for (DiaryEntry entry : activity.getApplicationContext().getEntryRepository().getEntries(year, month)) {
            int day = entry.time.day;
            // The first entry of a day creates its list; later entries for that day are appended
            // in the order the repository returns them.
            if (result.get(day) == null) {
                ArrayList<Object> dayEvents = new ArrayList<>();
                result.put(day, dayEvents);
            }
            result.get(day).add(entry);
        }
    }

    @Override
    public int getDayTextColor(ArrayList<Object> events, int defaultValue) {
        // Day numbers keep the library's default color whether or not the day has entries.
        return defaultValue;
    }
}
