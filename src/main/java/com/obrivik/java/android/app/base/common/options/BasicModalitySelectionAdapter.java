/*
 * Shows a multi-select list of modalities for the chosen cancer and copies the selection into the
 * shared TrialFilterViewModel. The constructor preselects the model's modalities and starts
 * LOADING. performRequest fetches modalities for the cancer's disease and sub-disease ids, or
 * publishes an empty list when no cancer is set. commit rebuilds the model's modality list from
 * the selection.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.ModalityViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Modality;

import java.util.ArrayList;
import java.util.List;

public class BasicModalitySelectionAdapter extends AbsSelectionAdapter<ModalityViewModel> {

    private WebServiceClient mWebServiceClient;

    protected TrialFilterViewModel model;

    public BasicModalitySelectionAdapter(TrialFilterViewModel model, WebServiceClient webServiceClient) {
        // Passes true, as the drug adapters do, to match the multiple-selection item views below;
        // the single-choice country and diagnosis adapters pass false.
        super(model.getModalities(), State.LOADING, true);

        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertedView, ModalityViewModel item, int position, boolean selected) {
        if (convertedView == null || !(convertedView instanceof BasicMultipleSelectionItemView))
            convertedView = new BasicMultipleSelectionItemView(getContext());

        ((BasicMultipleSelectionItemView)convertedView).setOptionModel(item, selected);

        return convertedView;
    }

    @Override
    protected void performRequest() {
        // Without a cancer there is nothing to query, so the list is emptied without calling the
        // server. Example: once the diagnosis commit sets the cancer to null, a reload shows zero
        // modalities.
        if (model.getCancer() == null) {
            setData(new ArrayList<ModalityViewModel>());
        } else {
            WebServiceClientCallback<List<Modality>> callback = new WebServiceClientCallback<List<Modality>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<Modality> objects) {
                    ArrayList<ModalityViewModel> items = new ArrayList<>();

                    for (Modality item : objects) {
                        items.add(new ModalityViewModel(item));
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

            CancerViewModel cancer = model.getCancer();

            // Both ids come from the selected CancerViewModel, which the diagnosis adapters build
            // from a sub-disease stamped with its parent disease id.
            mWebServiceClient.getModalities(cancer.getDiseaseId(), cancer.getSubDiseaseId(), callback);
        }
    }

    @Override
    public void commit() {
        List<ModalityViewModel> selected = getSelectedItems();
        if (selected != null) {
            // The model's list is cleared and refilled in selection order, so deselected
            // modalities are dropped. An empty selection leaves the model with none.
            model.getModalities().clear();

            for (ModalityViewModel item : selected) {
                model.addModality(item);
            }
        }
    }
}
