package com.obrivik.java.framework.io.delegation.interop;

import com.obrivik.java.framework.canonicalization.naming.CanonicalNameProvider;

/**
 * Something logic can be delegated through: it is triggered with an Action and can be asked
 * whether it responds to one.
 */
public  interface  Target

        extends CanonicalNameProvider{



    /*pragma methods
    ****************************************************************************/

    /*
     * Method to trigger the delegation of logic.
     */
    public void trigger(Action action); 




    /*pragma declarative
    ****************************************************************************/

    /*
     * Method used to determine whether a Target responds to a particular
     * Action instance.
     */
    boolean respondsTo(Action actionContainer);
	    

}
