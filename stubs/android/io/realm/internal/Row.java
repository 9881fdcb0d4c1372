/*
 * Stand-in for the io.realm database, written from this project's callers: a handle on one stored
 * record.
 */
package io.realm.internal;

import java.util.Date;

/**
 * Keeps its record, not a position, so it stays on the same record while other rows are added or
 * removed. Once its record is removed the accessors throw IllegalStateException.
 */
public class Row {
    private final Table table;
    private final Object[] record;

    Row(Table table, Object[] record) {
        this.table = table;
        this.record = record;
    }

    public Table getTable() {
        return table;
    }

    /**
     * The record's current position in its table, or -1 once it was removed.
     */
    public long getIndex() {
        return table.indexOf(record);
    }

    /**
     * Removes the record from its table.
     */
    public void remove() {
        record();
        table.remove(record);
    }

    public long getLong(long column) {
        return (Long) record()[(int) column];
    }

    public void setLong(long column, long value) {
        record()[(int) column] = value;
    }

    public String getString(long column) {
        return (String) record()[(int) column];
    }

    public void setString(long column, String value) {
        record()[(int) column] = value;
    }

    public Date getDate(long column) {
        return (Date) record()[(int) column];
    }

    public void setDate(long column, Date value) {
        record()[(int) column] = value;
    }

    private Object[] record() {
        if (getIndex() == -1) {
            throw new IllegalStateException("The row was removed from " + table.getName());
        }
        return record;
    }
}
