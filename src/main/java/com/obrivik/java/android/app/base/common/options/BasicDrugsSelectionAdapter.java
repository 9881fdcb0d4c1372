/*
 * Provides a searchable multi-select list of drugs for the chosen cancer. Picked drugs are kept as
 * removable tags and copied into the shared TrialFilterViewModel on commit. The constructor starts
 * in WAITING and seeds the tag list from the model's current drugs. performRequest fetches by
 * disease id, sub-disease id and query text only when both a cancer and a query exist; otherwise
 * it publishes an empty list. getTagView builds the view for each tag.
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
import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.Drug;

import java.util.ArrayList;
import java.util.List;

public class BasicDrugsSelectionAdapter extends AbsMultipleQuerySelectionAdapter<DrugsViewModel> {

    private WebServiceClient mWebServiceClient;

    protected TrialFilterViewModel model;

    public BasicDrugsSelectionAdapter(final TrialFilterViewModel model, final WebServiceClient webServiceClient) {
        // Starts in WAITING, unlike the single-choice adapters that start LOADING; performRequest
        // has nothing to fetch until query is set.
        super(model.getDrugs(), AbsSelectionAdapter.State.WAITING, true);

        this.model = model;
        mWebServiceClient = webServiceClient;

        // Tags start with the model's drugs, so commit can rebuild the model list from them
        // without losing earlier picks. A null drug list leaves the tags empty.
        if (model.getDrugs() != null) {
            this.tags.addAll(model.getDrugs());
        }
    }

    @Override
    protected View updateItemView(View convertView,  DrugsViewModel item, int position, boolean selected) {
        // A recycled row is reused only when it is a multiple-selection item view.
        if (convertView == null || !(convertView instanceof BasicMultipleSelectionItemView))
            convertView = new BasicMultipleSelectionItemView(getContext());

        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);

        return convertView;
    }

    @Override
    protected void performRequest() {
        // A new PendingCall is made for each request, and both the success path and the error path
        // deliver their result through it rather than directly.
        final PendingCall pendingCall = new PendingCall();

        // Example: with no cancer set, any typed query still goes to the else branch and yields an
        // empty list.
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

            CancerViewModel cancer = model.getCancer();

            // The cancer's disease id and sub-disease id narrow the drug search together with the
            // query text.
            mWebServiceClient.getDrugs(cancer.getDiseaseId(), cancer.getSubDiseaseId(), query, callback);
        } else {
            setData(new ArrayList<DrugsViewModel>());
        }
    }

    @Override
    public View getTagView(Context context, final Object value, final TagHost.TagHostAdapter.OnActionButtonClickListener listener) {
        // Inflated without a parent. The value is cast to DrugsViewModel, so this view handles
        // only drug tags.
        View view = LayoutInflater.from(context).inflate(R.layout.view_basic_tag, null);

        TextView titleTxt = view.findViewById(R.id.title);

        titleTxt.setText(((DrugsViewModel)value).getOptionTitle());

        view.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove sends ACTION_DELETE to the listener and the action button sends
                // ACTION_SELECT. The listener hears about the removal before the tag leaves the set.
                listener.onClick(BasicDrugsSelectionAdapter.this, ACTION_DELETE, value);

                removeItemFromSet((DrugsViewModel)value);
            }
        });

        // Unlike remove, this button only notifies the listener and leaves the tag in place.
        view.findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(BasicDrugsSelectionAdapter.this, ACTION_SELECT, value);
            }
        });

        return view;
    }

    @Override
    public void commit() {
        // Uses tags, not getSelectedItems, so the model receives exactly the tag list in its
        // order. An empty tag list empties the model's drugs.
        List<DrugsViewModel> selected = tags;
        if (selected != null) {
            model.getDrugs().clear();

            for (DrugsViewModel tag : selected) {
                model.addDrugs(tag);
            }
        }
    }
}
