/*
 * Stand-in for Realm's io.realm.RealmConfiguration: Realm's native core cannot load on the JVM, so
 * the project's database runs on this small in-memory replacement (see Realm.java).
 */
package io.realm;

/**
 * Which database to open and with which encryption key.
 */
public class RealmConfiguration {
    final String name;
    final byte[] key;
    /**
     * This stub never reads the schema version, so no schema check or migration runs, unlike
     * Realm.
     */
    final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        key = builder.key;
        schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private String name = "default.realm";
        private byte[] key;
        private long schemaVersion;

        /**
         * As Realm, takes only a key of 64 bytes.
         */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes long");
            }
            this.key = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Takes null or an empty name, which Realm rejects with IllegalArgumentException.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
