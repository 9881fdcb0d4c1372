/*
 * Drives a RecyclerView list of trial search results that also shows loading, error, empty and
 * next-page states. getItemCount and getItemViewType decide which rows exist from a single result
 * view model: null means loading, a non-null error means error, and no items means the empty
 * message. When there are fewer items than the total, a trailing loading row is added. Binding
 * that trailing row asks the listener for the next page, and the error row's retry button clears
 * the model and asks the listener to retry. Each trial row's details button reports its trial, and
 * callers refresh the list by passing a new result view model.
 */
package com.obrivik.java.android.ctis.trialsresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.ctis.R;

public class TrialsResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private TrialsResultAdapterListener mListener;
    /**
     * View type constants: getItemViewType picks one per position, and onCreateViewHolder inflates
     * the matching layout.
     */
    private static final int ITEM_VIEW_TYPE_LOADING = 0;
    private static final int ITEM_VIEW_TYPE_ERROR = 1;
    private static final int ITEM_VIEW_TYPE_EMPTY_RESULTS = 2;
    private static final int ITEM_VIEW_TYPE_TRIAL_ITEM = 3;
    private static final int ITEM_VIEW_TYPE_LOADING_ITEM = 4;
    /**
     * Null until the first result arrives and again after a retry; while null, the list shows a
     * single loading row.
     */
    private TrialsResultViewModel mTrialsResultViewModel;

    public TrialsResultAdapter(Context context, TrialsResultAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Replaces the whole model and redraws every row; positions index straight into its item list,
     * so rows after a next page come from the new model's items by position.
     */
    public void setTrialsResultViewModel(TrialsResultViewModel trialsResultViewModel) {
        mTrialsResultViewModel = trialsResultViewModel;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;

        if(viewType == ITEM_VIEW_TYPE_TRIAL_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_trial, parent, false);
            vh = new TrialsItemViewHolder(v);
        }
        else if(viewType == ITEM_VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading, parent, false);
            vh = new TrialsLoadingViewHolder(v);
        }
        else if(viewType == ITEM_VIEW_TYPE_ERROR) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error, parent, false);
            TrialsErrorViewHolder trialsErrorViewHolder = new TrialsErrorViewHolder(v);
            // The retry listener is attached once per holder at creation, so it reads the
            // adapter's current listener and model at click time.
            trialsErrorViewHolder.mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the click does nothing and the error stays on screen.
                    if(mListener != null) {
                        mTrialsResultViewModel = null; //Clear the error, which causes the loading view to be shown again.
                        notifyDataSetChanged();
                        mListener.onRetry();
                    }
                }
            });
            vh = trialsErrorViewHolder;
        }
        else if(viewType == ITEM_VIEW_TYPE_EMPTY_RESULTS) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_message, parent, false);
            TrialsEmptyResultsViewHolder trialsEmptyResultsViewHolder = new TrialsEmptyResultsViewHolder(v);
            trialsEmptyResultsViewHolder.mMessageTextView.setText("No matching trials available - please refine your search.");
            vh = trialsEmptyResultsViewHolder;
        }
        else if(viewType == ITEM_VIEW_TYPE_LOADING_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_loading, parent, false);
            vh = new TrialsLoadingItemViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof TrialsItemViewHolder) {
            // A trial holder is bound only at positions below the item list size, as
            // getItemViewType decides, so this get stays in range.
            final TrialViewModel trialViewModel = mTrialsResultViewModel.getItems().get(position);
            TrialsItemViewHolder vh = (TrialsItemViewHolder)viewHolder;
            vh.mNctIdTextView.setText(trialViewModel.getNCTId());
            vh.mLillyTrialTextView.setVisibility(trialViewModel.isPartnerTrial() ? View.VISIBLE : View.INVISIBLE);
            vh.mDescriptionTextView.setText(Html.fromHtml(trialViewModel.getTrialShortTitle()));

            // The distance block is hidden but keeps its layout space when no distance is known.
            if(trialViewModel.getMinDistance() == null) {
                vh.mDistanceLayout.setVisibility(View.INVISIBLE);
            }
            else {
                vh.mDistanceLayout.setVisibility(View.VISIBLE);
                // Rounds to a whole number with no decimals: 0.6 formats as "1" and takes the
                // singular "mile", while 1.5 formats as "2" and takes "miles".
                String distance = String.format("%.0f", trialViewModel.getMinDistance());
                vh.mDistanceTextView.setText(distance);
                // Parsing the formatted text decides the unit; a value beyond int range, such as
                // 3000000000, throws NumberFormatException and falls back to "miles".
                try {
                    if(Integer.parseInt(distance) == 1) {
                        vh.mDistanceTitleTextView.setText("mile");
                    }
                    else {
                        vh.mDistanceTitleTextView.setText("miles");
                    }
                }
                catch(NumberFormatException nfe) {
                    vh.mDistanceTitleTextView.setText("miles");
                }
            }

            // Phases I, II and III each get their own badge color; any other value, including "Not
            // Specified", keeps the default color.
            int phaseColor = Color.parseColor("#A2A2A2");
            if("I".equals(trialViewModel.getTrialPhase())) {
                phaseColor = Color.parseColor("#00AF3F");
            }
            else if("II".equals(trialViewModel.getTrialPhase())) {
                phaseColor = Color.parseColor("#00A1DE");
            }
            else if("III".equals(trialViewModel.getTrialPhase())) {
                phaseColor = Color.parseColor("#D52B1E");
            }
            // mutate() gives this row's badge its own state; the drawable is otherwise shared by
            // every row.
            ((GradientDrawable)vh.mPhaseBackground.getBackground().mutate().getCurrent()).setColor(phaseColor);
            vh.mPhaseTitleTextView.setTextColor(phaseColor);

            // "Not Specified" is shown as a dash; other phase values appear as given.
            vh.mPhaseTextView.setText("Not Specified".equals(trialViewModel.getTrialPhase()) ? "–" : trialViewModel.getTrialPhase());

            // The enrolling label is shown only when the trial status equals 1.
            vh.mEnrollingTextView.setVisibility(trialViewModel.getTrialStatus() == 1 ? View.VISIBLE : View.INVISIBLE);

            // A new listener is set on each bind, so a recycled holder reports the trial it
            // currently shows, captured through the final local.
            vh.mDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onTrialSelected(trialViewModel);
                    }
                }
            });
        }
        else if(viewHolder instanceof TrialsLoadingItemViewHolder) {
            // Binding the trailing loading row, which happens as it comes into view, is what
            // requests the next page; the request fires again each time this row is rebound.
            if(mListener != null) {
                mListener.onNextPageRequested();
            }
        }
        else if(viewHolder instanceof TrialsErrorViewHolder) {
            TrialsErrorViewHolder vh = (TrialsErrorViewHolder)viewHolder;
            // Reached only when the model has an error, since that is the only case that produces
            // an error row.
            vh.mErrorTextView.setText(mTrialsResultViewModel.getError());
        }
    }

    @Override
    public int getItemCount() {
        // Checks run in the same order as in getItemViewType, so the count and the view types
        // agree for every position.
        if(mTrialsResultViewModel == null) {
            return 1; //Loading
        }

        if(mTrialsResultViewModel.getError() != null) {
            return 1; //Error
        }

        if(mTrialsResultViewModel.getItems().size() == 0) {
            return 1; //No results message
        }

        // Example: 20 items loaded out of a total of 45 gives 21 rows, the last being the
        // next-page loading row; once all 45 are loaded there are exactly 45 rows and no footer.
        if(mTrialsResultViewModel.getItems().size() == mTrialsResultViewModel.getTotal()) {
            return mTrialsResultViewModel.getItems().size();
        }

        return mTrialsResultViewModel.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every branch below overwrites it.
        int itemViewType = ITEM_VIEW_TYPE_LOADING;
        if(mTrialsResultViewModel == null) {
            itemViewType = ITEM_VIEW_TYPE_LOADING;
        }
        else {
            if(mTrialsResultViewModel.getError() != null) {
                itemViewType = ITEM_VIEW_TYPE_ERROR;
            }
            else {
                if(mTrialsResultViewModel.getItems().size() == 0) {
                    itemViewType = ITEM_VIEW_TYPE_EMPTY_RESULTS;
                }
                else {
                    // Only the position equal to the item count reaches the else branch, since
                    // getItemCount adds at most one row beyond the items.
                    if (position < mTrialsResultViewModel.getItems().size()) {
                        itemViewType = ITEM_VIEW_TYPE_TRIAL_ITEM;
                    }
                    else {
                        itemViewType = ITEM_VIEW_TYPE_LOADING_ITEM;
                    }
                }
            }
        }
        return itemViewType;
    }

    /**
     * Caches the row's child views once at creation, so binds avoid repeated findViewById lookups.
     */
    private static class TrialsItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mNctIdTextView;
        private TextView mLillyTrialTextView;
        private TextView mDescriptionTextView;
        private ViewGroup mDistanceLayout;
        private TextView mDistanceTextView;
        private TextView mDistanceTitleTextView;
        private TextView mPhaseTitleTextView;
        private ViewGroup mPhaseBackground;
        private TextView mPhaseTextView;
        private TextView mEnrollingTextView;
        private Button mDetailsButton;

        public TrialsItemViewHolder(View itemView) {
            super(itemView);
            mNctIdTextView = (TextView)itemView.findViewById(R.id.nct_id_text);
            mLillyTrialTextView = (TextView)itemView.findViewById(R.id.lilly_trial);
            mDescriptionTextView = (TextView)itemView.findViewById(R.id.description_text);
            mDistanceLayout = (ViewGroup)itemView.findViewById(R.id.distance);
            mDistanceTextView = (TextView) itemView.findViewById(R.id.distance_text);
            mDistanceTitleTextView = (TextView)itemView.findViewById(R.id.distance_title_text);
            mPhaseTitleTextView = (TextView)itemView.findViewById(R.id.phase_title);
            mPhaseBackground = (ViewGroup)itemView.findViewById(R.id.phase_background);
            mPhaseTextView = (TextView) itemView.findViewById(R.id.phase_text);
            mEnrollingTextView = (TextView)itemView.findViewById(R.id.enrolling);
            mDetailsButton = (Button)itemView.findViewById(R.id.details_button);
        }
    }

    private static class TrialsLoadingViewHolder extends RecyclerView.ViewHolder {
        public TrialsLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class TrialsLoadingItemViewHolder extends RecyclerView.ViewHolder {
        public TrialsLoadingItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class TrialsErrorViewHolder extends RecyclerView.ViewHolder {
        private TextView mErrorTextView;
        private Button mRetryButton;
        public TrialsErrorViewHolder(View itemView) {
            super(itemView);
            mErrorTextView = (TextView)itemView.findViewById(R.id.error_text);
            mRetryButton = (Button)itemView.findViewById(R.id.retry_button);
        }
    }

    private static class TrialsEmptyResultsViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessageTextView;
        public TrialsEmptyResultsViewHolder(View itemView) {
            super(itemView);
            mMessageTextView = (TextView)itemView.findViewById(R.id.message_text);
        }
    }

    /**
     * Callbacks raised by the adapter; each call site checks for a null listener first.
     */
    public interface TrialsResultAdapterListener {
        void onNextPageRequested();
        void onTrialSelected(TrialViewModel trialViewModel);
        void onRetry();
    }
}
