/*
 * Builds a context whose resources use a chosen locale, and also makes that locale the process
 * default.
 */
package com.allanex.hvitamin.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(final Context base) {

        super(base);
    }

    public static LocaleContextWrapper wrapWithLocale(final Context context, final Locale locale) {

        // Set first, so Locale-based formatting elsewhere follows the chosen locale as well as the
        // resources do.
        Locale.setDefault(locale);

        final Context wrappedContext;

        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        // Below API 24 only the single locale is set; from API 24 the default LocaleList and the
        // configuration's locale list are also replaced by a one-entry list holding that locale.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            configuration.setLocale(locale);

            wrappedContext = context.createConfigurationContext(configuration);

        } else {

            configuration.setLocale(locale);
            final LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            wrappedContext = context.createConfigurationContext(configuration);
        }

        // Callers get a LocaleContextWrapper around the reconfigured context rather than the bare
        // derived context.
        return new LocaleContextWrapper(wrappedContext);
    }
}
