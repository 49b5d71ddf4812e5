package com.allanex.hvitamin.android;

import android.view.View;

import app.core.diary.data.model.DiaryEntry;
import com.allanex.hvitamin.R;

import java.util.Calendar;

/**
 * Segédosztály, amely a listán végzett kattintások eseményeit továbbítja.
 */
class ItemClickListener implements View.OnClickListener{

    final MainActivity.EntryAdapter adapter;

/**
 * Létrehozza a kattintáskezelőt a megadott listához.
 * @param adapter A bejegyzéseket megjelenítő lista adaptere.
 */
    ItemClickListener(MainActivity.EntryAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Ha az elemhez tartozik bejegyzés, azt továbbítja, különben új bejegyzést kér
     * a kiválasztott napra.
     * @param v A megérintett elem.
     */
    @Override
    public void onClick(View v){
        // With no listener set, taps are ignored.
        if (adapter.listener != null){
            // Rows carry their DiaryEntry under R.id.tag_data. A row without that tag is treated
            // as an empty slot of the selected day.
            DiaryEntry item = (DiaryEntry) v.getTag(R.id.tag_data);
            if (item == null){
                // Calendar.MONTH is zero-based (January is 0), and it is passed on unchanged to
                // the editor's Calendar.set.
                adapter.listener.onAddEntry(adapter.selectedDay.get(Calendar.YEAR),
                        adapter.selectedDay.get(Calendar.MONTH),
                        adapter.selectedDay.get(Calendar.DAY_OF_MONTH));
            } else{
                adapter.listener.onEntryClicked(item);
            }
        }
    }

}
