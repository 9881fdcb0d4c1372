/*
 * Stand-in for the io.realm database, written from this project's callers: one table of a store,
 * its columns, primary key, search indices and rows.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows are arrays of Long, String and Date values in column order, kept in insertion order.
 * Column indices and row positions are longs, as the proxies use them; -1 means not found.
 */
public class Table implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final Set<Long> searchIndices = new HashSet<Long>();
    private long primaryKey = -2;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds a column at the end; existing rows get the type's default value.
     */
    public long addColumn(ColumnType type, String name) {
        columnNames.add(name);
        columnTypes.add(type);
        for (int i = 0; i < rows.size(); i++) {
            Object[] record = new Object[columnNames.size()];
            System.arraycopy(rows.get(i), 0, record, 0, record.length - 1);
            record[record.length - 1] = defaultValue(type);
            rows.set(i, record);
        }
        return columnNames.size() - 1;
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    /**
     * The primary key's column index, or -2 when the table has none.
     */
    public long getPrimaryKey() {
        return primaryKey;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndices.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndices.contains(columnIndex);
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    public Row getRow(long index) {
        return new Row(this, rows.get((int) index));
    }

    /**
     * Appends a row of default values (0, "", the epoch) and returns its position.
     */
    public long addEmptyRow() {
        Object[] record = new Object[columnTypes.size()];
        for (int i = 0; i < record.length; i++) {
            record[i] = defaultValue(columnTypes.get(i));
        }
        rows.add(record);
        return rows.size() - 1;
    }

    /**
     * All rows, in store order when sortColumn is -1, else stably sorted by that column.
     */
    public List<Row> getRows(final long sortColumn, boolean ascending) {
        List<Object[]> records = new ArrayList<Object[]>(rows);
        if (sortColumn != -1) {
            Comparator<Object[]> order = new Comparator<Object[]>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object[] a, Object[] b) {
                    return ((Comparable<Object>) a[(int) sortColumn]).compareTo(b[(int) sortColumn]);
                }
            };
            Collections.sort(records, ascending ? order : Collections.reverseOrder(order));
        }
        List<Row> result = new ArrayList<Row>();
        for (Object[] record : records) {
            result.add(new Row(this, record));
        }
        return result;
    }

    long indexOf(Object[] record) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == record) {
                return i;
            }
        }
        return -1;
    }

    void remove(Object[] record) {
        rows.remove((int) indexOf(record));
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return -1;
    }

    private static Object defaultValue(ColumnType type) {
        return type == ColumnType.INTEGER ? (Object) 0L : type == ColumnType.STRING ? "" : new Date(0);
    }
}
