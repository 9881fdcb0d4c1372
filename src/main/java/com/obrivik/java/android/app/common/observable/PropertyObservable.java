package com.obrivik.java.android.app.common.observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of models whose properties can be observed one by one. Every notification reaches the
 * listeners of its property, even when the old and new value are the same object.
 */
public class PropertyObservable {

    private final Map<String, List<PropertyChangeListener>> mListeners = new HashMap<>();

    public void addChangeListener(String property, PropertyChangeListener listener) {
        List<PropertyChangeListener> listeners = mListeners.get(property);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(property, listeners);
        }
        listeners.add(listener);
    }

    /**
     * Removes the listener from every property it listens to.
     */
    public void removeChangeListener(PropertyChangeListener listener) {
        for (List<PropertyChangeListener> listeners : mListeners.values()) {
            listeners.remove(listener);
        }
    }

    protected void notifyObservers(String property, Object oldValue, Object newValue) {
        List<PropertyChangeListener> listeners = mListeners.get(property);
        if (listeners == null) {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(this, property, oldValue, newValue);
        for (PropertyChangeListener listener : new ArrayList<>(listeners)) {
            listener.propertyChange(event);
        }
    }
}
