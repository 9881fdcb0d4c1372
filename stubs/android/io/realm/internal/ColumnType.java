/*
 * Stand-in for the io.realm database, written from this project's callers: the column types the
 * models use.
 */
package io.realm.internal;

/**
 * INTEGER holds Long values, STRING String values and DATE java.util.Date values.
 */
public enum ColumnType {
    INTEGER, STRING, DATE
}
