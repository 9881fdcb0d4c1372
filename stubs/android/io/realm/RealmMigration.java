/*
 * Stand-in for the io.realm database, written from this project's callers: a schema upgrade step.
 */
package io.realm;

/**
 * Upgrades a store from the given schema version and returns the version it reached.
 */
public interface RealmMigration {
    long execute(Realm realm, long version);
}
