/*
 * Event registry that logs SimpleEvent instances and dispatches through its own
 * SimpleTargetRegistry.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Event;
import com.obrivik.java.framework.io.delegation.interop.Target;

public class SimpleEventRegistry extends AbsEventRegistry {

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public SimpleEventRegistry() {
       super();
       // Each event registry gets a fresh target registry, so targets must be registered through
       // this instance's getTargetRegistry() before trigger can find them.
       _targetRegistry = new SimpleTargetRegistry();
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    @Override
    protected Event _buildEvent(Target target, Action action) {
        // The event's timestamp is taken here, at trigger time, before the target's delegates run.
        return new SimpleEvent(target, action);
    }

}
