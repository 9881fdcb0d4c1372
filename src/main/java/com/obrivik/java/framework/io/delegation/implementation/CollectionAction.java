/*
 * Action that encompasses itself plus each action in its list. encompasses first applies
 * AbsAction's identity test and only then checks list membership.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;

import java.util.ArrayList;
import java.util.List;

public class CollectionAction extends AbsAction {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected List<Action> _actions;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public CollectionAction(){
       // The default list is empty, so this instance encompasses only itself until actions are
       // added to _actions.
       _actions = new ArrayList<>();
    }

    public CollectionAction(List<Action> actions) {
        // Keeps the caller's list rather than a copy, so later changes to that list change what
        // this action encompasses.
        _actions = actions;
    }

    // ================================================================================================================
    // ACTION
    // ================================================================================================================

    @Override
    public boolean encompasses(Action action) {
        boolean isAction = super.encompasses(action);
        // contains uses each element's equals and does not recurse: a CollectionAction inside the
        // list matches only itself, not its members.
        return (isAction)?true: _actions.contains(action);
    }

}
