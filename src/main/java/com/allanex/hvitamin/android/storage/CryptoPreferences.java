package com.allanex.hvitamin.android.storage;

import android.content.Context;

import lib.common.app.core.storage.StringCrypto;

/**
 * Class, which is a little crypto decorator of the base Preferences storage
 * class. The functions here allow for a little bit higher level of security.
 */
public class CryptoPreferences extends PreferencesStore {
    public CryptoPreferences(Context context, String name) {
        super(context, name);
    }

    private static final StringCrypto crypto = new StringCrypto();

    /**
     * On any encryption failure the plain text is returned and stored as is. decrypt also returns
     * its input when it fails, so such values still read back.
     */
    static String encrypt(String original) {
        String result;
        try {
            result = StringCrypto.encode(crypto.encrypt(original));
        } catch (Exception ex) {
            result = original;
        }

        return result;
    }

    static String decrypt(String encrypted) {
        String result;
        try {
            // The bytes are turned into text with the platform default charset.
            result = new String(crypto.decrypt(encrypted));
        } catch (Exception ex) {
            result = encrypted;
        }

        return result;
    }
}
