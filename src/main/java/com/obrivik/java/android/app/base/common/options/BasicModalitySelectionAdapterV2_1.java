/*
 * Lists treatment modalities for the trial filter as a multiple-selection list and writes the
 * chosen ones back into the shared TrialFilterViewModel. performRequest fills the list: with no
 * cancer set it supplies an empty list at once, otherwise it turns the whole filter into a search
 * request for the V2.1 web client and passes the reply to setData or the failure to setError.
 * updateItemView draws each row, and commit copies the selection into the model, so the model only
 * changes when commit is called.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.ModalityViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Modality;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicModalitySelectionAdapterV2_1 extends AbsSelectionAdapter<ModalityViewModel> {

    protected TrialFilterViewModel model;
    private WebServiceClientV2_1 mWebServiceClient;

    public BasicModalitySelectionAdapterV2_1(TrialFilterViewModel model, WebServiceClientV2_1 webServiceClient) {
        super(model.getModalities(), State.LOADING, true);
        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertView, ModalityViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is already a BasicMultipleSelectionItemView; a
        // null or different view is replaced, which keeps the cast below valid.
        if (convertView==null || !(convertView instanceof BasicMultipleSelectionItemView)) {
            convertView = new BasicMultipleSelectionItemView(getContext());
        }
        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // Without a cancer there is nothing to query, so the list is emptied with no network call.
        if (model.getCancer()==null) {
            setData(new ArrayList<ModalityViewModel>());
        } else {

            WebServiceClientCallback<List<Modality>> callback = new WebServiceClientCallback<List<Modality>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<Modality> data) {
                    ArrayList<ModalityViewModel> models = new ArrayList<ModalityViewModel>();
                    // Each domain Modality is wrapped in a view model; an empty reply gives an
                    // empty list rather than an error.
                    for (Modality modality: data) {
                        models.add(new ModalityViewModel(modality));
                    }
                    BasicModalitySelectionAdapterV2_1.this.setData(models);
                }

                @Override
                public void onException(WebServiceClientException ex) {
                    BasicModalitySelectionAdapterV2_1.this.setError(ex);
                }

                @Override
                public void onComplete() {

                }
            };

            TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
            // The DTO is built from the whole filter, so the request carries whatever the
            // converter takes from the current choices, not just the cancer.
            TrialSearchCriteriaDTO filterDTO = converter.convert(model);

            mWebServiceClient.getModalities(filterDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.MODALITIES), callback);
        }
    }

    @Override
    public void commit() {
        List<ModalityViewModel> selectedItems = getSelectedItems();

        // update model
        if (selectedItems !=null) {
            // A null selection leaves the model untouched; otherwise the stored modalities are
            // replaced outright, so items the user cleared are dropped rather than merged.
            model.getModalities().clear();
            for (ModalityViewModel modality : selectedItems) {
                model.addModality(modality);
            }
        }
    }
}
