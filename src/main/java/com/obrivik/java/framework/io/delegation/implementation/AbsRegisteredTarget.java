/*
 * Holds the delegates attached to one registered target and runs them when it is triggered.
 * addDelegate wraps each delegate together with its action through the subclass's _createDelegate.
 * Trigger, removal and lookup all pick wrappers from the shared _delegates list, either by asking
 * each wrapper's action whether it encompasses a given action or by reference identity. Lists
 * handed out are Guava ImmutableLists, so callers cannot modify _delegates through them.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Delegate;
import com.obrivik.java.framework.io.delegation.interop.RegisteredDelegate;
import com.obrivik.java.framework.io.delegation.interop.RegisteredTarget;
import com.obrivik.java.framework.io.delegation.interop.TargetRegistry;
import com.obrivik.java.framework.util.CollectionUtilities;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRegisteredTarget<TDelegate extends RegisteredDelegate> extends AbsTarget
    implements RegisteredTarget<TDelegate> {

    // ================================================================================================================
    // FIELDS
    // ================================================================================================================

    protected List<TDelegate> _delegates;
    /**
     * Registration order is kept and duplicates are allowed, so the first match wins in
     * getDelegate.
     */
    protected TargetRegistry _targetRegistry;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public AbsRegisteredTarget(TargetRegistry targetRegistry) {
        _delegates = new ArrayList<>();
        _targetRegistry = targetRegistry;
    }

    // ================================================================================================================
    // REGISTERED TARGET
    // ================================================================================================================

    protected List<TDelegate> _getDelegates() {
        return _delegates;
    }

    @Override
    public TargetRegistry getTargetRegistry() {
        return _targetRegistry;
    }

    @Override
    public void addDelegate(Action action, Delegate delegate) {
        // There is no duplicate check: adding the same delegate under two actions yields two
        // wrappers, and a trigger encompassed by both runs that delegate twice.
        _delegates.add(_createDelegate(action, delegate));
    }

    @Override
    public ImmutableList<TDelegate> getDelegates(Action action) {
        List<TDelegate> results = new ArrayList<>();
        for (int i = 0; i < _getDelegates().size(); i++){
            TDelegate delegate = _getDelegates().get(i);
            // The registered action decides the match, not the triggered one. For example, a
            // wrapper registered under a CollectionAction holding actions a and b is selected when
            // a, b or the collection itself is triggered.
            if (delegate.getAction().encompasses(action)){
                results.add(delegate);
            }
        }
        return CollectionUtilities.toImmutableList(results);
    }

    @Override
    public ImmutableList<TDelegate> getDelegates(){
        return CollectionUtilities.toImmutableList(_delegates);
    }

    @Override
    public TDelegate getDelegate(Delegate delegate){
        final Delegate delegateToGet = delegate;
        Predicate<TDelegate> predicate = new Predicate<TDelegate>() {
            @Override
            public boolean apply(TDelegate delegate) {
                // By reference, against the registered wrapper or the delegate it wraps.
                return delegate == delegateToGet || (delegate instanceof SimpleRegisteredDelegate && ((SimpleRegisteredDelegate) delegate)._delegate == delegateToGet);
            }
        };
        List<TDelegate> results = CollectionUtilities.where(predicate, _getDelegates());
        // Returns the first match in registration order, or null when there is none; a delegate
        // added twice is found through its earlier wrapper.
        return CollectionUtilities.ListIsNullOrEmpty(results)?null:results.get(0);
    }

    @Override
    public void removeDelegate(Delegate delegate) {
        TDelegate delegateToRemove = getDelegate(delegate);
        // List.remove drops only the first element equal to the found wrapper, so one call removes
        // one registration; with no match the lookup yields null, and that null is what gets
        // passed to remove.
        _getDelegates().remove(delegateToRemove);
    }

    @Override
    public void removeDelegates(Action action) {
        // The loop walks a separate list built from the matches, so removing entries from
        // _delegates inside the loop does not shift the indexes being walked. Each wrapper passed
        // to removeDelegate matches itself by reference.
        List<TDelegate> delegates = getDelegates(action);
        for (int i = 0; i < delegates.size(); i++){
            removeDelegate(delegates.get(i));
        }
    }

    @Override
    public void removeDelegates() {
        // Drops every registration, whatever its action.
        _getDelegates().clear();
    }

    @Override
    public void trigger(Action action) {
        // Matches are collected, in registration order, before any handler runs. A handler that
        // adds or removes delegates on this target therefore does not change which delegates run
        // for this trigger.
        List<TDelegate> delegates = getDelegates(action);
        for (int i = 0; i < delegates.size(); i++){
            TDelegate registeredDelegate = delegates.get(i);
            // A handler that throws ends the loop, and the matching delegates after it do not run.
            registeredDelegate.handle();
        }
    }

    // ================================================================================================================
    // ABSTRACTIONS
    // ================================================================================================================

    protected abstract TDelegate _createDelegate(Action action, Delegate delegate);

}
