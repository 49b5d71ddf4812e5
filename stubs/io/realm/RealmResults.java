/*
 * Stand-in for Realm's io.realm.RealmResults: Realm's native core cannot load on the JVM, so the
 * project's database runs on this small in-memory replacement (see Realm.java).
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects that a query found. Each read gives a copy of the stored object.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> stored;

    /**
     * Unlike Realm's live results, this list is fixed when the query runs and never shows later
     * writes.
     */
    RealmResults(Realm realm, List<E> stored) {
        this.realm = realm;
        this.stored = stored;
    }

    @Override
    public E get(int index) {
        return Realm.copy(stored.get(index));
    }

    @Override
    public int size() {
        return stored.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        synchronized (realm.store) {
            for (E object : stored) {
                realm.store.objects(object.getClass()).removeIf(candidate -> candidate == object);
            }
        }
        boolean deleted = !stored.isEmpty();
        stored.clear();
        return deleted;
    }
}
