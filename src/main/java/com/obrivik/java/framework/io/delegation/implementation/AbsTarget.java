/*
 * Base for targets that respond to no action and do nothing when triggered: respondsTo returns
 * false and trigger is empty. Subclasses override one or the other. SimpleTarget takes respondsTo
 * from a predicate, and AbsRegisteredTarget replaces trigger with delegate dispatch. Names come
 * from this class's constants, and the canonical context is null.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.canonicalization.context.AbsCanonicalObject;
import com.obrivik.java.framework.canonicalization.context.CanonicalContext;
import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Target;

/**
 * Basic implementation of a target.
 *
 */
public abstract class AbsTarget extends AbsCanonicalObject implements Target {

    // ================================================================================================================
    // CONSTANTS
    // ================================================================================================================

    public static final String CONST_CANONICAL_FRIENDLY_NAME = "";
    public static final String CONST_CANONICAL_DESCRIPTIVE_NAME = "";

    // ================================================================================================================
    // TARGET
    // ================================================================================================================

    @Override
    public boolean respondsTo(Action action) {
        // Default refusal; a subclass must override this method to respond to any action.
        return false;
    }

    /**
     * Empty body, so triggering a plain target has no effect.
     */
    @Override
    public void trigger(Action action) {

    }

    // ================================================================================================================
    // NAMING PROVIDER
    // ================================================================================================================

    @Override
    public String getDescriptiveName() {
        // Resolved statically, so a subclass constant with the same name only hides this one; the
        // method must be overridden too for the subclass value to be returned.
        return CONST_CANONICAL_DESCRIPTIVE_NAME;
    }

    @Override
    public String getFriendlyName() {
        return CONST_CANONICAL_FRIENDLY_NAME;
    }

    // ================================================================================================================
    // CANONICAL CONTEXT PROVIDER
    // ================================================================================================================

    @Override
    public CanonicalContext getCanonicalContext() {
        // No canonical context is supplied, so callers get null.
        return null;
    }
}
