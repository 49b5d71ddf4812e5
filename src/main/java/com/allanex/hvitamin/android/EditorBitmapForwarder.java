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
     * Passes both bitmaps, in the same order, to the activity's saveImages.
     */
    @Override
    public void onImagesResized(Bitmap b1, Bitmap b2) {
        activity.saveImages(b1, b2);
    }
}
