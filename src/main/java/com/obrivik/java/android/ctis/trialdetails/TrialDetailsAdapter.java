/*
 * Renders one trial's details as a RecyclerView list shaped by the state given to
 * setResultViewModel: no model gives one loading row, a model with an error gives one error row,
 * otherwise position 0 is the header, position 1 the "All Study Locations" toggle, and the next
 * four positions the Patient Abstract, Protocol Entry Criteria, Objectives and Terms sections.
 * Opening the toggle inserts one row per location after position 1, pushing the sections down.
 * getItemCount, getItemViewType and onBindViewHolder read the same expansion flags, so they must
 * change together. Click handlers flip flags or saved state, call notifyDataSetChanged, and report
 * share, location and retry actions to the listener.
 */
package com.obrivik.java.android.ctis.trialdetails;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;
import com.obrivik.java.android.ctis.studycenter.StudyLocationViewModel;
import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used for showing Trial details as a RecyclerView.
 */
public class TrialDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each code
     * maps to one layout and one holder class, so a new row kind needs a new code in both places.
     */
    private static final int ITEM_VIEW_TYPE_LOADING = 1;
    private static final int ITEM_VIEW_TYPE_ERROR = 2;
    private static final int ITEM_VIEW_TYPE_HEADER = 3;
    private static final int ITEM_VIEW_TYPE_EXPANDABLE_HEADER = 4;
    private static final int ITEM_VIEW_TYPE_STUDY_LOCATION = 5;

    /**
     * ViewHolder for errors.
     */
    private static class ErrorViewHolder extends RecyclerView.ViewHolder {

        private TextView mErrorTextView;
        private Button mRetryButton;

        public ErrorViewHolder(View v) {
            super(v);

            mErrorTextView = (TextView) v.findViewById(R.id.error_text);
            mRetryButton = (Button) v.findViewById(R.id.retry_button);
        }
    }

    /**
     * ViewHolder for header.
     */
    private static class TrialDetailsHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mLillyTrialTextView;
        private TextView mNctIdTextView;
        private Button mShareButton;
        private Button mSaveButton;
        private TextView mDescriptionTextView;
        private TextView mPhaseTextView;
        private TextView mEnrollingTextView;
        private ViewGroup mDistanceLayout;
        private TextView mDistanceTextView;
        private TextView mModalitiesTextView;
        private TextView mTargetsTextView;
        private TextView mDrugsTextView;
        /**
         * Parent of the nearest-location text and button; it is shown or hidden as a whole, so the
         * two children never appear separately.
         */
        private View mNearestLocationLayout;
        private TextView mNearestLocationTextView;
        private Button mNearestLocationButton;

        public TrialDetailsHeaderViewHolder(View v) {
            super(v);

            mLillyTrialTextView = (TextView) v.findViewById(R.id.lilly_trial);
            mNctIdTextView = (TextView) v.findViewById(R.id.nct_id_text);
            mShareButton = (Button) v.findViewById(R.id.share_button);
            mSaveButton = (Button) v.findViewById(R.id.save_button);
            mDescriptionTextView = (TextView) v.findViewById(R.id.description_text);
            mPhaseTextView = (TextView) v.findViewById(R.id.phase_text);
            mEnrollingTextView = (TextView) v.findViewById(R.id.enrolling_text);
            mDistanceLayout = (ViewGroup) v.findViewById(R.id.distance);
            mDistanceTextView = (TextView) v.findViewById(R.id.distance_text);
            mModalitiesTextView = (TextView) v.findViewById(R.id.modalities_value_text);
            mTargetsTextView = (TextView) v.findViewById(R.id.targets_value_text);
            mDrugsTextView = (TextView) v.findViewById(R.id.drugs_value_text);
            mNearestLocationLayout = v.findViewById(R.id.neareast_location_layout);
            mNearestLocationTextView = (TextView) v.findViewById(R.id.neareast_location_text);
            mNearestLocationButton = (Button) v.findViewById(R.id.neareast_location_button);
        }
    }

    /**
     * ViewHolder for expandable header.
     */
    private static class TrialDetailsExpandableHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mContentTextView;
        private ImageView mControlImageView;

        public TrialDetailsExpandableHeaderViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mContentTextView = (TextView) v.findViewById(R.id.content_text);
            mControlImageView = (ImageView) v.findViewById(R.id.control_image);
        }

        /**
         * Shows the content only when it has text, so a section with empty content, such as the
         * locations toggle whose content is set to "", only flips its arrow to the up icon when
         * opened.
         */
        public void expand() {
            if(mContentTextView.getText().length() > 0) {
                mContentTextView.setVisibility(View.VISIBLE);
            } else {
                mContentTextView.setVisibility(View.GONE);
            }

            mControlImageView.setImageResource(R.drawable.ic_arrow_up);
        }

        /**
         * Hides the content whatever it holds and points the arrow down; the text stays set, so a
         * later expand can show it again without rebinding.
         */
        public void collapse() {
            mContentTextView.setVisibility(View.GONE);

            mControlImageView.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * ViewHolder for study locations.
     */
    private static class StudyLocationViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private TextView mAddressTextView;
        private ViewGroup mDistanceLayout;
        private TextView mDistanceTextView;
        private TextView mDistanceTitleTextView;
        private TextView mEnrollingTextView;
        /**
         * Typed as TextView though the view is cast to Button; only its text and click listener
         * are used, which TextView offers.
         */
        private TextView mContactButton;

        public StudyLocationViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mAddressTextView = (TextView) v.findViewById(R.id.address_text);
            mDistanceLayout = (ViewGroup) v.findViewById(R.id.distance);
            mDistanceTextView = (TextView) v.findViewById(R.id.distance_text);
            mDistanceTitleTextView = (TextView) v.findViewById(R.id.distance_title_text);
            mEnrollingTextView = (TextView) v.findViewById(R.id.enrolling);
            mContactButton = (Button) v.findViewById(R.id.contact_button);
        }
    }

    /**
     * Listener interface for TrialDetailsAdapter.
     */
    public interface TrialDetailsAdapterListener {
        /**
         * Called from the header's share button with the whole current result model.
         */
        void onShare(TrialDetailsResultViewModel trialDetailsResultViewModel);
        /**
         * Called with either the nearest location from the header or the location of a tapped list
         * row.
         */
        void onStudyLocationSelected(StudyLocationViewModel studyLocationViewModel);
        /**
         * Called after the adapter has already cleared its model, so the list shows the loading
         * row while the retry runs.
         */
        void onRetry();
    }

    /**
     * Open or closed state of each expandable row; all start closed, survive rebinding, and are
     * flipped only by that row's click handler. mStudyLocationsExpanded also changes the item
     * count and every later position.
     */
    private boolean mStudyLocationsExpanded = false;
    private boolean mPatientAbstractExpanded = false;
    private boolean mProtocolEntryCriteriaExpanded = false;
    private boolean mObjectivesExpanded = false;
    private boolean mTermsExpanded = false;

    /**
     * Kept for showing the saved and deleted dialogs from click handlers.
     */
    private Context mContext;

    private TrialDetailsResultViewModel mResultViewModel;
    /**
     * Receives share, location and retry actions; it is dereferenced without a null check, so a
     * null listener fails on the first such click.
     */
    private TrialDetailsAdapterListener mListener;

    /**
     * Local store used to check, save and delete trials; created here from the same context.
     */
    private LocalPersistenceCoordinator mLocalPersistenceCoordinator;
    /**
     * Whether the current trial is in the local store; decides the save button's label, icon and
     * whether a click saves or deletes.
     */
    private boolean mSaved;

    public TrialDetailsAdapter(Context context, TrialDetailsAdapterListener listener) {
        super();

        mContext = context;

        mListener = listener;

        mLocalPersistenceCoordinator = new LocalPersistenceCoordinator(context);
    }

    /**
     * The argument must not be null, since it is dereferenced at once. The saved flag is refreshed
     * by looking the trial's ID up in the local store; when the model has no trial view model the
     * flag keeps its earlier value. The full rebind then switches the list between loading, error
     * and detail shapes.
     */
    public void setResultViewModel(TrialDetailsResultViewModel trialDetailsResultViewModel) {

        mResultViewModel = trialDetailsResultViewModel;

        if(mResultViewModel.getTrialViewModel() != null) {
            TrialViewModel savedTrial = mLocalPersistenceCoordinator.findTrial(mResultViewModel.getTrialViewModel().getTrialID());
            mSaved = savedTrial != null;
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each code from getItemViewType matches one branch, so the null start value is returned
        // only for a code outside the five constants.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading, parent, false);

            // The loading row has no views to bind, so an anonymous ViewHolder with no fields is
            // enough.
            holder = new RecyclerView.ViewHolder(v) {};
        } else if (viewType == ITEM_VIEW_TYPE_ERROR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error, parent, false);

            holder = new ErrorViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_trial_details_header, parent, false);

            holder =  new TrialDetailsHeaderViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_EXPANDABLE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_trial_expandable, parent, false);

            holder =  new TrialDetailsExpandableHeaderViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_STUDY_LOCATION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_trial_study_location, parent, false);

            holder =  new StudyLocationViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ErrorViewHolder) {
            final ErrorViewHolder vh = (ErrorViewHolder) holder;

            // The error row exists only when getError is non-null, so the text shown is never null
            // here.
            vh.mErrorTextView.setText(mResultViewModel.getError());

            vh.mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the model before the rebind makes getItemCount return 1 and
                    // getItemViewType return the loading type until setResultViewModel is called
                    // again.
                    mResultViewModel = null;
                    notifyDataSetChanged();

                    mListener.onRetry();
                }
            });
        } else if(holder instanceof TrialDetailsHeaderViewHolder) {
            final TrialDetailsHeaderViewHolder vh = (TrialDetailsHeaderViewHolder) holder;

            // INVISIBLE rather than GONE keeps the label's space, so the header layout does not
            // shift between partner and other trials.
            vh.mLillyTrialTextView.setVisibility(mResultViewModel.getTrialViewModel().isPartnerTrial() ? View.VISIBLE : View.INVISIBLE);
            vh.mNctIdTextView.setText(mResultViewModel.getTrialViewModel().getNCTId());

            vh.mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onShare(mResultViewModel);
                }
            });

            // Both branches install a new click listener, replacing the one from the previous
            // bind, so the handler always matches the label currently shown.
            if(mSaved) {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_saved, 0, 0, 0);
                vh.mSaveButton.setText("Saved");

                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes first, then flips the flag and rebinds so the header redraws
                        // with the "Save" label before the deleted dialog appears.
                        mLocalPersistenceCoordinator.deleteTrial(mResultViewModel.getTrialViewModel());
                        mSaved = !mSaved;

                        notifyDataSetChanged();
                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_TRIAL_DELETED, mResultViewModel.getTrialViewModel());
                    }
                });
            } else {
                vh.mSaveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_save, 0, 0, 0);
                vh.mSaveButton.setText("Save");

                vh.mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the trial locally, then builds a fresh client and reports a
                        // saved-trial analytics event whose trial ID is turned into a string by
                        // appending "".
                        mLocalPersistenceCoordinator.saveTrial(mResultViewModel.getTrialViewModel());

                        WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
                        AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
                        analyticsParamsDTO.setAction(AnalyticsActionsTypes.TRIAL_SAVED);
                        analyticsParamsDTO.setTrialId(mResultViewModel.getTrialViewModel().getTrialID() + "");
                        client.sendAnalytics(analyticsParamsDTO);


                        // Flipped only after saving and reporting, then the rebind redraws the
                        // button as "Saved" with the delete handler.
                        mSaved = !mSaved;

                        notifyDataSetChanged();
                        AlertDialogBuilder.from(mContext).show(AlertDialogBuilder.DIALOG_TRIAL_SAVED, mResultViewModel.getTrialViewModel());
                    }
                });
            }

            if(mResultViewModel.getTrialSummaryViewModel() != null) {
                vh.mDescriptionTextView.setText(Html.fromHtml(mResultViewModel.getTrialSummaryViewModel().getFullTitle()));
            }
            // The literal "Not Specified" phase is replaced by a dash; any other value, including
            // null, is passed through unchanged.
            vh.mPhaseTextView.setText("Not Specified".equals(mResultViewModel.getTrialViewModel().getTrialPhase()) ? "–" : mResultViewModel.getTrialViewModel().getTrialPhase());
            // Status 1 is the only value shown as currently enrolling; every other value gets the
            // not-enrolling text and icon.
            if(mResultViewModel.getTrialViewModel().getTrialStatus() == 1) {
                vh.mEnrollingTextView.setText("Currently\nEnrolling");
                vh.mEnrollingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_trial_enrolling);
            } else {
                vh.mEnrollingTextView.setText("Not Currently\nEnrolling");
                vh.mEnrollingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_trial_not_enrolling);
            }

            if(mResultViewModel.getTrialViewModel().getMinDistance() != null) {
                vh.mDistanceLayout.setVisibility(View.VISIBLE);
                // "%.0f" rounds to a whole number with no decimal point, e.g. a minimum distance
                // of 12.6 shows "13".
                vh.mDistanceTextView.setText(String.format("%.0f", mResultViewModel.getTrialViewModel().getMinDistance()));
            } else {
                vh.mDistanceLayout.setVisibility(View.GONE);
            }

            // Each list is joined with ", ", e.g. two modalities A and B show "A, B"; a null list
            // sets empty text so a reused view does not keep text from an earlier bind.
            if(mResultViewModel.getTrialViewModel().getTrialModalities() != null) {
                vh.mModalitiesTextView.setText(TextUtils.join(", ", mResultViewModel.getTrialViewModel().getTrialModalities()));
            } else {
                vh.mModalitiesTextView.setText("");
            }

            if(mResultViewModel.getTrialViewModel().getTrialMolecularTargets() != null) {
                vh.mTargetsTextView.setText(TextUtils.join(", ", mResultViewModel.getTrialViewModel().getTrialMolecularTargets()));
            } else {
                vh.mTargetsTextView.setText("");
            }

            if(mResultViewModel.getTrialViewModel().getTrialDrugs() != null) {
                vh.mDrugsTextView.setText(TextUtils.join(", ", mResultViewModel.getTrialViewModel().getTrialDrugs()));
            } else {
                vh.mDrugsTextView.setText("");
            }

            // The first entry of the location list is shown as the nearest location. The row
            // appears only when a minimum distance is known and the summary's list is non-empty.
            if(mResultViewModel.getTrialViewModel().getMinDistance() != null && mResultViewModel.getTrialSummaryViewModel() != null
                    && mResultViewModel.getTrialSummaryViewModel().getLocations().size() > 0) {
                vh.mNearestLocationLayout.setVisibility(View.VISIBLE);

                final StudyLocationViewModel nearestLocation = mResultViewModel.getTrialSummaryViewModel().getLocations().get(0);

                // Missing parts are skipped rather than shown as gaps, e.g. city and country with
                // no state code give "City - Country". This row uses the country name, while list
                // rows use the country code.
                ArrayList<String> locationParts = new ArrayList<>();
                if(nearestLocation.getCity() != null) {
                    locationParts.add(nearestLocation.getCity());
                }
                if(nearestLocation.getStateCode() != null) {
                    locationParts.add(nearestLocation.getStateCode());
                }
                if(nearestLocation.getCountryName() != null) {
                    locationParts.add(nearestLocation.getCountryName());
                }

                vh.mNearestLocationTextView.setText(TextUtils.join(" - ", locationParts));
                // Partner trials get the longer "Contact Study Center" label, the same rule the
                // location rows use.
                vh.mNearestLocationButton.setText(mResultViewModel.getTrialViewModel().isPartnerTrial() ? "Contact Study Center" : "Contact");
                vh.mNearestLocationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onStudyLocationSelected(nearestLocation);
                    }
                });
            } else {
                vh.mNearestLocationLayout.setVisibility(View.GONE);
            }
        } else if(holder instanceof StudyLocationViewHolder) {
            StudyLocationViewHolder vh = (StudyLocationViewHolder) holder;

            // Location rows start at position 2, after the header and the toggle, so position 2
            // maps to list index 0 and position n+1 to the last of n locations.
            final StudyLocationViewModel location = mResultViewModel.getTrialSummaryViewModel().getLocations().get(position - 2);

            // Rows alternate by adapter position, so the first location (position 2) gets the
            // listed colour and the next gets white.
            vh.itemView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#ECEBEA") : Color.WHITE);
            vh.mTitleTextView.setText(location.getSiteName());

            List<String> items = new ArrayList<>();
            if(location.getCity() != null) {
                items.add(location.getCity());
            }
            if(location.getStateCode() != null) {
                items.add(location.getStateCode());
            }
            if(location.getCountryCode() != null) {
                items.add(location.getCountryCode());
            }
            vh.mAddressTextView.setText(TextUtils.join(", ", items));

            if(location.getDistance() == null) {
                vh.mDistanceLayout.setVisibility(View.GONE);
            } else {
                vh.mDistanceLayout.setVisibility(View.VISIBLE);
                // The distance is rounded to a whole number before the singular check, so 1.4
                // shows "1 mile" while 1.6 shows "2 miles".
                String distance = String.format("%.0f", location.getDistance().floatValue());
                vh.mDistanceTextView.setText(distance);

                // If the formatted text cannot be parsed as an int, for example a distance above
                // Integer.MAX_VALUE, the catch falls back to "miles".
                try {
                    vh.mDistanceTitleTextView.setText(Integer.parseInt(distance) == 1 ? "mile" : "miles");
                } catch (NumberFormatException e) {
                    vh.mDistanceTitleTextView.setText("miles");
                }
            }

            vh.mEnrollingTextView.setVisibility(location.isEnrolled() ? View.VISIBLE : View.GONE);

            vh.mContactButton.setText(mResultViewModel.getTrialViewModel().isPartnerTrial() ? "Contact Study Center" : "Contact");
            vh.mContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onStudyLocationSelected(location);
                }
            });
        } else if(holder instanceof TrialDetailsExpandableHeaderViewHolder) {
            TrialDetailsExpandableHeaderViewHolder vh = (TrialDetailsExpandableHeaderViewHolder) holder;

            // When locations are open, the four sections sit after the location rows, so
            // subtracting the list size maps them back to 2 to 5. Example: with 3 locations,
            // positions 5 to 8 become 2 to 5 and position 5 binds Patient Abstract.
            int shiftedPosition = position;
            if(mStudyLocationsExpanded) {
                shiftedPosition = position - mResultViewModel.getTrialSummaryViewModel().getLocations().size();
            }

            // The toggle is matched on the raw position because it is always at position 1; its
            // shifted value would be wrong once the list is open.
            if(position  == 1) {
                vh.mTitleTextView.setText("All Study Locations");
                vh.mContentTextView.setText("");

                if(mStudyLocationsExpanded) {
                    vh.expand();
                } else {
                    vh.collapse();
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle only opens when a location list exists, matching
                        // getItemViewType, which treats every row as an expandable header while
                        // the list is null.
                        if(mResultViewModel.getTrialSummaryViewModel().getLocations() != null) {
                            mStudyLocationsExpanded = !mStudyLocationsExpanded;

                            notifyDataSetChanged();
                        }
                    }
                });
            } else if(shiftedPosition == 2) {
                vh.mTitleTextView.setText("Patient Abstract");

                String text = mResultViewModel.getTrialSummaryViewModel().getPatientAbstract();
                // Null section text becomes "", which makes expand keep the content hidden;
                // otherwise the text is parsed as HTML.
                vh.mContentTextView.setText(text != null ? Html.fromHtml(text) : "");

                if(mPatientAbstractExpanded) {
                    vh.expand();
                } else {
                    vh.collapse();
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPatientAbstractExpanded = !mPatientAbstractExpanded;

                        notifyDataSetChanged();
                    }
                });
            } else if(shiftedPosition == 3) {
                vh.mTitleTextView.setText("Protocol Entry Criteria");

                String text = mResultViewModel.getTrialSummaryViewModel().getProtocolEntryCriteria();
                vh.mContentTextView.setText(text != null ?  Html.fromHtml(text) : "");

                if(mProtocolEntryCriteriaExpanded) {
                    vh.expand();
                } else {
                    vh.collapse();
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mProtocolEntryCriteriaExpanded = !mProtocolEntryCriteriaExpanded;

                        notifyDataSetChanged();
                    }
                });
            } else if(shiftedPosition == 4) {
                vh.mTitleTextView.setText("Objectives");

                String text = mResultViewModel.getTrialSummaryViewModel().getObjectives();
                vh.mContentTextView.setText(text != null ? Html.fromHtml(text) : "");

                if(mObjectivesExpanded) {
                    vh.expand();
                } else {
                    vh.collapse();
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mObjectivesExpanded = !mObjectivesExpanded;

                        notifyDataSetChanged();
                    }
                });
            } else if(shiftedPosition == 5) {
                vh.mTitleTextView.setText("Terms");

                String text = mResultViewModel.getTrialSummaryViewModel().getTerms();
                vh.mContentTextView.setText(text != null ? Html.fromHtml(text) : "");

                if(mTermsExpanded) {
                    vh.expand();
                } else {
                    vh.collapse();
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTermsExpanded = !mTermsExpanded;

                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row covers both the loading state (no model) and the error state.
        int count = 1;

        if(mResultViewModel != null) {
            if (mResultViewModel.getError() != null) {
                count = 1;
            } else {
                // Header, locations toggle and four sections; e.g. with 3 locations open the count
                // is 6 + 3 = 9, positions 0 to 8.
                count = 6;

                if (mStudyLocationsExpanded) {
                    count += mResultViewModel.getTrialSummaryViewModel().getLocations().size();
                }
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type in the loading and error states, since both have exactly
        // one row.
        int viewType = ITEM_VIEW_TYPE_LOADING;

        if(mResultViewModel != null) {
            if (mResultViewModel.getError() != null) {
                viewType = ITEM_VIEW_TYPE_ERROR;
            } else if(position == 0) {
                viewType = ITEM_VIEW_TYPE_HEADER;
            } else if(!mStudyLocationsExpanded || mResultViewModel.getTrialSummaryViewModel().getLocations() == null) {
                viewType = ITEM_VIEW_TYPE_EXPANDABLE_HEADER;
            } else if(position > 1 && position < mResultViewModel.getTrialSummaryViewModel().getLocations().size() + 2) {
                viewType = ITEM_VIEW_TYPE_STUDY_LOCATION;
            } else {
                viewType = ITEM_VIEW_TYPE_EXPANDABLE_HEADER;
            }
        }

        return viewType;
    }
}
