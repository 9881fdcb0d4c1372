/*
 * Shows a search result as a RecyclerView list whose rows depend on one EventsResultViewModel. A
 * null model shows a single loading row. A model with an error shows a single error row with a
 * retry button. An empty item list shows a single message row. Otherwise there is one row per
 * event. getItemCount and getItemViewType read the same model fields in the same order, so the row
 * count and row type always agree. Event rows check LocalPersistenceCoordinator each time they are
 * bound, so their save button shows whether the event is stored locally and toggles that state.
 */
package com.obrivik.java.android.ctis.eventsresult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;

public class EventsResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Lets the owner react to retry taps and detail taps; the adapter itself only handles saving
     * and deleting.
     */
    public interface EventsResultAdapterListener
    {
        void onRetry();
        void onEventSelected(EventViewModel eventViewModel);
    }

    /**
     * The first three view types are whole-list placeholders that fill a single row. Only
     * ITEM_VIEW_TYPE_EVENT_ITEM maps positions to events.
     */
    private static final int ITEM_VIEW_TYPE_LOADING = 0;
    private static final int ITEM_VIEW_TYPE_ERROR = 1;
    private static final int ITEM_VIEW_TYPE_EMPTY_RESULTS = 2;
    private static final int ITEM_VIEW_TYPE_EVENT_ITEM = 3;

    private EventsResultViewModel mEventsResultViewModel;
    private EventsResultAdapterListener mListener;
    /**
     * Created from the context in the constructor and asked again on every event bind, so the save
     * state is not cached in the adapter.
     */
    private LocalPersistenceCoordinator mLocalPersistenceCoordinator;
    private Context mContext;

    public EventsResultAdapter(Context context, EventsResultAdapterListener listener)
    {
        mContext = context;
        mListener = listener;
        mLocalPersistenceCoordinator = new LocalPersistenceCoordinator(context);
    }

    public void setEventsResultViewModel(EventsResultViewModel eventsResultViewModel)
    {
        mEventsResultViewModel = eventsResultViewModel;
        // A full refresh is needed because one model change can switch every row's type, for
        // example from the single loading row to N event rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        if (viewType == ITEM_VIEW_TYPE_EVENT_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_event, parent, false);

            viewHolder = new ItemViewHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_LOADING) {

            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_loading, parent, false);

            // The loading row shows nothing that depends on data, so an anonymous ViewHolder
            // subclass is enough.
            viewHolder = new RecyclerView.ViewHolder(v) {
            };
        }
        else if (viewType == ITEM_VIEW_TYPE_ERROR) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_error, parent, false);
            viewHolder = new ErrorViewHolder(v);
            ((ErrorViewHolder)viewHolder).mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Clearing the model before calling back switches the list to the loading
                        // row at once, while the owner restarts the fetch.
                        mEventsResultViewModel = null;
                        notifyDataSetChanged();
                        mListener.onRetry();
                    }
                }
            });
        }
        else if (viewType == ITEM_VIEW_TYPE_EMPTY_RESULTS) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_message, parent, false);
            viewHolder = new EmptyResultsViewHolder(v);
            ((EmptyResultsViewHolder)viewHolder).mMessageTextView.setText("No matching events available - please refine your search.");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof  ItemViewHolder) {

            // Positions index straight into the item list; this branch is reached only when the
            // list is non-empty and no error is set.
            final EventViewModel eventViewModel = mEventsResultViewModel.getItems().get(position);

            ItemViewHolder vh = (ItemViewHolder) holder;

            vh.mTitleTextView.setText(eventViewModel.getEventName());
            vh.mDescriptionTextView.setText(eventViewModel.getEventDescription());
            vh.mDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onEventSelected(eventViewModel);
                }
            });

            // Looks up the event by id in local storage. A hit means the event is already saved,
            // so the button offers deletion instead of saving.
            EventViewModel savedEvent = mLocalPersistenceCoordinator.findEvent(eventViewModel.getEventId());

            if (savedEvent == null) {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_save, 0, 0);
                vh.mSaveButton.setText("Save");
                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLocalPersistenceCoordinator.saveEvent(eventViewModel);
                        // Rebinding all rows makes this row read local storage again, so its
                        // button flips between Save and Saved.
                        notifyDataSetChanged();
                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_EVENT_SAVED);
                    }
                });
            }
            else {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
                vh.mSaveButton.setText("Saved");
                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLocalPersistenceCoordinator.deleteEvent(eventViewModel);
                        notifyDataSetChanged();
                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_EVENT_DELETED);
                    }
                });
            }
        }
        else if (holder instanceof ErrorViewHolder) {
            ErrorViewHolder vh = (ErrorViewHolder) holder;
            // The error row shows the message that the loader stored from the failed request.
            vh.mErrorTextView.setText(mEventsResultViewModel.getError());
        }
    }

    @Override
    public int getItemCount() {
        // Rows: null model or any error gives 1; a null item list gives 0; an empty list gives 1,
        // the message row; otherwise the list size. Example: 3 events gives 3 event rows, and 0
        // events gives 1 message row.
        if (mEventsResultViewModel == null || mEventsResultViewModel.getError() != null)
            return 1;

        if (mEventsResultViewModel.getItems() == null)
            return 0;

        return mEventsResultViewModel.getItems().size() == 0 ? 1 : mEventsResultViewModel.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the type depends only on the model's state
        // and not on the position.
        if (mEventsResultViewModel == null)
            return ITEM_VIEW_TYPE_LOADING;

        if (mEventsResultViewModel.getError() != null)
            return ITEM_VIEW_TYPE_ERROR;

        if (mEventsResultViewModel.getItems() == null)
            return ITEM_VIEW_TYPE_LOADING;

        return mEventsResultViewModel.getItems().size() == 0 ? ITEM_VIEW_TYPE_EMPTY_RESULTS : ITEM_VIEW_TYPE_EVENT_ITEM;
    }

    /**
     * Caches the views of an event row so binding does not search the layout again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private TextView mDescriptionTextView;
        private Button mDetailsButton;
        private Button mSaveButton;

        public ItemViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView)v.findViewById(R.id.title_text);
            mDescriptionTextView = (TextView)v.findViewById(R.id.description_text);
            mDetailsButton = (Button)v.findViewById(R.id.details_button);
            mSaveButton = (Button)v.findViewById(R.id.save_button);
        }
    }

    /**
     * Holds the error message view and the retry button that onCreateViewHolder wires up.
     */
    private static class ErrorViewHolder extends RecyclerView.ViewHolder {
        private TextView mErrorTextView;
        private Button mRetryButton;

        public ErrorViewHolder(View v) {
            super(v);
            mErrorTextView = (TextView)v.findViewById(R.id.error_text);
            mRetryButton = (Button)v.findViewById(R.id.retry_button);
        }
    }

    /**
     * Holds the one text view that shows the empty-results message.
     */
    private static class EmptyResultsViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessageTextView;

        public EmptyResultsViewHolder(View v) {
            super(v);
            mMessageTextView = (TextView)v.findViewById(R.id.message_text);
        }
    }
}
