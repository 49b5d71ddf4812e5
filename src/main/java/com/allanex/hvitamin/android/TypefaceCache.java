/*
 * Holds process-wide typefaces: four static slots read by dialogs and a synchronized map that
 * loads each asset font once per name.
 */
package com.allanex.hvitamin.android;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    public static Typeface titleFont;
    public static Typeface headlineFont;
    public static Typeface buttonFont;
    public static Typeface messageFont;

    private static final Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(final AssetManager assets, final String name) {

        synchronized(fontCache) {

            // The typeface is created only on the first request for a name, and later calls return
            // that same instance; if createFromAsset throws, nothing is cached.
            if (!fontCache.containsKey(name)) {

                fontCache.put(name, Typeface.createFromAsset(assets, name));
            }

            return fontCache.get(name);
        }
    }
}
