package com.allanex.hvitamin.android.realm;

import android.text.TextUtils;

import io.realm.RealmConfiguration;

import java.security.SecureRandom;

import lib.common.app.core.Codec;
import lib.common.app.core.database.RealmConfigSource;
import lib.common.app.core.storage.EncryptionKeyStore;

/**
 * Realm configuration provider where we specify how we want the database to behave.
 */
public class RealmConfigProvider implements RealmConfigSource {
    private RealmConfiguration configuration;

    public RealmConfigProvider(EncryptionKeyStore appPrefs) {
        byte[] key;
        String stringKey = appPrefs.getEncryptionKey();
        // A missing or empty stored key leads to a new random 64-byte key, the length Realm
        // requires, which is saved encoded. Later runs decode that same key, so the encrypted
        // database stays readable.
        if (TextUtils.isEmpty(stringKey)) {
            // No key stored yet, so generate a new one and remember it.
            key = new byte[64];
            new SecureRandom().nextBytes(key);

            appPrefs.setEncryptionKey(Codec.encode(key));
        } else {
            key = Codec.decode(stringKey);
        }

        RealmConfiguration.Builder configurationBuilder = new RealmConfiguration.Builder();
        configurationBuilder.encryptionKey(key);
        configurationBuilder.schemaVersion(1L);
        // The name selects the database file; changing it opens a different, empty database.
        configurationBuilder.name("global");
        configuration = configurationBuilder.build();
    }

    @Override
    public RealmConfiguration getConfiguration() {
        return configuration;
    }
}
