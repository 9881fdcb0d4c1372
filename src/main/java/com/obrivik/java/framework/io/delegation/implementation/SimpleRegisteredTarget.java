/*
 * Registered-target wrapper that holds the plain target it wraps and creates
 * SimpleRegisteredDelegate wrappers for the delegates added to it.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Delegate;
import com.obrivik.java.framework.io.delegation.interop.RegisteredDelegate;
import com.obrivik.java.framework.io.delegation.interop.Target;
import com.obrivik.java.framework.io.delegation.interop.TargetRegistry;

public class SimpleRegisteredTarget extends AbsRegisteredTarget<RegisteredDelegate> {
    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected Target _target;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public SimpleRegisteredTarget(TargetRegistry registry, Target target) {
        super(registry);
        // AbsTargetRegistry.getRegisteredTarget compares this field by reference, which lets the
        // registry find this wrapper from the plain target.
        _target = target;
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    @Override
    protected RegisteredDelegate _createDelegate(Action action, Delegate delegate) {
        // Passes this wrapper rather than _target, so each registered delegate's getTarget returns
        // the wrapper.
        return new SimpleRegisteredDelegate(this, action, delegate);
    }

}
