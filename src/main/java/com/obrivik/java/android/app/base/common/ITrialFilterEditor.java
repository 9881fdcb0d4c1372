/*
 * Declares one callback that receives a trial filter view model to edit.
 */
package com.obrivik.java.android.app.base.common;

import com.obrivik.java.android.app.models.TrialFilterViewModel;

public interface ITrialFilterEditor {
	
	public void editTrialFilter(TrialFilterViewModel trialFilter);
	
}
