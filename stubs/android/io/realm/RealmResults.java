/*
 * Stand-in for the io.realm database, written from this project's callers: the objects a Realm
 * returns for a class, taken as a snapshot when they are asked for.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only snapshot list of managed objects.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
