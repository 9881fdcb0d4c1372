package com.obrivik.java.framework.io.delegation.interop;

import com.google.common.collect.ImmutableList;

/**
 * A Target held by a TargetRegistry that keeps its delegates grouped by Action. addDelegate takes
 * a plain Delegate, while lookups return TDelegate, the registered form. getDelegate matches on
 * the same reference, not on equality. removeDelegates with no argument clears every Action at
 * once.
 */
public interface RegisteredTarget<TDelegate

									extends RegisteredDelegate>     
		extends Target {
	

	
	
	/*pragma declarative
	 ****************************************************************************/

	
	/*
	 * Method to get the TargetRegistry from where this instance was obtained.
	 */	
	public TargetRegistry getTargetRegistry();




	/*
	 * Add the given Delegate as a delegate for the given Action.
	 */	
	public void addDelegate(Action action, Delegate delegate);




	/*
	 * Method to remove the given Delegate from the delegate list of
	 * RegisteredTarget.
	 */
	public void removeDelegate(Delegate delegate);




	/*
	 * Method to remove all delegates from this RegisteredTarget.
	 */
	public void removeDelegates();




	/*
	 * Method to remove all delegates of a particular Action.
	 */
	public void removeDelegates(Action action);





	/*
	 * Method to get a registered delegate for a given Delegate where
	 * the reference of the delegate is equivalent.
	 */
	public TDelegate getDelegate(Delegate delegate);




	/*
	 * Method to get a list of all currently registered Delegate objects
	 * regardless of what they are responding to.
	 */
	public ImmutableList<TDelegate> getDelegates();




	/*
	 * Method to get a list of all currently registered Delegate objects for
	 * the given Action instance.
	 */
	public ImmutableList<TDelegate> getDelegates(Action action);

}
