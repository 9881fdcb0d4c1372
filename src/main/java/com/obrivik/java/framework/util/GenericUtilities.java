package com.obrivik.java.framework.util;

import com.google.common.base.Predicate;

public final class GenericUtilities {
	
	
	/*
	 * Method to get a specific object instance if a boolean is true,
	 * otherwise the default.
	 */
	public static final <T> T getDefaultIfTrue(
			boolean where,
			T thingIfTrue,
			T defaultThing ) {
		//Local members
		T result;
		
		//logic
		if( where == false ){
			// A false condition selects the default, even when the default is null.
			result = defaultThing;
		}else{
			result = thingIfTrue;
		}
		
		return result;
	}
	
	
	
	/*
	 * Method to get a specific object instance if the predicate is true
	 * for it, otherwise the default.
	 */
	public static final <T> T getDefaultIfTrue(
			Predicate<T> where,
			T thingIfTrue,
			T defaultThing ) {
		//local members
		boolean result;
		
		//logic
		result = where.apply(thingIfTrue);
		
		// The predicate is tested on thingIfTrue itself, so it receives null if thingIfTrue is
		// null.
		return getDefaultIfTrue(result, thingIfTrue, defaultThing);
	}
	
	
	
	/*
	 * Method to get a default object from an object if it is null.
	 */
	public static final <T> T getDefaultIfNull(
			T thing,
			T thingIfNull ) {
		
		// For example, getDefaultIfNull(null, "x") gives "x", and getDefaultIfNull("a", "x") gives
		// "a".
		return getDefaultIfTrue((thing != null), thing, thingIfNull);
	}

}
