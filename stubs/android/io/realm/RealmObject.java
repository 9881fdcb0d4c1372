/*
 * Stand-in for the io.realm database (not served; its native part cannot load on a desktop JVM),
 * written from this project's callers: the base class of the stored models.
 */
package io.realm;

import io.realm.internal.Row;

/**
 * A model object. It is managed once a proxy binds it to a Realm and a row; a plain model object
 * has neither.
 */
public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    /**
     * False for an unmanaged object and for one whose row was removed.
     */
    public boolean isValid() {
        return row != null && row.getIndex() != -1;
    }

    /**
     * Removes this object's row from its table.
     */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.checkIfValid();
        row.remove();
    }
}
