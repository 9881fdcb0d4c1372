package com.obrivik.java.framework.patterns;

/**
 * Single lazily created instance. The constructor is private and calls the protected
 * _setupInstance hook.
 */
public class Singleton {


	/*pragma methods
	 ****************************************************************************/


	
	/*
	 * Method meant to be overridden in order to make configuration additions
	 * for the extending concrete class that protected property initialization
	 * will not impede.
	 */
	protected void _setupInstance() {
		//do nothing, leave empty for override by extending classes
	}
	
	
	
	
	/*pragma constructors
	 ****************************************************************************/

	
	
	//Singleton Instance for the class
	private static Singleton __instance = null;
		
	
	/**
	 * Default Constructor. Note it is private so that it cannot be called from
	 * outside the class.
	 */
	private Singleton(){
		//Setup logical references
		_setupInstance();
	}
	
	
	//Returns an instance of this class in a thread safe fashion.
	public static synchronized Singleton getInstance() {
		//If the instance does not exist
		if (__instance == null) {
			// getInstance is synchronized, so concurrent first calls create only one instance.
			__instance = new Singleton();
		}
		return __instance;
	}

}
