/*
 * A single stored key string, read by getEncryptionKey and replaced by setEncryptionKey.
 */
package lib.common.app.core.storage;

/**
 * Keeps the database's encryption key, in its encoded text form.
 */
public interface EncryptionKeyStore {
    String getEncryptionKey();

    void setEncryptionKey(String key);
}
