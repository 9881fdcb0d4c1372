/*
 * Stand-in for the io.realm database, written from this project's callers: a query that finds the
 * first object whose integer field equals a value.
 */
package io.realm;

import io.realm.internal.Table;

/**
 * Holds one condition, set by equalTo.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private long column = -1;
    private long value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        this.column = table.getColumnIndex(fieldName);
        this.value = value;
        return this;
    }

    /**
     * The first matching object in store order, or null when none matches.
     */
    public E findFirst() {
        long index = table.findFirstLong(column, value);
        return index == -1 ? null : realm.bind(clazz, table.getRow(index));
    }
}
