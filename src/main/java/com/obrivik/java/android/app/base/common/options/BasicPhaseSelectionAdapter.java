/*
 * Lists trial phases for the filter as a multiple-selection list and writes the chosen ones back
 * to the TrialFilterViewModel. performRequest gives an empty list when no cancer is set; otherwise
 * it asks the web client for phases with no filter criteria and passes the reply to setData or the
 * failure to setError. updateItemView draws rows and commit replaces the filter's phases with the
 * selection.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.PhaseViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Phase;

import java.util.ArrayList;
import java.util.List;

public class BasicPhaseSelectionAdapter extends AbsSelectionAdapter<PhaseViewModel> {

    protected TrialFilterViewModel model;
    private WebServiceClient mWebServiceClient;

    public BasicPhaseSelectionAdapter(TrialFilterViewModel model, WebServiceClient webServiceClient) {
        super(model.getPhases(), State.LOADING, true);
        this.model = model;
        mWebServiceClient = webServiceClient;
    }

    @Override
    protected View updateItemView(View convertView, PhaseViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is already the expected item view, keeping the
        // cast below valid.
        if (convertView==null || !(convertView instanceof BasicMultipleSelectionItemView)) {
            convertView = new BasicMultipleSelectionItemView(getContext());
        }
        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // The request itself takes no cancer, yet without one the list stays empty and no request
        // is made.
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
                    for (Phase phase: data) {
                        models.add(new PhaseViewModel(phase));
                    }
                    BasicPhaseSelectionAdapter.this.setData(models);
                }

                @Override
                public void onException(WebServiceClientException ex) {
                    BasicPhaseSelectionAdapter.this.setError(ex);
                }

                @Override
                public void onComplete() {

                }
            };

            // No criteria are passed, so the same phase list comes back whatever else the filter
            // holds.
            mWebServiceClient.getPhases(callback);
        }
    }

    @Override
    public void commit() {
        List<PhaseViewModel> selectedItems = getSelectedItems();

        // update model
        if (selectedItems !=null) {
            // A null selection changes nothing; otherwise the stored phases are cleared and
            // re-added in the order getSelectedItems returns them.
            model.getPhases().clear();
            for (PhaseViewModel phase : selectedItems) {
                model.addPhase(phase);
            }
        }
    }
}
