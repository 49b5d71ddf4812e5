/*
 * Text values by name, with the caller supplying a fallback on every read.
 */
package lib.common.app.core.storage;

/**
 * A store of text values by their names.
 */
public interface KeyValueStore {
    String getValue(String key, String defaultValue);

    void putValue(String key, String value);
}
