/*
 * Stand-in for Realm's io.realm.RealmObject: Realm's native core cannot load on the JVM, so the
 * project's database runs on this small in-memory replacement (see Realm.java).
 */
package io.realm;

/**
 * The base of the classes that a Realm stores.
 */
public abstract class RealmObject {
}
