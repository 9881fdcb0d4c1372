package com.obrivik.java.framework.io.delegation.interop;

/**
 * Unit of logic that is run through handle when the target it is registered on is triggered.
 */
public interface Delegate { 

	/*
	 * Method to handle the execution of delegated logic once triggered by its
	 * RegisteredTarget.
	 */
	public void handle();


}
