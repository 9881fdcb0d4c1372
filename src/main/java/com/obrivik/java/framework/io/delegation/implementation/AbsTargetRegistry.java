/*
 * Keeps the list of registered-target wrappers and finds the wrapper for a given target.
 * registerTarget asks the subclass's _newRegisteredTarget for a wrapper, then appends and returns
 * it. getRegisteredTarget, which AbsEventRegistry.trigger and unRegisterTarget both rely on, scans
 * in registration order for the first wrapper that is, or wraps, the given target by reference.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.RegisteredTarget;
import com.obrivik.java.framework.io.delegation.interop.Target;
import com.obrivik.java.framework.io.delegation.interop.TargetRegistry;
import com.obrivik.java.framework.util.CollectionUtilities;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTargetRegistry implements TargetRegistry {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected List<RegisteredTarget> _targets;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public AbsTargetRegistry() {
        // Starts empty; every registration goes through registerTarget.
        _targets = new ArrayList<>();
    }

    // ================================================================================================================
    // TARGET REGISTRY
    // ================================================================================================================

    @Override
    public RegisteredTarget getRegisteredTarget(final Target target) {
        Predicate<RegisteredTarget> p = new Predicate<RegisteredTarget>() {
            @Override
            public boolean apply(RegisteredTarget input) {
                // By reference, against the wrapper or the target it wraps; equals is never consulted.
                return input == target || (input instanceof SimpleRegisteredTarget && ((SimpleRegisteredTarget) input)._target == target);
            }
        };
        // Each call scans every entry, so lookup cost grows with the number of registrations.
        List<RegisteredTarget> matches = CollectionUtilities.where(p, _targets);
        // Returns the first match in registration order, or null when no wrapper is, or wraps, the
        // target.
        return CollectionUtilities.ListIsNullOrEmpty(matches)?null:matches.get(0);
    }

    @Override
    public ImmutableList<RegisteredTarget> getRegisteredTargets(){
        return CollectionUtilities.toImmutableList(_targets);
    }

    @Override
    public RegisteredTarget registerTarget(Target target) {
        // There is no duplicate check: registering the same target twice adds a second wrapper,
        // and lookups by that target then keep returning the first.
        RegisteredTarget registeredTarget = _newRegisteredTarget(target);
        _targets.add(registeredTarget);
        // The caller gets the wrapper back, and addDelegate on that wrapper attaches handlers.
        return registeredTarget;
    }

    @Override
    public void unRegisterTarget(Target target) {
        // Removes one wrapper per call, the first that matches; with no match the lookup yields
        // null, and that null is what gets passed to remove.
        _targets.remove(getRegisteredTarget(target));
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    protected abstract RegisteredTarget _newRegisteredTarget(Target target);

}
