/*
 * Shows a single event's details as the only row of a RecyclerView: title, description, a website
 * button and a save toggle. The save toggle's state is not held in the adapter. Each bind asks
 * local persistence whether the event is stored and sets the label, icon and click action to
 * match. Saving or deleting writes to that store and calls notifyDataSetChanged, and the rebind
 * that follows flips the button. Website taps go to an optional listener together with the event
 * URL.
 */
package com.obrivik.java.android.ctis.eventdetails;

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

public class EventDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type, since getItemViewType returns it for every position.
     */
    private static final int ITEM_VIEW_TYPE_CONTENT = 1;

    private Context mContext;

    private EventViewModel mEventViewModel;

    private EventDetailsAdapterListener mListener;

    /**
     * The store is built from the adapter's context and is used both to decide the button state
     * and to change it.
     */
    private LocalPersistenceCoordinator mLocalPersistenceCoordinator;

    /**
     * The host implements this to open the event link; the adapter checks for a null listener
     * before calling it.
     */
    public interface EventDetailsAdapterListener {
        void onWebsiteSelected(String url);
    }

    // ViewHolder

    private static class DetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mDescriptionTextView;
        /**
         * These buttons are declared as TextView, which Button extends, because only setText and
         * compound drawables are used on them.
         */
        private TextView mWebsiteButton;
        private TextView mSaveButton;

        public DetailsViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView)v.findViewById(R.id.title_text);
            mDescriptionTextView = (TextView)v.findViewById(R.id.description_text);
            mWebsiteButton = (Button)v.findViewById(R.id.website_button);
            mSaveButton = (Button)v.findViewById(R.id.save_button);
        }
    }

    // Lifecycle

    public EventDetailsAdapter(Context context, EventViewModel eventViewModel, EventDetailsAdapterListener listener) {
        mContext = context;
        mEventViewModel = eventViewModel;
        mListener = listener;

        mLocalPersistenceCoordinator = new LocalPersistenceCoordinator(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_event_details, parent, false);

        DetailsViewHolder vh = new DetailsViewHolder(v);
        // This listener is attached once when the holder is created, since it depends on neither
        // position nor saved state; the URL is read when the button is clicked.
        vh.mWebsiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onWebsiteSelected(mEventViewModel.getEventURL());
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailsViewHolder vh = (DetailsViewHolder)holder;

        vh.mTitleTextView.setText(mEventViewModel.getEventName());
        vh.mDescriptionTextView.setText(mEventViewModel.getEventDescription());

        // The event is looked up by id on every bind; null means not saved, and that decides which
        // of the two button states is shown.
        EventViewModel storedEvent = mLocalPersistenceCoordinator.findEvent(mEventViewModel.getEventId());
        if (storedEvent == null) {
            vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_save, 0, 0);
            vh.mSaveButton.setText("Save");
            // The click listener is replaced on every bind so its action always matches the state
            // on screen.
            vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLocalPersistenceCoordinator.saveEvent(mEventViewModel);
                    // notifyDataSetChanged rebinds the row, which looks up the event again and now
                    // shows "Saved" with the saved icon.
                    notifyDataSetChanged();
                    // Alert shown after saving the event
                    AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_EVENT_SAVED);
                }
            });
        } else {
            vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            vh.mSaveButton.setText("Saved");
            vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the delete, the rebind finds no stored event and the button returns to
                    // "Save".
                    mLocalPersistenceCoordinator.deleteEvent(mEventViewModel);
                    notifyDataSetChanged();
                    // Alert shown after removing the saved event
                    AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_EVENT_DELETED);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The whole event is drawn as one row, so the count is fixed at 1.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_CONTENT;
    }

}
