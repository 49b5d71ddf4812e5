/*
 * Shared activity base whose covariant getApplicationContext lets subclasses reach the app's
 * settings, scheduler and repository without casting.
 */
package com.allanex.hvitamin.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Az alkalmazás összes tevékenységének közös őse.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The application context is always this package's Application, declared in the manifest.
     */
    @Override
    public Application getApplicationContext() {
        // Throws ClassCastException if the running application is some other class.
        return (Application) super.getApplicationContext();
    }
}
