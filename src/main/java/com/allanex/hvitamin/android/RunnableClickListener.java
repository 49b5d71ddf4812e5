/*
 * Adapts a Runnable to a click listener, running the given action once on each click, on the
 * thread that delivers the click.
 */
package com.allanex.hvitamin.android;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {

    final EntryEditorActivity activity;
    final Runnable action;

    RunnableClickListener(EntryEditorActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
