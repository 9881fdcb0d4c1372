/*
 * Stand-in for the io.realm database, written from this project's callers: the marker of the
 * generated proxy classes.
 */
package io.realm.internal;

/**
 * Implemented by every io.realm.*RealmProxy class.
 */
public interface RealmObjectProxy {
}
