/*
 * Supplies zip code choices for the filter by sending the typed query to the web service and
 * showing each result as a single-selection row. The model's current zip code, if any, starts as
 * the only tag. Each tag is drawn with a title, a remove button and an action button. On commit
 * the first tag is written back to the model as its zip code, or null when there are no tags.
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
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.ZipCodeViewModel;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.ZipCode;

import java.util.ArrayList;
import java.util.List;

public class BasicZipCodeSelectionAdapter extends AbsMultipleQuerySelectionAdapter<ZipCodeViewModel> {

    private WebServiceClient mWebServiceClient;
    protected TrialFilterViewModel model;

    public BasicZipCodeSelectionAdapter(TrialFilterViewModel model, WebServiceClient client) {
        super(model.getZipCode(), AbsSelectionAdapter.State.WAITING,  false);
        this.model = model;
        mWebServiceClient = client;
        // A null zip code adds no tag, so a commit with no changes writes null back.
        if (model.getZipCode() != null)
            tags.add(model.getZipCode());
    }

    @Override
    protected View updateItemView(View convertView, ZipCodeViewModel item, int position, boolean selected) {
        if (convertView == null || !(convertView instanceof BasicSingleSelectionItemView)) {
            convertView = new BasicSingleSelectionItemView(getContext());
        }
        ((BasicSingleSelectionItemView)convertView).setOptionModel(item, selected);
        return convertView;
    }

    @Override
    protected void performRequest() {
        // A new PendingCall is made for each request, and both callbacks reach setData or setError
        // only through its call method.
        final PendingCall pendingCall = new PendingCall();
        // Only a null query is skipped, with an empty list set; an empty string is still sent to
        // the service.
        if (query == null) {
            setData(new ArrayList<ZipCodeViewModel>());
        } else {
            WebServiceClientCallback<List<ZipCode>> callback = new WebServiceClientCallback<List<ZipCode>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final List<ZipCode> zipCodes) {
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            // Each ZipCode is wrapped, in returned order, in a ZipCodeViewModel
                            // before the list is handed to setData.
                            ArrayList<ZipCodeViewModel> items = new ArrayList<ZipCodeViewModel>();
                            for (ZipCode zipCode : zipCodes) {
                                items.add(new ZipCodeViewModel(zipCode));
                            }
                            setData(items);
                        }
                    });
                }

                @Override
                public void onException(final WebServiceClientException exp) {
                    pendingCall.call(new PendingCall.OnCallListener() {
                        @Override
                        public void onCall() {
                            setError(exp);
                        }
                    });
                }

                @Override
                public void onComplete() {

                }
            };
            mWebServiceClient.getZipCode(query, callback);
        }
    }

    @Override
    public View getTagView(Context context, final Object value, final TagHost.TagHostAdapter.OnActionButtonClickListener listener) {
        // The tag is inflated with a null parent, so its root layout parameters do not apply until
        // the caller adds it to a host. value must be a ZipCodeViewModel, or the cast on the title
        // line throws ClassCastException.
        View tagView = LayoutInflater.from(context).inflate(R.layout.view_basic_tag, null);
        ((TextView)tagView.findViewById(R.id.title)).setText(((ZipCodeViewModel)value).getOptionTitle());
        View removeButton = tagView.findViewById(R.id.removeButton);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove tag
                listener.onClick(BasicZipCodeSelectionAdapter.this, ACTION_DELETE, value);
                // The listener gets ACTION_DELETE before removeItemFromSet runs, so it is notified
                // while the value is still in the set.
                removeItemFromSet((ZipCodeViewModel)value);
            }
        });
        View actionButton = tagView.findViewById(R.id.actionButton);
        // The action button only reports ACTION_SELECT and leaves the tag set unchanged.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tag clicked
                listener.onClick(BasicZipCodeSelectionAdapter.this, ACTION_SELECT, value);
            }
        });
        return tagView;
    }

    @Override
    public void commit() {
        // The tags list is read directly. With two tags, for example, only the first becomes the
        // model's zip code.
        List<ZipCodeViewModel> zipCodes = tags;
        if (zipCodes != null) {
            model.setZipCode(zipCodes.size() > 0 ? zipCodes.get(0) : null);
        }
    }
}
