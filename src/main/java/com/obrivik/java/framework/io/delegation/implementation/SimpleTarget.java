/*
 * Target that responds to actions according to an optional Guava predicate; without a predicate it
 * responds to every action.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.google.common.base.Predicate;

public class SimpleTarget extends AbsTarget {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    Predicate<Action> _actionPredicate;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public SimpleTarget() {
        // Leaves the predicate null, which makes respondsTo return true for every action.
        super();
    }

    public SimpleTarget(Predicate<Action> actionPredicate) {
        super();
        _actionPredicate = actionPredicate;
    }

    // ================================================================================================================
    // TARGET
    // ================================================================================================================

    protected Predicate<Action> _getActionPredicate(){
        // respondsTo reads the predicate through this method, so a subclass can override it to
        // supply a predicate other than the stored one.
        return _actionPredicate;
    }

    @Override
    public boolean respondsTo(Action action) {
        // A null predicate means every action is accepted; otherwise the predicate decides. For
        // example, a predicate testing a == someAction makes only that instance answer true.
        return (_getActionPredicate()==null)?true:_getActionPredicate().apply(action);
    }

}
