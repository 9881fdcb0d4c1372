/*
 * Searchable multiple-selection list of molecular targets for the trial filter, served by the V2.1
 * web client. Chosen targets live in the tags list, seeded from the filter's targets in the
 * constructor and shown by getTagView as removable tags. performRequest sends the whole filter as
 * a search request with the typed query as a name prefix, and hands the reply through a
 * PendingCall to setData or setError. commit then rewrites the filter's targets from the tags,
 * which is the only point where the model changes.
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
import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.models.converters.TrialFilterViewModelToDTOConverter;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.TrialSearchCriteriaDTO;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.domain.models.MolecularTarget;
import com.obrivik.java.framework.infrastructure.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class BasicMolecularSelectionAdapterV2_1 extends AbsMultipleQuerySelectionAdapter<MolecularViewModel> {

    protected TrialFilterViewModel model;
    private WebServiceClientV2_1 mWebServiceClient;

    public BasicMolecularSelectionAdapterV2_1(TrialFilterViewModel model, WebServiceClientV2_1 webServiceClient) {
        super(model.getTargets(), State.WAITING, true);
        this.model = model;
        mWebServiceClient = webServiceClient;

        if (model.getTargets()!=null) {
            // Copying the stored targets into tags makes earlier choices show again as tags, and
            // commit keeps them unless the user removes them.
            tags.addAll(model.getTargets());
        }
    }

    @Override
    protected View updateItemView(View convertView, MolecularViewModel item, int position, boolean selected) {
        // Rows are recycled only when they are already a BasicMultipleSelectionItemView; anything
        // else is replaced so the cast below holds.
        if (convertView==null || !(convertView instanceof BasicMultipleSelectionItemView)) {
            convertView = new BasicMultipleSelectionItemView(getContext());
        }
        ((BasicMultipleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // build pending call to asynch ui wait
        final PendingCall pendingCall = new PendingCall();

        // With no cancer or no query there is nothing to search, so an empty result is set
        // straight away and no request is sent.
        if (this.model.getCancer()==null || query==null) {
            setData(new ArrayList<MolecularViewModel>());
        } else {

            WebServiceClientCallback<List<MolecularTarget>> callback = new WebServiceClientCallback<List<MolecularTarget>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final List<MolecularTarget> data) {
                    // The reply goes through the PendingCall instead of straight to setData, and
                    // the view models are only built once onCall runs.
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            ArrayList<MolecularViewModel> models = new ArrayList<MolecularViewModel>();
                            for (MolecularTarget molecularTarget : data) {
                                models.add(new MolecularViewModel(molecularTarget));
                            }
                            BasicMolecularSelectionAdapterV2_1.this.setData(models);
                        }
                    });
                }

                @Override
                public void onException(final WebServiceClientException ex) {
                    // Errors take the same PendingCall route as data, so both reach the adapter
                    // the same way.
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            BasicMolecularSelectionAdapterV2_1.this.setError(ex);
                        }
                    });
                }

                @Override
                public void onComplete() {

                }
            };

            // The request is built from the full filter rather than from the cancer ids alone, so
            // it carries whatever the converter copies from the current choices.
            TypeConverter<TrialFilterViewModel, TrialSearchCriteriaDTO> converter = new TrialFilterViewModelToDTOConverter();
            TrialSearchCriteriaDTO filterDTO = converter.convert(model);
            // The query is set after conversion, so it is the name prefix that goes out with this
            // request.
            filterDTO.setNamePrefix(query);

            // The MOLACULAR_TARGETS filter type picks which search request the DTO produces for
            // this lookup.
            mWebServiceClient.getTargets(filterDTO.getSearchRequest(TrialSearchCriteriaDTO.FilterType.MOLACULAR_TARGETS), callback);
        }
    }

    /**
    * Create view for model item
    **/
    @Override
    public View getTagView(Context context, final Object value, final TagHost.TagHostAdapter.OnActionButtonClickListener listener) {
        // Inflated with no parent, so layout attributes on the tag layout's root element are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.view_basic_tag, null);
        ((TextView)view.findViewById(R.id.title)).setText(((MolecularViewModel)value).getOptionTitle());
        view.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener hears of the removal, with ACTION_DELETE, before the item leaves
                // the set.
                listener.onClick(BasicMolecularSelectionAdapterV2_1.this, ACTION_DELETE, value);

                BasicMolecularSelectionAdapterV2_1.this.removeItemFromSet((MolecularViewModel)value);
            }
        });
        view.findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SELECT marks the action button, against ACTION_DELETE for removal.
                listener.onClick(BasicMolecularSelectionAdapterV2_1.this, ACTION_SELECT, value);
            }
        });

        return view;
    }

    @Override
    public void commit() {
        // Selection for this adapter is the tags list, not getSelectedItems, so a target counts as
        // chosen while its tag is present.
        List<MolecularViewModel> selected = tags;

        // udpate model
        if (selected!=null) {
            // A null tags list leaves the model unchanged; otherwise the stored targets are
            // cleared and rebuilt from the tags in their current order.
            this.model.getTargets().clear();
            for (MolecularViewModel item : selected) {
                this.model.addMolecular(item);
            }
        }
    }
}
