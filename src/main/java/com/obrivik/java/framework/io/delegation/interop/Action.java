package com.obrivik.java.framework.io.delegation.interop;

import com.obrivik.java.framework.canonicalization.naming.CanonicalNameProvider;

/**
 * Contract for the action that delegates are registered against and that scopes which delegates a
 * trigger reaches.
 */
public  interface  Action 

        extends CanonicalNameProvider {



	/*
	 * Method to get a boolean indicating whether this action encompasses the given action.
	 * 
	 * action
	 *            instance to find whether is encompassed by THIS action.
	 */
	public boolean encompasses(Action action);
	
		
	
}
