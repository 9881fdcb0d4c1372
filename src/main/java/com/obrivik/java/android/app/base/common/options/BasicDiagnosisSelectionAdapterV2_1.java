/*
 * Builds the same flattened cancer list as the basic diagnosis adapter, but fetches it through the
 * V2_1 client and commits on every row tap. The constructor seeds the selection from the model's
 * cancer and starts LOADING. performRequest converts the TrialFilterViewModel into a search
 * criteria DTO and sends its search request with the callback. Results go to setData and failures
 * to setError.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Disease;
import com.obrivik.java.domain.models.SubDisease;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicDiagnosisSelectionAdapterV2_1 extends AbsSelectionAdapter<CancerViewModel> {

    private WebServiceClientV2_1 mWebServiceClient;

    protected TrialFilterViewModel model;

    public BasicDiagnosisSelectionAdapterV2_1(TrialFilterViewModel model, WebServiceClientV2_1 webServiceClient) {
        super(model.getCancer(), State.LOADING, false);

        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertedView, CancerViewModel item, int position, boolean selected) {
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

                for (Disease disease : objects) {
                    SubDisease[] subDiseases = disease.getSubDiseases();

                    for (SubDisease subDisease : subDiseases) {
                        // Copies the parent disease id onto each sub-disease so the resulting
                        // CancerViewModel knows both ids. A disease with no sub-diseases
                        // contributes no rows.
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
        // The request is derived from the filter model as it stands when the request runs, so
        // criteria already set elsewhere in the filter travel with the disease query.
        TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
        TrialSearchCriteriaDTO conversion = converter.convert(model);
        mWebServiceClient.getDiseases(conversion.getSearchRequest(),callback);
    }

    @Override
    protected void handleItemClick(CancerViewModel cancerViewModel, int position, boolean selected) {
        // Commits on each tap so the model's cancer follows the list without waiting for a back
        // press. The arguments are ignored because commit reads the adapter's current selection
        // instead.
        commit();
    }

    @Override
    public void commit() {
        List<CancerViewModel> selected = getSelectedItems();
        if (selected != null) {
            // No selection clears the cancer to null; otherwise the first selected entry is
            // stored.
            model.setCancer(selected.size() > 0 ? selected.get(0) : null);
        }
    }
}
