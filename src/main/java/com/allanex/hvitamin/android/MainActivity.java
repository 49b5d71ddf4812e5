/*
 * Main screen: a month calendar on top and a one-row list below that shows the selected day's
 * diary entry. onCreate wires the calendar to its listeners and builds the adapter, whose
 * selectedDay starts at today. onResume then loads that day's entry from the repository and
 * refreshes both views, so returning from another screen shows current data. Selection changes go
 * through EntryAdapter.showEntry, and AdapterEventListener is installed as the adapter's
 * SelectionListener.
 */
package com.allanex.hvitamin.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.diary.data.model.DiaryEntry;
import com.allanex.hvitamin.R;
import com.andexert.calendarlistview.library.DayPickerView;

import java.util.Calendar;

/**
 * The main screen: the calendar of the months, and below it the selected day's entry.
 */
public class MainActivity extends BaseActivity {

    /**
     * Shows the selected day's entry; CalendarDayClickListener selects the tapped day through it.
     */
    EntryAdapter adapter;
    private DayPickerView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        calendar = findViewById(R.id.calendar);
        calendar.setController(new CalendarSettingsListener(this), new CalendarEventRenderer(this),
                new CalendarDayClickListener(this));
        Calendar today = Calendar.getInstance();
        // Opens on the current month; the month passed is Calendar's 0-based value.
        calendar.scrollToMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));

        // onResume reads adapter.selectedDay, so the adapter must exist by the end of onCreate.
        adapter = new EntryAdapter();
        adapter.listener = new AdapterEventListener(this);
        RecyclerView entries = findViewById(R.id.entry_list);
        entries.setLayoutManager(new LinearLayoutManager(this));
        entries.setAdapter(adapter);
    }

    /**
     * Looks the selected day's entry up again and redraws the calendar, so what the editor saved
     * shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Calendar day = adapter.selectedDay;
        // The 0-based month from Calendar is passed unchanged, matching EntryTime's convention; a
        // March day gives month 2.
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        // showEntry sets selectedDay to the same day again, and a null result shows the empty row.
        adapter.showEntry(year, month, dayOfMonth,
                getApplicationContext().getEntryRepository().findEntry(year, month, dayOfMonth));
        calendar.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; any other item falls back to the superclass.
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(SettingsActivity.createIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row: the selected day's entry, tagged with it under R.id.tag_data, or an untagged row
     * that invites to write one.
     */
    static class EntryAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Told when a row is tapped.
         */
        interface SelectionListener {
            void onAddEntry(int year, int month, int day);

            void onEntryClicked(DiaryEntry entry);
        }

        /**
         * Null until MainActivity assigns it in onCreate.
         */
        SelectionListener listener;
        /**
         * The day whose entry is shown; today until another is selected.
         */
        final Calendar selectedDay = Calendar.getInstance();
        /**
         * The entry behind the single row; null means the selected day has none.
         */
        private DiaryEntry entry;

        /**
         * Selects the day (month 0-based) and shows its entry, or the empty row when it is null.
         */
        void showEntry(int year, int month, int day, DiaryEntry entry) {
            // Only the date is replaced; the hour, minute and second from creation stay. Calendar
            // is lenient by default, so an out-of-range day rolls over: month 1 with day 30
            // becomes a day in March.
            selectedDay.set(year, month, day);
            this.entry = entry;
            // Rebinds the single row, since the row count never changes.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Always exactly one row: the entry, or the empty prompt when entry is null.
            return 1;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_entry, parent, false);
            // Attached once when the view is created, not on each bind, so it carries the adapter
            // rather than any one entry.
            view.setOnClickListener(new ItemClickListener(this));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            TextView text = holder.itemView.findViewById(R.id.entry_text);
            ImageView thumbnail = holder.itemView.findViewById(R.id.entry_thumbnail);
            // A null entry stores a null tag, which clears an earlier entry left on a reused view.
            holder.itemView.setTag(R.id.tag_data, entry);
            // Decoded on every bind; if the bytes are missing or cannot be decoded, bitmap is null
            // and the image view is hidden.
            Bitmap bitmap = entry == null || entry.thumbnail == null ? null
                    : BitmapFactory.decodeByteArray(entry.thumbnail, 0, entry.thumbnail.length);
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
            if (entry == null) {
                text.setText(R.string.main_no_entry);
            } else {
                text.setText(entry.text);
            }
        }
    }
}
