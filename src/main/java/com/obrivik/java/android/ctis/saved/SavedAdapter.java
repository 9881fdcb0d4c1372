/*
 * Shows saved trials, events and resources in one RecyclerView list, with a text header above each
 * non-empty group. setSavedResultViewModel flattens the three lists into mItems, where a String
 * marks a header and any other object is a row. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that mixed list by position. Tapping a row passes its model to the
 * SavedAdapterListener method for its type.
 */
package com.obrivik.java.android.ctis.saved;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.ctis.R;

import java.util.ArrayList;

public class SavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_ITEM = 2;

    /**
     * Raw mixed list holding header titles as Strings, interleaved with model objects in the order
     * trials, events, resources. Its indexes are the adapter positions.
     */
    private ArrayList mItems = new ArrayList();
    private SavedResultViewModel mSavedResultViewModel;
    private SavedAdapterListener mListener;

    public SavedAdapter (SavedAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears mItems first, so a second call replaces the list instead of appending to it. A group
     * that is null or empty adds neither a header nor rows. For example, 2 trials, no events and 1
     * resource give 5 items: header, trial, trial, header, resource. The argument must not be
     * null, because its getters are called directly.
     */
    public void setSavedResultViewModel (SavedResultViewModel savedResultViewModel) {
        mItems.clear();
        mSavedResultViewModel = savedResultViewModel;

        if (mSavedResultViewModel.getSavedTrials() != null && mSavedResultViewModel.getSavedTrials().size() > 0) {
            mItems.add("Saved Trials");
            mItems.addAll(mSavedResultViewModel.getSavedTrials());
        }

        if (mSavedResultViewModel.getSavedEvents() != null && mSavedResultViewModel.getSavedEvents().size() > 0) {
            mItems.add("Saved Events");
            mItems.addAll(mSavedResultViewModel.getSavedEvents());
        }

        if (mSavedResultViewModel.getSavedResources() != null && mSavedResultViewModel.getSavedResources().size() > 0) {
            mItems.add("Saved Resources");
            mItems.addAll(mSavedResultViewModel.getSavedResources());
        }

        // A full refresh is used because the whole list, headers included, may have changed shape.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two defined above.
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
            viewHolder = new HeaderViewHolder(v);

        } else if (viewType == ITEM_VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_saved, parent, false);
            viewHolder = new RowViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            // A header position always holds a String, because getItemViewType picks the header
            // type only for String items.
            headerViewHolder.mTitleTextView.setText((String)mItems.get(position));

        } else if (holder instanceof RowViewHolder) {
            final RowViewHolder rowViewHolder = (RowViewHolder)holder;
            Object item = mItems.get(position);

            // The row text and the click action depend on the model's runtime class.
            if (item instanceof  TrialViewModel) {
                final TrialViewModel trialViewModel = (TrialViewModel)item;
                rowViewHolder.mTitleTextView.setText(trialViewModel.getNCTId() + ": " + trialViewModel.getTrialShortTitle());
                // The listener is set again on every bind, so a recycled row reports the model it
                // now shows and not the one it held before.
                rowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onTrialSelected(trialViewModel);
                    }
                });

            } else if (item instanceof  EventViewModel) {
                final EventViewModel eventViewModel = (EventViewModel)item;
                rowViewHolder.mTitleTextView.setText(eventViewModel.getEventName());
                rowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onEventSelected(eventViewModel);
                    }
                });

            } else if (item instanceof  ResourceViewModel) {
                final ResourceViewModel resourceViewModel = (ResourceViewModel)item;
                rowViewHolder.mTitleTextView.setText(resourceViewModel.getResourceName());
                rowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onResourceSelected(resourceViewModel);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String counts as a header. Every other object, whatever its class, counts as a row.
        Object item = mItems.get(position);

        if (item instanceof String) {
            return ITEM_VIEW_TYPE_HEADER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTextView;

        public HeaderViewHolder(View v) {
            super(v);
            mTitleTextView = v.findViewById(R.id.title_text);
        }
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTextView;

        public RowViewHolder(View v) {
            super(v);
            mTitleTextView = v.findViewById(R.id.title_text);
        }
    }

    /**
     * Receives the model behind a tapped row, with one method for each saved group.
     */
    public interface SavedAdapterListener {
        void onTrialSelected(TrialViewModel trialViewModel);
        void onEventSelected(EventViewModel eventViewModel);
        void onResourceSelected(ResourceViewModel resourceViewModel);
    }
}
