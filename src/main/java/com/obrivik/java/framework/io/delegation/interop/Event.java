package com.obrivik.java.framework.io.delegation.interop;

import com.obrivik.java.framework.canonicalization.naming.CanonicalNameProvider;
import com.obrivik.java.framework.infrastructure.SingleInstantInTimeProvider;

/**
 * Pairs a Target with an Action at a single instant in time, and carries a canonical name.
 */
public interface Event

        extends CanonicalNameProvider,
                SingleInstantInTimeProvider{


	/*
	 * Method to get the target of the Event.
	 */
	public Target getTarget();


	/*
	 * Method to get the action of the Event.
	 */
	public Action getAction();


}
