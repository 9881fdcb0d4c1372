package com.obrivik.java.framework.io.delegation.interop;

import com.google.common.collect.ImmutableCollection;

/**
 * Holds Event members and triggers a target's delegates through its TargetRegistry. Only the
 * delegates that respond to the given Action are reached.
 */
public interface EventRegistry {



    /*pragma declarative
    ****************************************************************************/

    /*
     * Method to get a list of Event members.
     */
    ImmutableCollection<Event> getEvents();



    /*
     * Method to get the TargetRegistry used by this EventRegistry.
     */
    TargetRegistry getTargetRegistry();


    /*
     * Method used to trigger the delegates of a target, while scoping the
     * triggering by an Action thus specifying which delegates that respond
     * to this action will notified.
     */
    void trigger(Target eventTarget, Action eventAction);

}
