/*
 * Base for actions that supplies null names and a null canonical context, and defines encompasses
 * by reference identity. Subclasses widen encompasses by calling it first and then adding their
 * own test. AbsRegisteredTarget asks each registered action's encompasses whether a triggered
 * action reaches that action's delegates.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.canonicalization.context.AbsCanonicalObject;
import com.obrivik.java.framework.canonicalization.context.CanonicalContext;
import com.obrivik.java.framework.io.delegation.interop.Action;

public abstract class AbsAction extends AbsCanonicalObject implements Action {

    // ================================================================================================================
    // CONSTANTS
    // ================================================================================================================

    public static final String CONST_CANONICAL_FRIENDLY_NAME = "";
    public static final String CONST_CANONICAL_DESCRIPTIVE_NAME = "";

    // ================================================================================================================
    // NAMING PROVIDER
    // ================================================================================================================

    @Override
    public String getDescriptiveName() {
        // Returns null for every subclass that does not override it, and the friendly name below
        // does the same; the class constants are not read here.
        return null;
    }

    @Override
    public String getFriendlyName() {
        return null;
    }

    // ================================================================================================================
    // CANONICAL CONTEXT PROVIDER
    // ================================================================================================================

    @Override
    public CanonicalContext getCanonicalContext() {
        // No context is supplied, so callers of getCanonicalContext get null.
        return null;
    }

    // ================================================================================================================
    // ACTION
    // ================================================================================================================

    /**
     * Describes if an action describes or contains a particular action.
     */
    @Override
    public boolean encompasses(Action action) {
        // Identity only: two distinct action objects never encompass each other here, even if
        // equals would call them the same. An action of a subclass that does not widen this test
        // matches only when it is triggered with that same instance.
        if (this == action){
            return true;
        }
        return false;
    }

}
