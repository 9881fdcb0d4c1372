/*
 * Lists trial phases for the filter as a multiple-selection list, served by the V2.1 web client,
 * and writes the chosen ones back to the TrialFilterViewModel. performRequest gives an empty list
 * when no cancer is set; otherwise it converts the whole filter into a search request for phases
 * and passes the reply to setData or the failure to setError. updateItemView draws rows and commit
 * replaces the filter's phases with the selection, the only step that changes the model.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.PhaseViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Phase;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicPhaseSelectionAdapterV2_1 extends AbsSelectionAdapter<PhaseViewModel> {

    protected TrialFilterViewModel model;
    private WebServiceClientV2_1 mWebServiceClient;

    public BasicPhaseSelectionAdapterV2_1(TrialFilterViewModel model, WebServiceClientV2_1 webServiceClient) {
        super(model.getPhases(), State.LOADING, true);
        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertView, PhaseViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is already a BasicMultipleSelectionItemView; a
        // null or different view is replaced.
        if (convertView==null || !(convertView instanceof BasicMultipleSelectionItemView)) {
            convertView = new BasicMultipleSelectionItemView(getContext());
        }
        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // Without a cancer the list is emptied straight away and no request is sent.
        if (model.getCancer()==null) {
            setData(new ArrayList<PhaseViewModel>());
        } else {

            WebServiceClientCallback<List<Phase>> callback = new WebServiceClientCallback<List<Phase>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<Phase> data) {
                    ArrayList<PhaseViewModel> models = new ArrayList<PhaseViewModel>();
                    // Each domain Phase is wrapped in a view model; an empty reply gives an empty
                    // list rather than an error.
                    for (Phase phase: data) {
                        models.add(new PhaseViewModel(phase));
                    }
                    BasicPhaseSelectionAdapterV2_1.this.setData(models);
                }

                @Override
                public void onException(WebServiceClientException ex) {
                    BasicPhaseSelectionAdapterV2_1.this.setError(ex);
                }

                @Override
                public void onComplete() {

                }
            };

            TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
            // The DTO comes from the whole filter, so the phase request carries whatever the
            // converter takes from the current choices.
            TrialSearchCriteriaDTO filterDTO = converter.convert(model);

            // The PHASE filter type picks which search request the DTO produces for this lookup.
            mWebServiceClient.getPhases(filterDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.PHASE), callback);
        }
    }

    @Override
    public void commit() {
        List<PhaseViewModel> selectedItems = getSelectedItems();

        // update model
        if (selectedItems !=null) {
            // A null selection changes nothing; otherwise the stored phases are cleared and
            // re-added in the order getSelectedItems returns them, dropping any the user cleared.
            model.getPhases().clear();
            for (PhaseViewModel phase : selectedItems) {
                model.addPhase(phase);
            }
        }
    }
}
