/*
 * Tests the main screen: it is the launcher activity, it opens with the calendar scrolled to the
 * current month and one row under it showing the selected day's entry, and that row and the
 * calendar react to taps. Entries are put straight into the application's repository, and the main
 * looper is idled after each change because loading and drawing are posted. Today is selected at
 * start; otherDay serves as a second day of the same month with different content. Taps reach the
 * calendar as real touch events aimed at the centre of a day's cell.
 */
package com.allanex.hvitamin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.diary.data.model.DiaryEntry;
import app.core.diary.data.model.EntryTime;
import com.allanex.hvitamin.R;
import com.andexert.calendarlistview.library.SimpleMonthView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Calendar today = Calendar.getInstance();
    private final int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH);
    /**
     * otherDay is 1 unless today is the 1st, then 2, so it always differs from today and always
     * exists in the current month.
     */
    private final int day = today.get(Calendar.DAY_OF_MONTH), otherDay = day == 1 ? 2 : 1;

    /**
     * Entries here carry no image, only text and an optional thumbnail, which is what the row and
     * the calendar display.
     */
    private static void save(int year, int month, int day, String text, byte[] thumbnail) {
        DiaryEntry entry = new DiaryEntry();
        entry.text = text;
        entry.thumbnail = thumbnail;
        entry.time = new EntryTime();
        entry.time.year = year;
        entry.time.month = month;
        entry.time.day = day;
        ((Application) RuntimeEnvironment.getApplication()).getEntryRepository().saveEntry(entry);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(MainActivity activity) {
        // The entry list holds a single row: the entry of the selected day, or an empty
        // placeholder.
        return ((RecyclerView) activity.findViewById(R.id.entry_list)).getChildAt(0);
    }

    private static String rowText(MainActivity activity) {
        return ((TextView) row(activity).findViewById(R.id.entry_text)).getText().toString();
    }

    private static SimpleMonthView monthView(MainActivity activity) {
        return (SimpleMonthView) ((RecyclerView) activity.findViewById(R.id.calendar)).getChildAt(0);
    }

    private static void tap(MainActivity activity, int day) {
        // Only the first month view is used, which at start is the current month since the
        // calendar scrolls there.
        SimpleMonthView monthView = monthView(activity);
        RectF cell = monthView.getDayRect(day);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.findViewById(R.id.calendar).dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    monthView.getLeft() + cell.centerX(), monthView.getTop() + cell.centerY(), 0));
        }
        idle();
    }

    private void assertOpensEditor(MainActivity activity, int day) {
        row(activity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryEditorActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the date as three int extras with these keys; 0 is only the fallback
        // when an extra is absent.
        assertEquals(year, intent.getIntExtra("EntryEditorActivity://Extra/Year", 0));
        assertEquals(month, intent.getIntExtra("EntryEditorActivity://Extra/Month", 0));
        assertEquals(day, intent.getIntExtra("EntryEditorActivity://Extra/Day", 0));
    }

    @Test
    public void opensAsLauncherOnCurrentMonthWithEmptyRow() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        RecyclerView calendar = activity.findViewById(R.id.calendar);
        // The calendar starts at January 1970 with one item per month, so the current month sits
        // at (year - 1970) * 12 + month; for example January 1971 is position 12.
        assertEquals((year - 1970) * 12 + month,
                ((LinearLayoutManager) calendar.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(app.getString(R.string.main_no_entry), rowText(activity));
        // An empty row has no data tag, which is also how the tests tell it apart from a row
        // showing an entry.
        assertNull(row(activity).getTag(R.id.tag_data));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayWithEntryIsDrawnWithThumbnailAndBar() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Saved as the editor does while the main screen waits below it.
        save(year, month, day, "Sunny", ImageUtils.toByteArray(red));
        // Pausing and resuming is what makes the main screen load entries saved while it was in
        // the background.
        MainActivity activity = controller.pause().resume().get();
        idle();
        assertEquals("Sunny", rowText(activity));
        assertEquals(View.VISIBLE, row(activity).findViewById(R.id.entry_thumbnail).getVisibility());

        SimpleMonthView monthView = monthView(activity);
        Bitmap drawn = Bitmap.createBitmap(monthView.getWidth(), monthView.getHeight(), Bitmap.Config.ARGB_8888);
        monthView.draw(new Canvas(drawn));
        int bar = activity.getColor(R.color.colorColoredText);
        for (int d : new int[] {day, otherDay}) {
            RectF cell = monthView.getDayRect(d);
            // A point two pixels inside the cell's top-left corner lies on the thumbnail, so it is
            // red only for a day that has one.
            int corner = drawn.getPixel((int) cell.left + 2, (int) cell.top + 2);
            assertEquals(d == day, Color.red(corner) > 200 && Color.green(corner) < 60);
            // The bar is a line in the coloured-text colour along the bottom of the cell; otherDay
            // has no entry and so must show neither it nor red.
            assertEquals(d == day, drawn.getPixel((int) cell.centerX(), (int) cell.bottom - 1) == bar);
        }
    }

    @Test
    public void tappingDayShowsItsEntryOrEmptyRow() {
        save(year, month, otherDay, "Rainy", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (int d : new int[] {otherDay, day}) {
            tap(activity, d);
            // otherDay is tapped first to show its saved text, then today to show the placeholder
            // again, so switching works both ways.
            assertEquals(d == day ? activity.getString(R.string.main_no_entry) : "Rainy", rowText(activity));
            assertEquals(d == day, row(activity).getTag(R.id.tag_data) == null);
        }
    }

    @Test
    public void rowsOpenEditorForTheDay() {
        save(year, month, otherDay, "Rainy", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertOpensEditor(activity, day);
        // After tapping another day, the same row opens the editor for that day, not for today.
        tap(activity, otherDay);
        assertOpensEditor(activity, otherDay);
    }

    @Test
    public void menuOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
