/*
 * Stand-in for Realm's io.realm.Realm: Realm's native core cannot load on the JVM, so the
 * project's database runs on this small replacement. It keeps each database's objects in memory,
 * one store per database file (the configuration's name under the files folder of the context
 * given to init), copies objects in and out so that no caller shares an object with the store,
 * allows writes only inside a transaction and, as Realm does, refuses to open an existing database
 * with another encryption key.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Store> stores = new HashMap<>();
    private static File filesDir;

    final Store store;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        String path = new File(filesDir, configuration.name).getAbsolutePath();
        Store store = stores.get(path);
        if (store == null) {
            store = new Store(configuration.key);
            stores.put(path, store);
        } else if (!Arrays.equals(store.key, configuration.key)) {
            throw new IllegalArgumentException("Wrong encryption key for " + path);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /**
     * Only sets a flag on this instance, unlike Realm, which also takes a write lock shared by
     * every instance of the same file and blocks other writers.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            store.objects(object.getClass()).add(copy(object));
        }
        // Realm returns a managed object here, but this stub returns a detached copy, so later
        // changes to it never reach the store.
        return copy(object);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    /**
     * Empty in this stub, unlike Realm, which releases the instance and then throws
     * IllegalStateException if it is used.
     */
    public void close() {
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing the database is allowed only in a transaction");
        }
    }

    /**
     * A new object of the same class with the same field values; byte arrays are copied too.
     */
    static <E> E copy(E object) {
        try {
            @SuppressWarnings("unchecked")
            E result = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                field.set(result, value instanceof byte[] ? ((byte[]) value).clone() : value);
            }
            return result;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static class Store {
        final byte[] key;
        private final Map<Class<?>, List<Object>> objects = new HashMap<>();

        Store(byte[] key) {
            this.key = key;
        }

        List<Object> objects(Class<?> type) {
            List<Object> list = objects.get(type);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(type, list);
            }
            return list;
        }
    }
}
