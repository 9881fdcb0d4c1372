/*
 * Stand-in for the io.realm database (not served; its native part cannot load on a desktop JVM),
 * written from this project's callers: the proxies, the models, LocalPersistenceCoordinator and
 * Migration. It keeps the four model classes' rows in default.realm in the app's files folder.
 */
package io.realm;

import android.content.Context;

import com.obrivik.java.android.app.nosql.models.EventRealmObject;
import com.obrivik.java.android.app.nosql.models.ResourceRealmObject;
import com.obrivik.java.android.app.nosql.models.TrialDetailRealmObject;
import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One open handle on a store. Every getInstance returns a new handle; all handles of one path share
 * the same store, and closing one leaves the others and their objects usable. A commit writes the
 * store to its file.
 */
public class Realm {
    private final ImplicitTransaction store;
    private boolean closed;

    private Realm(ImplicitTransaction store) {
        this.store = store;
    }

    /**
     * Opens default.realm in the context's files folder. A new store gets the models' tables; every
     * store is then checked against the models, which throws RealmMigrationNeededException on a
     * mismatch.
     */
    public static Realm getInstance(Context context) {
        ImplicitTransaction store = ImplicitTransaction.forPath(
                new File(context.getFilesDir(), "default.realm").getAbsolutePath());
        synchronized (store) {
            if (store.isEmpty()) {
                TrialSearchCriteriaRealmObjectRealmProxy.initTable(store);
                TrialDetailRealmObjectRealmProxy.initTable(store);
                EventRealmObjectRealmProxy.initTable(store);
                ResourceRealmObjectRealmProxy.initTable(store);
                store.save();
            }
            TrialSearchCriteriaRealmObjectRealmProxy.validateTable(store);
            TrialDetailRealmObjectRealmProxy.validateTable(store);
            EventRealmObjectRealmProxy.validateTable(store);
            ResourceRealmObjectRealmProxy.validateTable(store);
        }
        return new Realm(store);
    }

    /**
     * Runs the migration on the store's schema version, unchecked, and keeps the version it returns.
     */
    public static void migrateRealmAtPath(String path, RealmMigration migration) {
        ImplicitTransaction store = ImplicitTransaction.forPath(path);
        synchronized (store) {
            store.setVersion(migration.execute(new Realm(store), store.getVersion()));
            store.save();
        }
    }

    public String getPath() {
        return store.getPath();
    }

    public void beginTransaction() {
        checkIfValid();
    }

    public void commitTransaction() {
        checkIfValid();
        store.save();
    }

    public void close() {
        closed = true;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    /**
     * The model's table, created empty when it is missing.
     */
    public Table getTable(Class<? extends RealmObject> clazz) {
        return store.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * Adds a row of default values and returns its proxy.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        Table table = getTable(clazz);
        return bind(clazz, table.getRow(table.addEmptyRow()));
    }

    /**
     * Adds a row whose primary key holds the given int or String.
     */
    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        E object = createObject(clazz);
        long column = getTable(clazz).getPrimaryKey();
        if (primaryKey instanceof Number) {
            object.row.setLong(column, ((Number) primaryKey).longValue());
        } else if (primaryKey instanceof String) {
            object.row.setString(column, (String) primaryKey);
        }
        return object;
    }

    /**
     * Stores the object: a row with its primary key is updated, else a new row is added.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        if (object instanceof TrialSearchCriteriaRealmObject) {
            return (E) TrialSearchCriteriaRealmObjectRealmProxy.copyOrUpdate(this, (TrialSearchCriteriaRealmObject) object, true, cache);
        } else if (object instanceof TrialDetailRealmObject) {
            return (E) TrialDetailRealmObjectRealmProxy.copyOrUpdate(this, (TrialDetailRealmObject) object, true, cache);
        } else if (object instanceof EventRealmObject) {
            return (E) EventRealmObjectRealmProxy.copyOrUpdate(this, (EventRealmObject) object, true, cache);
        } else if (object instanceof ResourceRealmObject) {
            return (E) ResourceRealmObjectRealmProxy.copyOrUpdate(this, (ResourceRealmObject) object, true, cache);
        }
        throw new IllegalArgumentException(object.getClass() + " is not part of the schema for this Realm");
    }

    /**
     * All objects of the class in store order.
     */
    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return results(clazz, getTable(clazz).getRows(-1, true));
    }

    /**
     * All objects of the class, sorted by the field (a Date, String or int column).
     */
    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName, boolean sortAscending) {
        Table table = getTable(clazz);
        return results(clazz, table.getRows(table.getColumnIndex(fieldName), sortAscending));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    private <E extends RealmObject> RealmResults<E> results(Class<E> clazz, List<Row> rows) {
        checkIfValid();
        List<E> objects = new ArrayList<E>();
        for (Row row : rows) {
            objects.add(bind(clazz, row));
        }
        return new RealmResults<E>(objects);
    }

    /**
     * A new proxy of the model class on the given row of this Realm.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E bind(Class<E> clazz, Row row) {
        RealmObject object;
        if (clazz == TrialSearchCriteriaRealmObject.class) {
            object = new TrialSearchCriteriaRealmObjectRealmProxy();
        } else if (clazz == TrialDetailRealmObject.class) {
            object = new TrialDetailRealmObjectRealmProxy();
        } else if (clazz == EventRealmObject.class) {
            object = new EventRealmObjectRealmProxy();
        } else if (clazz == ResourceRealmObject.class) {
            object = new ResourceRealmObjectRealmProxy();
        } else {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
        object.realm = this;
        object.row = row;
        return (E) object;
    }
}
