/*
 * Keeps the app's settings in the SharedPreferences file "application" through PreferencesStore,
 * running both each entry's name and its value through CryptoPreferences.encrypt. A getter
 * encrypts the same readable name to find its entry, decrypts the stored text and falls back to a
 * fixed default when the entry is absent or empty. Lookups only work because a getter and its
 * setter share an identical key string and encrypt gives the same output for the same name each
 * time. Flags are stored as "true"/"false" text and hours and minutes as decimal text.
 */
package com.allanex.hvitamin.android.storage;

import android.content.Context;
import android.text.TextUtils;

import com.allanex.hvitamin.android.AppUtils;

import lib.common.app.core.storage.EncryptionKeyStore;

/**
 * Global application settings (shared for the entire application) which are used and manipulated
 * all the time during the application run.
 */
public class AppSettings extends CryptoPreferences implements EncryptionKeyStore {
    /**
     * Every AppSettings instance reads and writes the same preferences file, named "application".
     */
    public AppSettings(Context context) {
        super(context, "application");
    }

    @Override
    public void setEncryptionKey(String key) {
        // This string must match the one in getEncryptionKey exactly, since the encrypted form of
        // it is the only link between the two methods.
        final String entryKey = "AppStorage://Realm/Encryption/Key";

        String encryptedName = CryptoPreferences.encrypt(entryKey);
        // An empty or null key is stored without encryption; a null removes the entry, as
        // SharedPreferences treats a null string, and either way getEncryptionKey then returns "".
        if (TextUtils.isEmpty(key))
            putValue(encryptedName, key);
        else {
            String encryptedKey = CryptoPreferences.encrypt(key);
            putValue(encryptedName, encryptedKey);
        }
    }

    @Override
    public String getEncryptionKey() {
        final String key = "AppStorage://Realm/Encryption/Key";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Absent or empty stored text yields "", which RealmConfigProvider takes as no key and
        // answers by generating and saving a new 64-byte one.
        if (!TextUtils.isEmpty(encryptedValue))
            return CryptoPreferences.decrypt(encryptedValue);
        else
            return "";
    }

    /**
     * Checks if sound type notifications are allowed.
     */
    public boolean isSoundEnabled() {
        final String key = "AppStorage://Notification/Sound";
        // Stays true when nothing has been stored yet.
        boolean result = true; // the sound is enabled by default

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
        // decrypted text, including stored text that decrypt handed back unchanged after failing,
        // reads as false.
        if (!TextUtils.isEmpty(encryptedValue))
            result = Boolean.parseBoolean(CryptoPreferences.decrypt(encryptedValue));

        return result;
    }

