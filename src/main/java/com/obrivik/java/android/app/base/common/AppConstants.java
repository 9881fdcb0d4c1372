/*
 * Declares one shared string constant, named as a preferences key.
 */
package com.obrivik.java.android.app.base.common;

public interface AppConstants {
	
	public static final String PREFERENCES_DISCLAIMER_ACCEPTED = "disclaimer_accepted";
	
}
