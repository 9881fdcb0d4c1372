/*
 * Pairs a delegate with the target and action it was registered under; handle forwards the call to
 * the wrapped delegate.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Delegate;
import com.obrivik.java.framework.io.delegation.interop.RegisteredDelegate;
import com.obrivik.java.framework.io.delegation.interop.Target;

public class SimpleRegisteredDelegate  extends AbsDelegate implements RegisteredDelegate {
    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    Target _target;
    Action _action;
    /**
     * Package-private so that AbsRegisteredTarget.getDelegate can match the wrapped delegate by
     * reference.
     */
    Delegate _delegate;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public SimpleRegisteredDelegate(Target target, Action action, Delegate delegate) {
        // When SimpleRegisteredTarget builds the wrapper, the target stored here is that
        // registered wrapper, not the plain target it wraps.
        _target = target;
        _action = action;
        _delegate = delegate;
    }

    // ================================================================================================================
    // RegisteredDelegate
    // ================================================================================================================

    @Override
    public void handle() {
        // Forwards the call; the wrapper adds no behaviour of its own.
        _delegate.handle();
    }

    @Override
    public Target getTarget() {
        return _target;
    }

    @Override
    public Action getAction() {
        // AbsRegisteredTarget calls this action's encompasses to decide whether a trigger reaches
        // the wrapped delegate.
        return _action;
    }
}
