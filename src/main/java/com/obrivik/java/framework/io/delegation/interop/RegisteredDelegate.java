package com.obrivik.java.framework.io.delegation.interop;

/**
 * A Delegate that also records the Target and the Action it was registered against.
 */
public interface RegisteredDelegate

        extends Delegate {



    /*pragma declarative
    ****************************************************************************/

    /*
     * Method to get the registered target that a delegate is registered
     * against.
     */
    Target getTarget();


    /*
     * Method to get the action that a delegate is registered
     * against.
     */
    Action getAction();

}
