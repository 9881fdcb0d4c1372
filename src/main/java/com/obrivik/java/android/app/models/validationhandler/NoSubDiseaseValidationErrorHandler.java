/*
 * Validation handler base whose subclasses must supply onSuccess, while a failed validation does
 * nothing; it keeps the ActivityContext passed at construction.
 */
package com.obrivik.java.android.app.models.validationhandler;

import com.obrivik.java.android.app.ActivityContext;
import com.obrivik.java.android.app.common.validationhandler.IValidationHandler;

public abstract class NoSubDiseaseValidationErrorHandler implements IValidationHandler{

    private ActivityContext mContext;

    public NoSubDiseaseValidationErrorHandler(ActivityContext context) {
        this.mContext = context;
    }

    @Override
    public abstract void onSuccess();

    @Override
    public void onFailed() {

    }
}
