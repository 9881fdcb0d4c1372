package com.obrivik.java.android.app.common.validationhandler;

/**
 * Callback for the result of a validation.
 */
public interface IValidationHandler {
	
	/**
	 * When validation is completed without errors
	 */
	void onSuccess();
	
	
	/**
	 * When validation is failed 
	 */
	void onFailed();

}
