/*
 * Action whose encompasses accepts itself by identity and otherwise defers to a Guava predicate
 * applied to the queried action.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.google.common.base.Predicate;

public class PredicateAction extends AbsAction {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected Predicate<Action> _predicate;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public PredicateAction(Predicate<Action> predicate){
        _predicate = predicate;
    }

    // ================================================================================================================
    // ACTION
    // ================================================================================================================

    @Override
    public boolean encompasses(Action action) {
        // The predicate receives the triggered action. For example, a predicate that tests
        // instanceof CollectionAction makes this action cover every collection action triggered.
        // The predicate is skipped when the argument is this instance.
        return (super.encompasses(action)) ? true : _predicate.apply(action);
    }

}
