package com.allanex.hvitamin.android;

import android.graphics.Bitmap;

/**
 * Forwards the bitmaps to the corresponding activity method.
 */
class EditorBitmapForwarder implements EntryEditorActivity.ImageResizeTask.BitmapPairCallback {
    final EntryEditorActivity activity;

    EditorBitmapForwarder(EntryEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes both bitmaps, in the same order, to the activity's saveImages.
     */
    @Override
    public void onImagesResized(Bitmap image, Bitmap thumbnail) {
        activity.saveImages(image, thumbnail);
    }
}
