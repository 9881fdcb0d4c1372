/*
 * Offers a single-choice list of cancer types and stores the pick in the shared
 * TrialFilterViewModel. The list is built by flattening every disease returned by the web client
 * into one row per sub-disease. The adapter begins LOADING with the model's current cancer
 * preselected. performRequest feeds results to setData or errors to setError, and commit writes
 * the first selected entry back.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.SubDisease;

import java.util.ArrayList;
import java.util.List;

public class BasicDiagnosisSelectionAdapter extends AbsSelectionAdapter<CancerViewModel> {

    private WebServiceClient mWebServiceClient;

    protected TrialFilterViewModel model;

    public BasicDiagnosisSelectionAdapter(TrialFilterViewModel model, WebServiceClient webServiceClient) {
        super(model.getCancer(), State.LOADING, false);

        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertedView, CancerViewModel item, int position, boolean selected) {
        // A recycled row is reused only if it is a single-selection item view; otherwise a new one
        // is created.
        if (convertedView == null || !(convertedView instanceof BasicSingleSelectionItemView))
            convertedView = new BasicSingleSelectionItemView(getContext());

        ((BasicSingleSelectionItemView)convertedView).setOptionModel(item, selected);

        return convertedView;
    }

    @Override
    protected void performRequest() {
        WebServiceClientCallback<List<Disease>> callback = new WebServiceClientCallback<List<Disease>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Disease> objects) {
                ArrayList<CancerViewModel> items = new ArrayList<>();

                // Example: two diseases with three and zero sub-diseases give three rows, because
                // a disease without sub-diseases adds nothing.
                for (Disease disease : objects) {
                    SubDisease[] subDiseases = disease.getSubDiseases();

                    for (SubDisease subDisease : subDiseases) {
                        // Each sub-disease is stamped with its parent's disease id before
                        // wrapping, so the CancerViewModel carries both ids. The drug and modality
                        // adapters read them back through getDiseaseId and getSubDiseaseId.
                        subDisease.setDiseaseID(disease.getDiseaseID());

                        items.add(new CancerViewModel(subDisease));
                    }
                }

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

        mWebServiceClient.getDiseases(callback);
    }

    @Override
    public void commit() {
        List<CancerViewModel> selected = getSelectedItems();
        if (selected != null) {
            // With nothing selected the cancer is cleared to null.
            model.setCancer(selected.size() > 0 ? selected.get(0) : null);
        }
    }
}
