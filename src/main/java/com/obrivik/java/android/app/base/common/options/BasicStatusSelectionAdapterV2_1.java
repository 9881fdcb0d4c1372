/*
 * Supplies the trial statuses offered in the filter and draws each row as a multiple-selection
 * item view. It starts in the loading state with the model's current statuses. It asks the web
 * service for choices only when the filter has a cancer set, and wraps each returned Status in a
 * StatusViewModel. On commit it copies the chosen items back into the filter model.
 */
package com.obrivik.java.android.app.base.common.options;

import android.view.View;

import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.models.StatusViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Status;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicStatusSelectionAdapterV2_1 extends AbsSelectionAdapter<StatusViewModel> {

    private WebServiceClientV2_1 mWebServiceClient;
    protected TrialFilterViewModel model;

    public BasicStatusSelectionAdapterV2_1(TrialFilterViewModel model, WebServiceClientV2_1 client) {
        // The model must be non-null, because its statuses are read here before any field is
        // assigned.
        super(model.getStatuses(), State.LOADING,  true);
        this.model = model;
        mWebServiceClient = client;
    }

    @Override
    protected View updateItemView(View convertView, StatusViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is already a multiple-selection item view; any
        // other view type is replaced by a new one.
        if (convertView == null || !(convertView instanceof BasicMultipleSelectionItemView)) {
            convertView = new BasicMultipleSelectionItemView(getContext());
        }
        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // Without a cancer there is nothing to query, so an empty list is set at once and no
        // request is made.
        if (model.getCancer() == null) {
            setData(new ArrayList<StatusViewModel>());
        } else {
            WebServiceClientCallback<List<Status>> callback = new WebServiceClientCallback<List<Status>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<Status> entries) {
                    ArrayList<StatusViewModel> items = new ArrayList<>();
                    for (Status status : entries) {
                        items.add(new StatusViewModel(status));
                    }
                    setData(items);
                }

                @Override
                public void onException(WebServiceClientException exp) {
                    setError(exp);
                }

                @Override
                public void onComplete() {

                }
            };

            // The whole filter is converted to a search-criteria DTO and the status-specific
            // request is taken from it, so the other filter values go along with the query.
            TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
            TrialSearchCriteriaDTO dto = converter.convert(model);
            mWebServiceClient.getStatuses(dto.getSearchRequest(TrialSearchCriteriaDTO.FilterType.STATUSES), callback);
        }
    }

    @Override
    public void commit() {
        List<StatusViewModel> statuses = getSelectedItems();
        // A null selection leaves the model's statuses untouched, while an empty list clears them.
        if (statuses != null) {
            model.getStatuses().clear();
            for (StatusViewModel status : statuses) {
                model.addStatus(status);
            }
        }
    }
}
