/*
 * Turns one search result into list rows whose kind depends on the result's state. A null result
 * gives a single loading row. An error gives a single error row with a retry button, an empty list
 * gives a single message row, and otherwise there is one row per resource. Item rows look up each
 * resource in local persistence on every bind to choose between a Save and a Saved button. Those
 * buttons save or delete the resource and then rebind everything. getItemCount and getItemViewType
 * both check state in the same order (null, error, items) and must stay in step.
 */
package com.obrivik.java.android.ctis.resourcesresult;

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

public class ResourcesResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout and holder.
     */
    private static final int ITEM_VIEW_TYPE_LOADING = 0;
    private static final int ITEM_VIEW_TYPE_ERROR = 1;
    private static final int ITEM_VIEW_TYPE_EMPTY_RESULTS = 2;
    private static final int ITEM_VIEW_TYPE_RESOURCE_ITEM = 3;

    private Context mContext;
    private ResourcesResultAdapterListener mListener;
    /**
     * Read on every item bind to decide the save state, and written by the save buttons.
     */
    private LocalPersistenceCoordinator mLocalPersistenceCoordinator;

    /**
     * Null means no result yet, which makes the list show one loading row; it is replaced by
     * setResourcesResultViewModel and cleared by retry.
     */
    private ResourcesResultViewModel mResourcesResultViewModel;

    /**
     * Constructor.
     * @param context parent context
     * @param listener
     */
    public ResourcesResultAdapter(Context context,
                                  ResourcesResultAdapterListener listener) {
        mContext = context;
        mListener = listener;
        mLocalPersistenceCoordinator = new LocalPersistenceCoordinator(context);
    }

    /**
     * Sets resources result data.
     * @param resourcesResultViewModel resources result data
     */
    public void setResourcesResultViewModel(ResourcesResultViewModel resourcesResultViewModel) {
        mResourcesResultViewModel = resourcesResultViewModel;
        // A full refresh is used because a new result can switch between row kinds and change the
        // row count.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches none of the four codes.
        RecyclerView.ViewHolder vh = null;

        // create a new view
        if (viewType == ITEM_VIEW_TYPE_RESOURCE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_resource, parent, false);

            vh = new ItemViewHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_loading, parent, false);

            // The loading row has nothing to bind, so an empty anonymous subclass of the abstract
            // ViewHolder is enough.
            vh = new RecyclerView.ViewHolder(v) {};
        }
        else if (viewType == ITEM_VIEW_TYPE_ERROR) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_error, parent, false);

            vh = new ErrorViewHolder(v);

            ((ErrorViewHolder) vh).mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Clearing the result before notifying makes getItemCount return 1 and
                        // getItemViewType return the loading type, so the spinner shows while the
                        // listener starts a new load.
                        mResourcesResultViewModel = null;
                        notifyDataSetChanged();
                        mListener.onRetry();
                    }
                }
            });
        }
        else if (viewType == ITEM_VIEW_TYPE_EMPTY_RESULTS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_message, parent, false);

            vh = new EmptyResultsViewHolder(v);
            ((EmptyResultsViewHolder) vh).mMessageTextView.setText(
                    "No matching resources available - please refine your search.");
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class; loading and empty-result holders need no binding.
        if (holder instanceof ItemViewHolder) {
            // Position indexes the item list directly; item rows exist only when the list is
            // non-empty, and the row count then equals its size.
            final ResourceViewModel resourceViewModel =
                    mResourcesResultViewModel.getItems().get(position);
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.mTitleTextView.setText(resourceViewModel.getResourceName());
            vh.mDescriptionTextView.setText(resourceViewModel.getResourceDescription());
            // Listeners are replaced on every bind because recycled holders move between
            // positions; the final local captures this row's resource.
            vh.mDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onResourceSelected(resourceViewModel);
                    }
                }
            });

            // A non-null match by resource id means the resource is stored locally, which selects
            // the Saved state below.
            ResourceViewModel savedResourceViewModel =
                    mLocalPersistenceCoordinator.findResource(resourceViewModel.getResourceId());

            if (savedResourceViewModel == null) {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_save,
                        0,
                        0);
                vh.mSaveButton.setText("Save");
                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving and then notifying makes the rebind find the resource, so this
                        // button flips to "Saved" with the delete action.
                        mLocalPersistenceCoordinator.saveResource(resourceViewModel);
                        notifyDataSetChanged();

                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_RESOURCE_SAVED);
                    }
                });
            }
            else {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_saved,
                        0,
                        0);
                vh.mSaveButton.setText("Saved");
                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In the saved state a click removes the local copy, and the rebind flips
                        // the button back to "Save".
                        mLocalPersistenceCoordinator.deleteResource(resourceViewModel);
                        notifyDataSetChanged();

                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_RESOURCE_DELETED);
                    }
                });
            }
        }
        else if (holder instanceof ErrorViewHolder) {
            ErrorViewHolder vh = (ErrorViewHolder) holder;
            // An ErrorViewHolder is created only when getError is non-null, so the text here is
            // always the current error message.
            vh.mErrorTextView.setText(mResourcesResultViewModel.getError());
        }
    }

    @Override
    public int getItemCount() {
        // The default of 1 covers a null result, which is the single loading row.
        int count = 1;

        if (mResourcesResultViewModel != null) {
            // The error is checked first because items default to an empty list, so an error
            // result would otherwise count as an empty result.
            if (mResourcesResultViewModel.getError() != null) {
                count = 1;
            }
            else if (mResourcesResultViewModel.getItems() != null) {
                // An empty list still needs one row for the message; for example, 3 items give 3
                // rows and 0 items give 1.
                count = mResourcesResultViewModel.getItems().size() == 0 ? 1 :
                        mResourcesResultViewModel.getItems().size();
            }
            else {
                // A result with no error and a null item list shows no rows.
                count = 0;
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, chosen from the result's state in the same order as
        // getItemCount.
        int itemViewType = ITEM_VIEW_TYPE_LOADING;

        if (mResourcesResultViewModel != null) {
            if (mResourcesResultViewModel.getError() != null) {
                itemViewType = ITEM_VIEW_TYPE_ERROR;
            }
            else if (mResourcesResultViewModel.getItems() != null) {
                itemViewType = mResourcesResultViewModel.getItems().size() == 0 ?
                        ITEM_VIEW_TYPE_EMPTY_RESULTS :
                        ITEM_VIEW_TYPE_RESOURCE_ITEM;
            }
        }

        return itemViewType;
    }

    // item view holder
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mDescriptionTextView;
        private Button mDetailsButton;
        private Button mSaveButton;

        public ItemViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mDescriptionTextView = (TextView) v.findViewById(R.id.description_text);
            mDetailsButton = (Button) v.findViewById(R.id.details_button);
            mSaveButton = (Button) v.findViewById(R.id.save_button);
        }
    }

    private static class ErrorViewHolder extends RecyclerView.ViewHolder {

        private TextView mErrorTextView;
        private Button mRetryButton;

        public ErrorViewHolder(View v) {
            super(v);
            mErrorTextView = (TextView) v.findViewById(R.id.error_text);
            mRetryButton = (Button) v.findViewById(R.id.retry_button);
        }
    }

    private static class EmptyResultsViewHolder extends RecyclerView.ViewHolder {

        private TextView mMessageTextView;

        public EmptyResultsViewHolder(View v) {
            super(v);
            mMessageTextView = (TextView) v.findViewById(R.id.message_text);
        }
    }

    /**
     * Callbacks for a details tap and a retry tap; the adapter skips both when it was given a null
     * listener.
     */
    public interface ResourcesResultAdapterListener {
        void onResourceSelected(ResourceViewModel resourceViewModel);
        void onRetry();
    }
}
