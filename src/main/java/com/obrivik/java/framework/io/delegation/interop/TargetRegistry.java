package com.obrivik.java.framework.io.delegation.interop;

import com.google.common.collect.ImmutableList;

/**
 * Houses Target instances as RegisteredTargets so that they know their delegates. registerTarget
 * wraps a target and unRegisterTarget removes that wrapping. getRegisteredTarget looks up the
 * wrapper for a target that is already registered.
 */
public interface TargetRegistry {





    /*
     * Method to eliminate an external dependency by wrapping the instance of
     * the target as a RegisteredTarget.
     */		
    RegisteredTarget registerTarget(Target target);

    /*
      * Method to remove an external dependency by unwrapping the instance of
      * the target from a RegisteredTarget.
      */
    void unRegisterTarget(Target target);



    /*
     * Method to get a RegisteredTarget instance for a Target.
     */
    RegisteredTarget getRegisteredTarget(Target target);








    /*pragma properties
    ****************************************************************************/

    /*
     * Method used to get a list of Registered Targets.
     */
    ImmutableList<RegisteredTarget> getRegisteredTargets();

	
}
/*
 * Interface used as the contract implemented by a TargetRegistry
 * used to house Target instances so that they can be aware of their
 * delegates.
 * 
 */
