/*
 * Stand-in for the io.realm database, written from this project's callers: thrown when a stored
 * schema does not match the models.
 */
package io.realm.exceptions;

/**
 * Unchecked, so schema checks need not declare it.
 */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage + " (" + path + ")");
    }
}
