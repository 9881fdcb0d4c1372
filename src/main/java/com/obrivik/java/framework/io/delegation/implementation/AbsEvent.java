/*
 * Base for events that record one trigger: the target, the action and the instant the event was
 * built. AbsEventRegistry.trigger builds one through its subclass's _buildEvent and stores it
 * before dispatching, so the timestamp marks the moment of triggering, ahead of any delegate
 * running. Names come from this class's constants, and the canonical context is null.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.canonicalization.context.AbsCanonicalObject;
import com.obrivik.java.framework.canonicalization.context.CanonicalContext;
import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Event;
import com.obrivik.java.framework.io.delegation.interop.Target;

import org.joda.time.DateTime;

public abstract class AbsEvent extends AbsCanonicalObject implements Event {

    // ================================================================================================================
    // CONSTANTS
    // ================================================================================================================

    public static final String CONST_CANONICAL_FRIENDLY_NAME = "";
    public static final String CONST_CANONICAL_DESCRIPTIVE_NAME = "";

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected Target _target;
    protected Action _action;
    /**
     * Only the constructor shown assigns it, so it reflects the moment the event was built.
     */
    protected DateTime _dateTime;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public AbsEvent(Target target, Action action) {
        // Target and action are stored as given, with no null check, so an event may carry a null
        // target or action.
        _target = target;
        _action = action;
        // DateTime.now() reads the system clock in the JVM's default time zone, so events built in
        // quick succession may share the same millisecond.
        _dateTime = DateTime.now();
    }

    // ================================================================================================================
    // EVENT
    // ================================================================================================================

    @Override
    public Action getAction() {
        return _action;
    }

    @Override
    public Target getTarget() {
        return _target;
    }

    // ================================================================================================================
    // SINGLE INSTANT IN TIME PROVIDER
    // ================================================================================================================

    @Override
    public DateTime getSingleInstantDateTime() {
        return _dateTime;
    }

    // ================================================================================================================
    // NAMING PROVIDER
    // ================================================================================================================

    @Override
    public String getDescriptiveName() {
        // The constant is resolved statically. A subclass that declares its own
        // CONST_CANONICAL_DESCRIPTIVE_NAME only hides this field, and this method still returns
        // AbsEvent's value unless the subclass overrides the method too; the friendly name below
        // works the same way.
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
