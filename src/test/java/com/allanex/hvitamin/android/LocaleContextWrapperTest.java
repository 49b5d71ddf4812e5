/*
 * Checks that wrapping a context with a locale gives resources configured for that locale and also
 * makes it the JVM default, restoring the old default afterwards so later tests keep their own
 * locale.
 */
package com.allanex.hvitamin.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleContextWrapperTest {

    @Test
    public void wrappedContextAndDefaultTakeTheLocale() {
        final Locale original = Locale.getDefault();
        final Locale hungarian = new Locale("hu", "HU");
        try {
            Context wrapped = LocaleContextWrapper.wrapWithLocale(
                    RuntimeEnvironment.getApplication(), hungarian);
            assertEquals(hungarian, wrapped.getResources().getConfiguration().getLocales().get(0));
            assertEquals(hungarian, Locale.getDefault());
        } finally {
            // Locale.getDefault() is global for the test JVM, and formatting in other tests
            // depends on it.
            Locale.setDefault(original);
        }
    }
}
