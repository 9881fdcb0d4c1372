/*
 * Provides a searchable multi-select list of drugs and keeps the chosen ones as removable tags,
 * copied into the shared TrialFilterViewModel on commit. The constructor starts in WAITING and
 * seeds the tags from the model's current drugs. When a cancer and a query are both present,
 * performRequest converts the whole filter model to a search criteria DTO, adds the query, and
 * sends the drug request through the V2_1 client. Otherwise it publishes an empty list. getTagView
 * builds each tag's view, and commit replaces the model's drug list with the tags.
 */
package com.obrivik.java.android.app.base.common.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.AbsMultipleQuerySelectionAdapter;
import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.base.common.PendingCall;
import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.Drug;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicDrugsSelectionAdapterV2_1 extends AbsMultipleQuerySelectionAdapter<DrugsViewModel> {

    private WebServiceClientV2_1 mWebServiceClient;

    protected TrialFilterViewModel model;

    public BasicDrugsSelectionAdapterV2_1(final TrialFilterViewModel model, final WebServiceClientV2_1 webServiceClient) {
        // Starts in WAITING rather than LOADING; performRequest fetches nothing until a query is
        // present.
        super(model.getDrugs(), AbsSelectionAdapter.State.WAITING, true);

        this.model = model;
        mWebServiceClient = webServiceClient;

        // Tags begin with the model's drugs, so earlier picks survive the first commit. A null
        // drug list leaves the tags empty.
        if (model.getDrugs() != null) {
            this.tags.addAll(model.getDrugs());
        }
    }

    @Override
    protected View updateItemView(View convertView,  DrugsViewModel item, int position, boolean selected) {
        // A recycled row is reused only if it is already a multiple-selection item view.
        if (convertView == null || !(convertView instanceof BasicMultipleSelectionItemView))
            convertView = new BasicMultipleSelectionItemView(getContext());

        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);

        return convertView;
    }

    @Override
    protected void performRequest() {
        // A fresh PendingCall is created for each request, and both outcomes pass through it
        // instead of calling setData or setError directly.
        final PendingCall pendingCall = new PendingCall();

        // A cancer must be chosen and query must be non-null. Example: a query typed before any
        // cancer is picked still ends in an empty list.
        if (model.getCancer() != null && query != null) {
            WebServiceClientCallback<List<Drug>> callback = new WebServiceClientCallback<List<Drug>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final List<Drug> objects) {
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            ArrayList<DrugsViewModel> items = new ArrayList<>();

                            for (Drug drug: objects) {
                                items.add(new DrugsViewModel(drug));
                            }

                            setData(items);
                        }
                    });
                }

                @Override
                public void onException(final WebServiceClientException exception) {
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            setError(exception);
                        }
                    });
                }

                @Override
                public void onComplete() {

                }
            };

            // Starting from the full filter model means the drug search also carries the other
            // criteria currently set in the filter.
            TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
            TrialSearchCriteriaDTO conversion = converter.convert(model);

            // The DRUGS filter type selects the drug form of the request; the query is sent as a
            // name prefix.
            conversion.setNamePrefix(query);
            // The prefix is set before getSearchRequest is called, so it is present when the
            // request is built.
            mWebServiceClient.getDrugs(conversion.getSearchRequest(TrialSearchCriteriaDTO.FilterType.DRUGS), callback);
        } else {
            setData(new ArrayList<DrugsViewModel>());
        }
    }

    @Override
    public View getTagView(Context context, final Object value, final TagHost.TagHostAdapter.OnActionButtonClickListener listener) {
        // Inflated without a parent. The value is cast to DrugsViewModel, so only drug tags work
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_basic_tag, null);

        TextView titleTxt = view.findViewById(R.id.title);

        titleTxt.setText(((DrugsViewModel)value).getOptionTitle());

        view.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove sends ACTION_DELETE to the listener and the action button sends
                // ACTION_SELECT. The listener is told before the tag is removed from the set.
                listener.onClick(BasicDrugsSelectionAdapterV2_1.this, ACTION_DELETE, value);

                removeItemFromSet((DrugsViewModel)value);
            }
        });

        // This button only notifies the listener; the tag stays in the set.
        view.findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(BasicDrugsSelectionAdapterV2_1.this, ACTION_SELECT, value);
            }
        });

        return view;
    }

    @Override
    public void commit() {
        // Reads tags rather than getSelectedItems, so the model gets exactly the tag list in its
        // order. An empty tag list clears the model's drugs.
        List<DrugsViewModel> selected = tags;
        if (selected != null) {
            model.getDrugs().clear();

            for (DrugsViewModel tag : selected) {
                model.addDrugs(tag);
            }
        }
    }
}
