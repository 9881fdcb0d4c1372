/*
 * Shows a single resource's details in a RecyclerView and lets the user toggle whether that
 * resource is stored locally. The adapter always reports one item. Binding looks the resource up
 * by id through the local persistence coordinator and sets the save button's icon, label and click
 * action from that lookup. A save or delete click writes through the coordinator, then calls
 * notifyDataSetChanged so the row re-binds and the button flips state, and an alert confirms the
 * change. Website taps go to the listener with the resource URL.
 */
package com.obrivik.java.android.ctis.resourcedetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;

public class ResourceDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int ITEM_VIEW_TYPE_CONTENT = 1;

    private Context mContext;
    private ResourceViewModel mResourceViewModel;
    private ResourceDetailsAdapterListener mListener;
    private LocalPersistenceCoordinator mLocalPersistenceCoordinator;


    public ResourceDetailsAdapter(Context context, ResourceViewModel resourceViewModel, ResourceDetailsAdapterListener listener) {
        mContext = context;
        mResourceViewModel = resourceViewModel;
        mListener = listener;
        // Built from the given context and queried on every bind to decide the save button's
        // state.
        mLocalPersistenceCoordinator = new LocalPersistenceCoordinator(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_details, parent, false);
        DetailsViewHolder vh = new DetailsViewHolder(v);

        // Set once per holder at creation, since the URL comes from the adapter's single view
        // model rather than from the bound position.
        vh.mWebsiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, website taps do nothing.
                if (mListener != null) {
                    mListener.onWebsiteSelected(mResourceViewModel.getResourceURL());
                }
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailsViewHolder vh = (DetailsViewHolder) holder;
        vh.mTitleTextView.setText(mResourceViewModel.getResourceName());
        vh.mDescriptionTextView.setText(mResourceViewModel.getResourceDescription());
        // Looked up on each bind so the button reflects what is stored now, including the change
        // just made by a click.
        ResourceViewModel savedResource = mLocalPersistenceCoordinator.findResource(mResourceViewModel.getResourceId());
        if (savedResource == null) {
            vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_save, 0, 0);
            vh.mSaveButton.setText("Save");
            // The click listener is replaced on every bind, so the action always matches the label
            // shown.
            vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLocalPersistenceCoordinator.saveResource(mResourceViewModel);
                    // Forces a re-bind, where the lookup now finds the resource and the button
                    // shows "Saved".
                    notifyDataSetChanged();
                    AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_RESOURCE_SAVED);
                }
            });
        }
        else {
            vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            vh.mSaveButton.setText("Saved");
            vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After deletion, the re-bind below finds nothing and the button goes back to
                    // "Save".
                    mLocalPersistenceCoordinator.deleteResource(mResourceViewModel);
                    notifyDataSetChanged();
                    AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_RESOURCE_DELETED);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, holding the whole details view.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_CONTENT;
    }

    /**
     * Holds the views looked up once per inflated layout.
     */
    private static class DetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mDescriptionTextView;
        private TextView mWebsiteButton;
        private TextView mSaveButton;

        public DetailsViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mDescriptionTextView = (TextView) v.findViewById(R.id.description_text);
            mWebsiteButton = (Button) v.findViewById(R.id.website_button);
            mSaveButton = (Button) v.findViewById(R.id.save_button);
        }
    }

    /**
     * Implemented by the host to react when the website button is tapped.
     */
    public interface ResourceDetailsAdapterListener {
        void onWebsiteSelected(String resourceWebsite);
    }
}
