/*
 * Robolectric run that launches MainActivity through its full create, start and resume cycle and
 * saves a PNG screenshot of its window.
 */
package com.allanex.hvitamin.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does (not a test of anything): Robolectric boots the Application
 * from the manifest, then the main screen opens, and its screenshot is written to
 * target/main-screen.png. Run it with `mvn -B -ntp test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() drives create, start, postCreate, resume and visible, so onResume has already
        // loaded the day's entry and the views are laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // At w360dp-h720dp with xhdpi density 2, the screen is 720 by 1440 pixels; the bitmap
        // takes the decor view's measured size within it.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // A relative path resolved against the working directory, which Maven sets to the module
        // root.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen screenshot: " + file);
    }
}
