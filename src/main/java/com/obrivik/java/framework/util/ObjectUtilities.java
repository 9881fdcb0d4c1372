/*
 * Static null checks, with a private constructor so the class cannot be instantiated.
 */
package com.obrivik.java.framework.util;

public final class ObjectUtilities {
	
	private ObjectUtilities() {};
	
	public static boolean objectIsNull( Object object ){
		return ( object == null );
	}
	
	public static boolean objectIsNonNull( Object object ){
		return !(objectIsNull(object));
	}

}
