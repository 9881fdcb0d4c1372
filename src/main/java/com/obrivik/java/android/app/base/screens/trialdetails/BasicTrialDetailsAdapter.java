/*
 * Loads one trial summary for the model's trial ID and shows it as a result list with a single
 * item. A flag switches rendering between regular detail and patient-summary detail. Subclasses
 * supply the web service client. performRequest builds a callback that sends success into setData
 * and failures into setError.
 */
package com.obrivik.java.android.app.base.screens.trialdetails;

import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.TrialSummary;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTrialDetailsAdapter extends BasicResultAdapter<TrialSummary> {

    /**
     * Supplies the trial ID used by each request.
     */
    protected TrialViewModel model;
    /**
     * Subclasses read this when rendering; both constructors start it as false.
     */
    protected boolean isPatientSummary;

    public BasicTrialDetailsAdapter(TrialViewModel model) {
        this.model = model;
        isPatientSummary = false;
    }

    public BasicTrialDetailsAdapter(TrialViewModel model, int loadingLayoutID, int failedLayoutID, int emptyLayoutID) {
        super(loadingLayoutID, failedLayoutID, emptyLayoutID, State.LOADING);
        this.model = model;
        isPatientSummary = false;
    }

    protected abstract WebServiceClient createWebServiceClient();

    @Override
    protected void performRequest() {
        WebServiceClientCallback<TrialSummary> callback = new WebServiceClientCallback<TrialSummary>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TrialSummary trialSummary) {
                // The summary is wrapped in a one-element list, so consumers read it at index 0.
                List<TrialSummary> items = new ArrayList<>();
                items.add(trialSummary);
                setData(items);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                setError(exception);
            }

            @Override
            public void onComplete() {
            }
        };

        WebServiceClient client = createWebServiceClient();
        client.getTrialSummary(model.getTrialID(), callback);
    }

    public void setPatientSummary(boolean patientSummary) {
        isPatientSummary = patientSummary;
        // Redraws only when data is shown; in other states the flag is just stored until the next
        // render.
        if (getState() == State.FILLED)
            notifyDataSetChanged();
    }

}
