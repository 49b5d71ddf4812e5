package com.allanex.hvitamin.android;

import app.core.diary.data.model.DiaryEntry;

/**
 * Segédosztály, amely a naptárlista eseményeire megnyitja a bejegyzés szerkesztőjét.
 */
class AdapterEventListener implements MainActivity.EntryAdapter.SelectionListener{

    /**
     * Used both to start the editor and to supply the application context for its intent.
     */
    final MainActivity activity;

/**
 * Létrehozza az eseménykezelőt a megadott tevékenységhez.
 * @param activity A főképernyő tevékenysége, amelyből a szerkesztő indul.
 */
    AdapterEventListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * Akkor hívódik meg, amikor a felhasználó új bejegyzést szeretne felvenni
     * a kiválasztott napra.
     * @param year A kiválasztott évszám.
     * @param month A kiválasztott hónap indexe.
     * @param day A kiválasztott nap sorszáma a hónapban.
     */
    @Override
    public void onAddEntry(int year, int month, int day){
        // New and existing entries open the same editor. It looks the entry up by date, so only
        // the day is passed.
        activity.startActivity(EntryEditorActivity.createIntent(activity.getApplicationContext(), year, month, day));
    }

    /**
     * Akkor hívódik meg, amikor a felhasználó egy mentett bejegyzésre kattint.
     * @param item A kiválasztott bejegyzés.
     */
    @Override
    public void onEntryClicked(DiaryEntry item){
        // Only year, month and day go into the intent. The editor reloads the entry by that date
        // and does not receive this object.
        activity.startActivity(EntryEditorActivity.createIntent(activity.getApplicationContext(),
                item.time.year, item.time.month, item.time.day));
    }

}