    /**
     * Sets the sound type notifications state.
     */
    public void setSoundEnabled(boolean enabled) {
        final String key = "AppStorage://Notification/Sound";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Stores the encrypted "true" or "false", the same text the getters parse back.
        String encryptedValue = CryptoPreferences.encrypt(Boolean.toString(enabled));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Checks if the morning type notifications are allowed.
     */
    public boolean isMorningEnabled() {
        final String key = "AppStorage://Notification/Morning/IsEnabled";
        // Each notification slot defaults to enabled until its setter is first called.
        boolean result = true; // the notifications are enabled by default

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // The same name encryption as in setMorningEnabled locates the entry; a different key
        // string would always read the default.
        if (!TextUtils.isEmpty(encryptedValue))
            result = Boolean.parseBoolean(CryptoPreferences.decrypt(encryptedValue));

        return result;
    }

    /**
     * Sets the morning type notifications state.
     */
    public void setMorningEnabled(boolean enabled) {
        final String key = "AppStorage://Notification/Morning/IsEnabled";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = CryptoPreferences.encrypt(Boolean.toString(enabled));
        // Overwrites any earlier value under the same encrypted name.
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Checks if the midday type notifications are allowed.
     */
    public boolean isMiddayEnabled() {
        final String key = "AppStorage://Notification/Midday/IsEnabled";
        // Absent means enabled, the same as the morning and nightly flags.
        boolean result = true; // the notifications are enabled by default

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        if (!TextUtils.isEmpty(encryptedValue))
            result = Boolean.parseBoolean(CryptoPreferences.decrypt(encryptedValue));

        return result;
    }

    /**
     * Sets the midday type notifications state.
     */
    public void setMiddayEnabled(boolean enabled) {
        final String key = "AppStorage://Notification/Midday/IsEnabled";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = CryptoPreferences.encrypt(Boolean.toString(enabled));
        // Stores text that isMiddayEnabled parses back with Boolean.parseBoolean.
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Checks if the nightly type notifications are allowed.
     */
    public boolean isNightlyEnabled() {
        final String key = "AppStorage://Notification/Nightly/IsEnabled";
        boolean result = true; // the notifications are enabled by default

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // An empty stored string counts as absent, so the flag falls back to true.
        if (!TextUtils.isEmpty(encryptedValue))
            result = Boolean.parseBoolean(CryptoPreferences.decrypt(encryptedValue));

        return result;
    }

    /**
     * Sets the nightly type notifications state.
     */
    public void setNightlyEnabled(boolean enabled) {
        final String key = "AppStorage://Notification/Nightly/IsEnabled";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = CryptoPreferences.encrypt(Boolean.toString(enabled));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets morning notification hour (7 by default).
     */
    public int getMorningHour() {
        final String key = "AppStorage://Notification/Morning/Hour";
        // The morning reminder defaults to 7:00 together with getMorningMinute's 0.
        int defaultResult = 7;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // The decrypted text is handed to AppUtils.parseInt along with the default of 7.
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets the morning notification's hour.
     */
    public void setMorningHour(int hour) {
        final String key = "AppStorage://Notification/Morning/Hour";

        String encryptedName = CryptoPreferences.encrypt(key);
        // The hour is not range-checked: 25 is stored as the encrypted text "25" and read back as
        // 25.
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(hour));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets morning notification minute (0 by default).
     */
    public int getMorningMinute() {
        final String key = "AppStorage://Notification/Morning/Minute";
        int defaultResult = 0;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Stored text for minute 30 is the encrypted "30"; an absent or empty entry gives 0.
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets the morning notification's minute.
     */
    public void setMorningMinute(int minute) {
        final String key = "AppStorage://Notification/Morning/Minute";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Any int is accepted here, including negative values.
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(minute));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets text for the morning notification.
     */
    public String getMorningText() {
        final String key = "AppStorage://Notification/Morning/Text";
        String defaultResult = "";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Returns the decrypted text, or "" when nothing or an empty value was stored.
        if (!TextUtils.isEmpty(encryptedValue))
            return CryptoPreferences.decrypt(encryptedValue);
        else
            return defaultResult;
    }

    /**
     * Sets text for the morning notification.
     */
    public void setMorningText(String text) {
        final String key = "AppStorage://Notification/Morning/Text";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Empty or null text is stored without encryption: "" stays "" and null removes the entry,
        // and getMorningText returns "" in both cases.
        if (TextUtils.isEmpty(text))
            putValue(encryptedName, text);
        else {
            String encryptedValue = CryptoPreferences.encrypt(text);
            putValue(encryptedName, encryptedValue);
        }
    }

    /**
     * Gets midday notification hour (12 by default).
     */
    public int getMiddayHour() {
        final String key = "AppStorage://Notification/Midday/Hour";
        // Midday defaults to 12:00 together with getMiddayMinute's 0.
        int defaultResult = 12;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets midday notification's hour.
     */
    public void setMiddayHour(int hour) {
        final String key = "AppStorage://Notification/Midday/Hour";

        String encryptedName = CryptoPreferences.encrypt(key);
        // For hour 13 the stored value is the encrypted "13".
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(hour));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets midday notification minute (0 by default).
     */
    public int getMiddayMinute() {
        final String key = "AppStorage://Notification/Midday/Minute";
        int defaultResult = 0;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Falls back to 0 when the entry is missing or empty.
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets midday notification minute.
     */
    public void setMiddayMinute(int minute) {
        final String key = "AppStorage://Notification/Midday/Minute";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(minute));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets midday notification text.
     */
    public String getMiddayText() {
        final String key = "AppStorage://Notification/Midday/Text";
        String defaultResult = "";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // An empty value, stored as is by setMiddayText, also yields "".
        if (!TextUtils.isEmpty(encryptedValue))
            return CryptoPreferences.decrypt(encryptedValue);
        else
            return defaultResult;
    }

    /**
     * Sets midday notification text.
     */
    public void setMiddayText(String text) {
        final String key = "AppStorage://Notification/Midday/Text";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Only non-empty text goes through encryption; empty input is written unchanged.
        if (TextUtils.isEmpty(text))
            putValue(encryptedName, text);
        else {
            String encryptedValue = CryptoPreferences.encrypt(text);
            putValue(encryptedName, encryptedValue);
        }
    }

    /**
     * Gets nightly notification hour (21 by default).
     */
    public int getNightlyHour() {
        final String key = "AppStorage://Notification/Nightly/Hour";
        // Nightly defaults to 21:00 together with getNightlyMinute's 0.
        int defaultResult = 21;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets nightly notification hour.
     */
    public void setNightlyHour(int hour) {
        final String key = "AppStorage://Notification/Nightly/Hour";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Nothing here checks the hour against 0 to 23; any int is saved.
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(hour));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets nightly notification minute (0 by default).
     */
    public int getNightlyMinute() {
        final String key = "AppStorage://Notification/Nightly/Minute";
        int defaultResult = 0;

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // Reads minute text written by setNightlyMinute, or 0 when absent or empty.
        if (!TextUtils.isEmpty(encryptedValue))
            return AppUtils.parseInt(CryptoPreferences.decrypt(encryptedValue), defaultResult);
        else
            return defaultResult;
    }

    /**
     * Sets nightly notification minute.
     */
    public void setNightlyMinute(int minute) {
        final String key = "AppStorage://Notification/Nightly/Minute";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = CryptoPreferences.encrypt(String.valueOf(minute));
        putValue(encryptedName, encryptedValue);
    }

    /**
     * Gets nightly notification text.
     */
    public String getNightlyText() {
        final String key = "AppStorage://Notification/Nightly/Text";
        String defaultResult = "";

        String encryptedName = CryptoPreferences.encrypt(key);
        String encryptedValue = getValue(encryptedName, null);
        // The same fallback to "" as the morning and midday texts.
        if (!TextUtils.isEmpty(encryptedValue))
            return CryptoPreferences.decrypt(encryptedValue);
        else
            return defaultResult;
    }

    /**
     * Sets nightly notification text.
     */
    public void setNightlyText(String text) {
        final String key = "AppStorage://Notification/Nightly/Text";

        String encryptedName = CryptoPreferences.encrypt(key);
        // Empty or null text bypasses encryption so that getNightlyText's emptiness check sees it
        // and returns "".
        if (TextUtils.isEmpty(text))
            putValue(encryptedName, text);
        else {
            String encryptedValue = CryptoPreferences.encrypt(text);
            putValue(encryptedName, encryptedValue);
        }
    }
}
