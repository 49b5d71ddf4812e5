/*
 * Copies the text field's full content into the editor activity's current entry on every change.
 */
package com.allanex.hvitamin.android;

class EntryTextWatcher extends EmptyTextWatcher {

    final EntryEditorActivity activity;

    EntryTextWatcher(final EntryEditorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // activity.entry must be non-null while the watcher is attached, since each change writes
        // straight into it.
        activity.entry.text = s.toString();
    }
}
