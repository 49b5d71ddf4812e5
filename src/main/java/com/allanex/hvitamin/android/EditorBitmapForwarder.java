package com.allanex.hvitamin.android;

import android.graphics.Bitmap;

/**
 * Forwards the bitmaps to the corresponding activity method.
 */
class EditorBitmapForwarder implements EntryEditorActivity.EditorCallbacks.BitmapPairCallback {
    final EntryEditorActivity activity;

    EditorBitmapForwarder(EntryEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes both bitmaps, in the same order, to the activity's static helper along with the
     * activity.
     */
    @Override
    public void onBitmapsReady(Bitmap b1, Bitmap b2) {
        EntryEditorActivity.showEditedBitmaps(activity, b1, b2);
    }
}
