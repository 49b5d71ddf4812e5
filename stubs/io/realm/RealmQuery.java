/*
 * Stand-in for Realm's io.realm.RealmQuery: Realm's native core cannot load on the JVM, so the
 * project's database runs on this small in-memory replacement (see Realm.java).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Finds the stored objects of one class whose fields equal the given values.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        try {
            // Only a field declared on the class itself; Realm also accepts linked field paths
            // such as a.b.
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            fields.add(field);
            values.add(value);
        } catch (NoSuchFieldException ex) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + type.getName());
        }
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (realm.store) {
            for (Object object : realm.store.objects(type)) {
                if (matches(object)) {
                    matches.add(type.cast(object));
                }
            }
        }
        return new RealmResults<>(realm, matches);
    }

    /**
     * This stub gives a detached copy, not Realm's managed object, so changes to it are not
     * stored.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(object), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
