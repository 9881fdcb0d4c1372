/*
 * Stand-in for the io.realm database, written from this project's callers: here it is the whole
 * store of one Realm file, its tables and schema version, kept in memory once per path and written
 * to that file with Java serialization.
 */
package io.realm.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file holds the schema version (a long) followed by the map of tables by name. A file that
 * cannot be read that way fails with IllegalStateException.
 */
public class ImplicitTransaction {
    private static final Map<String, ImplicitTransaction> STORES = new HashMap<String, ImplicitTransaction>();

    private final String path;
    private LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();
    private long version;

    private ImplicitTransaction(String path) {
        this.path = path;
    }

    /**
     * The one store of this path in this process, loaded from its file on first use.
     */
    @SuppressWarnings("unchecked")
    public static synchronized ImplicitTransaction forPath(String path) {
        ImplicitTransaction store = STORES.get(path);
        if (store == null) {
            store = new ImplicitTransaction(path);
            if (new File(path).exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
                    store.version = in.readLong();
                    store.tables = (LinkedHashMap<String, Table>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read the Realm file " + path, e);
                }
            }
            STORES.put(path, store);
        }
        return store;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * The table of that name, created empty when it is missing.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public boolean isEmpty() {
        return tables.isEmpty();
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Writes the whole store to a temporary file and renames it over the Realm file.
     */
    public synchronized void save() {
        File tmp = new File(path + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeLong(version);
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the Realm file " + path, e);
        }
        if (!tmp.renameTo(new File(path))) {
            throw new IllegalStateException("Cannot replace the Realm file " + path);
        }
    }
}
