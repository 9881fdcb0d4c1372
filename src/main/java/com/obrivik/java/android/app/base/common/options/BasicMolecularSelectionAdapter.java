/*
 * Drives a searchable multiple-selection list of molecular targets for the trial filter, keeping
 * chosen targets as tags. The constructor seeds the tags list from the targets already in the
 * filter. performRequest looks up targets matching the typed query for the filter's disease and
 * sub-disease, and routes the reply through a PendingCall into setData or setError. getTagView
 * builds one removable tag per chosen target, and commit replaces the filter's targets with the
 * current tags; nothing reaches the model before commit.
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
import com.obrivik.java.android.app.models.MolecularViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.MolecularTarget;

import java.util.ArrayList;
import java.util.List;

public class BasicMolecularSelectionAdapter extends AbsMultipleQuerySelectionAdapter<MolecularViewModel> {

    protected TrialFilterViewModel model;
    private WebServiceClient mWebServiceClient;

    public BasicMolecularSelectionAdapter(TrialFilterViewModel model, WebServiceClient webServiceClient) {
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
        // Rows are recycled only when they are already the expected item view, which keeps the
        // cast below valid.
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
                    // Results go through the PendingCall rather than straight to setData, and the
                    // view models are only built inside onCall.
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            ArrayList<MolecularViewModel> models = new ArrayList<MolecularViewModel>();
                            for (MolecularTarget molecularTarget : data) {
                                models.add(new MolecularViewModel(molecularTarget));
                            }
                            BasicMolecularSelectionAdapter.this.setData(models);
                        }
                    });
                }

                @Override
                public void onException(final WebServiceClientException ex) {
                    // Failures take the same PendingCall route, so errors and data reach the
                    // adapter the same way.
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            BasicMolecularSelectionAdapter.this.setError(ex);
                        }
                    });
                }

                @Override
                public void onComplete() {

                }
            };

            // Only the cancer's disease and sub-disease ids plus the raw query are sent; other
            // filter choices play no part in this lookup.
            CancerViewModel cancer = this.model.getCancer();
            mWebServiceClient
                    .getTargets(cancer.getDiseaseId(), cancer.getSubDiseaseId(), query,  callback);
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
                listener.onClick(BasicMolecularSelectionAdapter.this, ACTION_DELETE, value);

                BasicMolecularSelectionAdapter.this.removeItemFromSet((MolecularViewModel)value);
            }
        });
        view.findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SELECT marks the action button, against ACTION_DELETE for removal.
                listener.onClick(BasicMolecularSelectionAdapter.this, ACTION_SELECT, value);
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
            // A null tags list leaves the model as it was; otherwise the stored targets are
            // cleared and rebuilt from the tags in their current order.
            this.model.getTargets().clear();
            for (MolecularViewModel item : selected) {
                this.model.addMolecular(item);
            }
        }
    }
}
