/*
 * Lets EntryRepository open Realm without knowing how the configuration is built.
 */
package lib.common.app.core.database;

import io.realm.RealmConfiguration;

/**
 * Gives the configuration of the database to open.
 */
public interface RealmConfigSource {
    RealmConfiguration getConfiguration();
}
