/*
 * Target registry whose wrappers are SimpleRegisteredTarget instances bound back to this registry.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.RegisteredTarget;
import com.obrivik.java.framework.io.delegation.interop.Target;

public class SimpleTargetRegistry extends AbsTargetRegistry {

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public SimpleTargetRegistry() {
        super();
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    @Override
    protected RegisteredTarget _newRegisteredTarget(Target target) {
        // Passes this registry, so the wrapper's getTargetRegistry returns the registry that
        // created it.
        return new SimpleRegisteredTarget(this, target);
    }

}
