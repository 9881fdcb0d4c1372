/*
 * Records each triggered event and forwards the trigger to the matching registered target. trigger
 * builds an event through the subclass's _buildEvent and appends it to the in-memory log. It then
 * looks up the target's wrapper in the TargetRegistry and lets that wrapper run its delegates. A
 * subclass must assign _targetRegistry before trigger is called, as SimpleEventRegistry does in
 * its constructor.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Event;
import com.obrivik.java.framework.io.delegation.interop.EventRegistry;
import com.obrivik.java.framework.io.delegation.interop.Target;
import com.obrivik.java.framework.io.delegation.interop.TargetRegistry;
import com.obrivik.java.framework.util.CollectionUtilities;
import com.google.common.collect.ImmutableCollection;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsEventRegistry implements EventRegistry {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected TargetRegistry _targetRegistry;
    /**
     * Kept in trigger order; no method here removes entries.
     */
    protected List<Event> _events = new ArrayList<>();

    // ================================================================================================================
    // EVENT REGISTRY
    // ================================================================================================================

    @Override
    public TargetRegistry getTargetRegistry() {
        return _targetRegistry;
    }

    @Override
    public ImmutableCollection<Event> getEvents() {
        // Callers get an immutable collection and cannot add to or remove from the log through it.
        return CollectionUtilities.toImmutableCollection(_events);
    }

    @Override
    public void trigger(Target target, Action action) {
        // The event is logged before the lookup, so it stays in the log even when the dispatch
        // that follows does not complete.
        _events.add(_buildEvent(target,action));
        // The target passed must be the registered wrapper itself or the exact instance it wraps,
        // since the registry matches by reference.
        Target triggeredTarget = _targetRegistry.getRegisteredTarget(target);
        triggeredTarget.trigger(action);
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    protected abstract Event _buildEvent(Target target, Action action);

}
