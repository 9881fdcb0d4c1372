/*
 * Builds the Find Trials filter list as a fixed sequence of rows whose content comes from a shared
 * TrialFilterViewModel and two loading flags. getItemViewType maps each position to a row type,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder fills the
 * row for its position, so these three methods and getItemCount must agree on the same position
 * layout. The collapsed list has 8 rows and ends in the search button at position 7. Expanding
 * inserts five filter rows at 7 to 11 and moves the search button to 12, for 13 rows. Row taps are
 * passed to FindTrialsAdapterListener, while the clear row and the expand toggle change the
 * adapter's own state and rebind the whole list.
 */
package com.obrivik.java.android.ctis.findtrials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.CurrentGeocodeResultViewModel.LocationState;

import java.util.ArrayList;

/**
 * Provides the UI for the Find Trials screen, including the screen header and the dynamic list of
 * filter options.
 */
public class FindTrialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. The cancer and
     * location rows share PRELOADING_OPTION, and the five filter rows share SUB_OPTION, so
     * RecyclerView may reuse one holder across rows of the same type.
     */
    private static final int ITEM_VIEW_TYPE_LIST_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_OPTION_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_OPTION = 3;
    private static final int ITEM_VIEW_TYPE_SUB_OPTION = 4;
    private static final int ITEM_VIEW_TYPE_CLEAR_BUTTON = 5;
    private static final int ITEM_VIEW_TYPE_ACTION_BUTTON = 6;
    private static final int ITEM_VIEW_TYPE_PRELOADING_OPTION = 7;

    /**
     * Used to load strings and drawables while binding.
     */
    private Context mContext;
    private FindTrialsAdapter.FindTrialsAdapterListener mListener;
    /**
     * Shared filter state: binding reads it to label rows, and the clear row and the location pin
     * write to it.
     */
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * Whether the five extra filter rows are shown; it sets getItemCount to 13 when true or 8 when
     * false, and decides what position 7 holds.
     */
    private boolean mExpanded = false;
    /**
     * Until true, the cancer row shows a spinner and ignores taps.
     */
    private boolean mDiseaseListReady = false;
    /**
     * Only LOADING changes the location row, where it replaces the text with a spinner.
     */
    private LocationState mLocationState = LocationState.DEFAULT;

    /**
     * expanded sets the starting layout; for example, false gives the 8-row list with the search
     * button at position 7.
     */
    public FindTrialsAdapter(Context context, TrialFilterViewModel trialFilterViewModel, FindTrialsAdapterListener listener, boolean expanded) {
        mContext = context;
        mTrialFilterViewModel = trialFilterViewModel;
        mListener = listener;
        mExpanded = expanded;
    }

    /**
     * Rebinds every row, not only the cancer row, so that row's spinner gives way to the chosen
     * cancer or the placeholder, and its taps start reaching the listener.
     */
    public void setDiseaseListReady(boolean ready) {
        mDiseaseListReady = ready;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the whole list; the location row then shows a spinner for LOADING and otherwise
     * shows the geocode text or the placeholder.
     */
    public void setLocationState(LocationState locationState) {
        mLocationState = locationState;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type not matched below; getItemViewType gives one of the seven ids for
        // each position below getItemCount.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_VIEW_TYPE_LIST_HEADER) {
            View manualTopListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_header, parent, false);
            viewHolder = new ScreenHeaderViewHolder(manualTopListItem);

        } else if (viewType == ITEM_VIEW_TYPE_OPTION_HEADER) {
            View topListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option_header, parent, false);
            viewHolder = new OptionHeaderViewHolder(topListItem);

        } else if (viewType == ITEM_VIEW_TYPE_OPTION) {
            View topListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option, parent, false);
            viewHolder = new OptionViewHolder(topListItem);

        } else if (viewType == ITEM_VIEW_TYPE_SUB_OPTION) {
            View topListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sub_option, parent, false);
            // Filter rows reuse OptionViewHolder with a different layout, which is expected to
            // hold the same title_text, placeholder_text and image ids.
            viewHolder = new OptionViewHolder(topListItem);

        } else if (viewType == ITEM_VIEW_TYPE_CLEAR_BUTTON) {
            View clearButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_clear_button, parent, false);
            viewHolder = new ClearViewHolder(clearButton);
            ((ClearViewHolder) viewHolder).mClearTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the five extra filter lists are emptied, and the cancer and geocode
                    // choices are kept. Each list is replaced with a new empty list rather than
                    // null.
                    mTrialFilterViewModel.setTargets(new ArrayList<>());
                    mTrialFilterViewModel.setDrugs(new ArrayList<>());
                    mTrialFilterViewModel.setModalities(new ArrayList<>());
                    mTrialFilterViewModel.setPhases(new ArrayList<>());
                    mTrialFilterViewModel.setStatuses(new ArrayList<>());

                    // The rebind hides the clear row again, since all five lists are now empty,
                    // and returns the filter rows to their placeholders.
                    notifyDataSetChanged();
                }
            });

        } else if (viewType == ITEM_VIEW_TYPE_ACTION_BUTTON) {
            View topListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_action_button, parent, false);
            viewHolder = new ActionViewHolder(topListItem);

        } else if (viewType == ITEM_VIEW_TYPE_PRELOADING_OPTION) {
            View topListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_option_preloading, parent, false);
            viewHolder = new PreloadingOptionViewHolder(topListItem);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Rows are chosen by position. The casts below that skip instanceof rely on
        // getItemViewType having created the matching holder for that position, so positions, view
        // types and getItemCount must change together.
        if (position == 0) {
            if (holder instanceof ScreenHeaderViewHolder) {
                ScreenHeaderViewHolder screenHeaderViewHolder = (ScreenHeaderViewHolder) holder;
                screenHeaderViewHolder.mTitleTextView.setText(R.string.find_trials_title);
            }
        } else if (position == 1) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder) holder;
                optionHeaderViewHolder.mTitleTextView.setText(R.string.find_trials_cancer_type);
            }
        } else if (position == 2) {
            // The spinner wins: until the disease list is ready, it hides any cancer that is
            // already chosen.
            PreloadingOptionViewHolder optionViewHolder = (PreloadingOptionViewHolder) holder;
            if (!mDiseaseListReady) {
                optionViewHolder.showSpinner();
            } else if (mTrialFilterViewModel.getCancer() != null) {
                optionViewHolder.setTitle(mTrialFilterViewModel.getCancer().getOptionTitle());
            } else {
                optionViewHolder.setPlaceholder("Select cancer type");
            }
            // A holder recycled from the location row still has its pin and the pin's listener.
            optionViewHolder.setImage(null);
            optionViewHolder.mImageView.setOnClickListener(null);

            // Set listener.
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made while loading are dropped, not queued.
                    if (mDiseaseListReady) {
                        if (mListener != null) {
                            mListener.onCancerTypeSelected();
                        }
                    }
                }
            });

        } else if (position == 3) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder) holder;
                optionHeaderViewHolder.mTitleTextView.setText(R.string.find_trials_location);
            }
        } else if (position == 4) {
            PreloadingOptionViewHolder optionViewHolder = (PreloadingOptionViewHolder) holder;

            // LOADING hides both title and placeholder even when a geocode is already set.
            if (mLocationState == LocationState.LOADING) {
                optionViewHolder.showSpinner();

            } else if (mTrialFilterViewModel.getGeocode() != null) {
                // The label is whatever the geocode's toString returns.
                optionViewHolder.setTitle(mTrialFilterViewModel.getGeocode().toString());

            } else {
                optionViewHolder.setPlaceholder("Enter a location...");
            }

            // The pin is loaded and set on every bind, which also undoes the setImage(null) the
            // cancer row applies to a shared holder.
            Drawable locationPin = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_pin, null);
            optionViewHolder.setImage(locationPin);
            optionViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The geocode is cleared only when a listener is present. The row is not
                        // rebound here, so its label changes on the next rebind, for example
                        // through setLocationState.
                        mTrialFilterViewModel.setGeocode(null);
                        mListener.onLocationRequested();
                    }
                }
            });

            // Set listener.
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onLocationSelected();
                    }
                }
            });

        } else if (position == 5) {
            ClearViewHolder clearViewHolder = (ClearViewHolder) holder;

            // Shown when any of the five lists is non-null and non-empty. Example: targets null,
            // drugs ["x"], others empty; the drugs check passes and the row shows. Cancer and
            // geocode don't count.
            if ((mTrialFilterViewModel.getTargets() != null && (mTrialFilterViewModel.getTargets().size() > 0))
                || (mTrialFilterViewModel.getDrugs() != null && (mTrialFilterViewModel.getDrugs().size() > 0))
                || (mTrialFilterViewModel.getModalities() != null && (mTrialFilterViewModel.getModalities().size() > 0))
                || (mTrialFilterViewModel.getPhases() != null && (mTrialFilterViewModel.getPhases().size() > 0))
                || (mTrialFilterViewModel.getStatuses() != null && (mTrialFilterViewModel.getStatuses().size() > 0))) {
                clearViewHolder.mClearTextView.setVisibility(View.VISIBLE);

            } else {
                clearViewHolder.mClearTextView.setVisibility(View.GONE);
            }
        } else if (position == 6) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.setPlaceholder(mContext.getString(R.string.find_trials_additional_search_options));
            // Minus while expanded, plus while collapsed.
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), mExpanded ? R.drawable.ic_minus : R.drawable.ic_plus, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping changes getItemCount between 8 and 13 and changes what position 7
                    // holds, so every row is rebound. The listener is told only after the list has
                    // been notified.
                    mExpanded = !mExpanded;

                    notifyDataSetChanged();

                    if (mListener != null) {
                        if (mExpanded) {
                            mListener.onExpand();
                        } else {
                            mListener.onCollapse();
                        }
                    }
                }
            });

        } else if (position == 7 && mExpanded) {
            // Position 7 is the first filter row when expanded but the search button when
            // collapsed; getItemViewType makes the same split.
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;

            if (mTrialFilterViewModel.getTargets() != null && mTrialFilterViewModel.getTargets().size() > 0) {
                // Example: targets ["A", "B"] gives "Molecular target: A, B"; TextUtils.join uses
                // each element's toString.
                optionViewHolder.setTitle("Molecular target: " + TextUtils.join(", ", mTrialFilterViewModel.getTargets()));

            } else {
                optionViewHolder.setPlaceholder("Select molecular target");
            }

            // The arrow is set on every bind, so an image left on a recycled holder is replaced.
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onMolecularTargetSelected();
                    }
                }
            });
        } else if (position == 7 && !mExpanded) {
            // Collapsed search button; it calls the same onSearch as position 12.
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.setTitle(mContext.getString(R.string.find_trials_search_button));
            actionViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSearch();
                    }
                }
            });
        } else if (position == 8 && mExpanded) {
            // The drugs, modalities, phases and statuses rows follow the targets row: the joined
            // list as title or else a placeholder, an arrow image, and one listener call.
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mTrialFilterViewModel.getDrugs() != null && mTrialFilterViewModel.getDrugs().size() > 0) {
                optionViewHolder.setTitle("Drug: " + TextUtils.join(", ", mTrialFilterViewModel.getDrugs()));
            } else {
                optionViewHolder.setPlaceholder("Select drug");
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDrugsSelected();
                    }
                }
            });
        } else if (position == 9 && mExpanded) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mTrialFilterViewModel.getModalities() != null && mTrialFilterViewModel.getModalities().size() > 0) {
                optionViewHolder.setTitle("Modality: " + TextUtils.join(", ", mTrialFilterViewModel.getModalities()));
            } else {
                optionViewHolder.setPlaceholder("Select modality");
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onModalitiesSelected();
                    }
                }
            });
        } else if (position == 10 && mExpanded) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mTrialFilterViewModel.getPhases() != null && mTrialFilterViewModel.getPhases().size() > 0) {
                optionViewHolder.setTitle("Clinical phase: " + TextUtils.join(", ", mTrialFilterViewModel.getPhases()));
            } else {
                optionViewHolder.setPlaceholder("Select clinical phase");
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPhasesSelected();
                    }
                }
            });
        } else if (position == 11 && mExpanded) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mTrialFilterViewModel.getStatuses() != null && mTrialFilterViewModel.getStatuses().size() > 0) {
                optionViewHolder.setTitle("Trial status: " + TextUtils.join(", ", mTrialFilterViewModel.getStatuses()));
            } else {
                optionViewHolder.setPlaceholder("Select trial status");
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onStatusesSelected();
                    }
                }
            });
        } else if (position == 12) {
            // Reached only when expanded, because the collapsed count is 8.
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.setTitle(mContext.getString(R.string.find_trials_search_button));
            actionViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSearch();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Collapsed rows: screen header, cancer header and row, location header and row, clear
        // row, toggle, and search. Expanding adds the five filter rows.
        return mExpanded ? 13 : 8;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is returned for a position not matched below; every position below getItemCount is
        // matched.
        int itemViewType = 0;

        if (position == 0) {
            itemViewType = ITEM_VIEW_TYPE_LIST_HEADER;
        } else if (position == 1) {
            itemViewType = ITEM_VIEW_TYPE_OPTION_HEADER;

        } else if (position == 2) {
            itemViewType = ITEM_VIEW_TYPE_PRELOADING_OPTION;

        } else if (position == 3) {
            itemViewType = ITEM_VIEW_TYPE_OPTION_HEADER;

        } else if (position == 4) {
            itemViewType = ITEM_VIEW_TYPE_PRELOADING_OPTION;

        } else if (position == 5) {
            itemViewType = ITEM_VIEW_TYPE_CLEAR_BUTTON;
        } else if (position == 6) {
            itemViewType = ITEM_VIEW_TYPE_OPTION;
        } else if (position == 7 && mExpanded) {
            itemViewType = ITEM_VIEW_TYPE_SUB_OPTION;
        } else if (position == 7 && !mExpanded) {
            itemViewType = ITEM_VIEW_TYPE_ACTION_BUTTON;
        } else if (position == 8 && mExpanded) {
            itemViewType = ITEM_VIEW_TYPE_SUB_OPTION;
        } else if (position == 9 && mExpanded) {
            itemViewType = ITEM_VIEW_TYPE_SUB_OPTION;
        } else if (position == 10) {
            itemViewType = ITEM_VIEW_TYPE_SUB_OPTION;
        } else if (position == 11) {
            itemViewType = ITEM_VIEW_TYPE_SUB_OPTION;
        } else if (position == 12) {
            itemViewType = ITEM_VIEW_TYPE_ACTION_BUTTON;
        }

        return itemViewType;
    }

    private static class ScreenHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        public ScreenHeaderViewHolder(View view) {
            super(view);
            mTitleTextView = (TextView) view.findViewById(R.id.title_text);
        }
    }

    private static class OptionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTextView;

        public OptionHeaderViewHolder(final View optionHeaderView) {
            super(optionHeaderView);

            mTitleTextView = (TextView) optionHeaderView.findViewById(R.id.title_text);
        }
    }

    /**
     * A row that shows either a title or a placeholder, never both, plus an optional image.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTitleTextView;
        protected TextView mPlaceholderTextView;
        protected ImageView mImageView;

        public OptionViewHolder(final View optionView) {
            super(optionView);

            mTitleTextView = (TextView) optionView.findViewById(R.id.title_text);
            mPlaceholderTextView = (TextView) optionView.findViewById(R.id.placeholder_text);
            mImageView = (ImageView) optionView.findViewById(R.id.image);
        }

        public void setTitle(String title) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mPlaceholderTextView.setVisibility(View.GONE);

            mTitleTextView.setText(title);
        }

        public void setPlaceholder(String placeholder) {
            mTitleTextView.setVisibility(View.GONE);
            mPlaceholderTextView.setVisibility(View.VISIBLE);

            mPlaceholderTextView.setText(placeholder);
        }

        /**
         * null hides the view but leaves its previous drawable in place until a non-null one is
         * set.
         */
        public void setImage(Drawable drawable) {
            if (drawable != null) {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageDrawable(drawable);

            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    // This option view holder allows for a spinner.
    private static class PreloadingOptionViewHolder extends OptionViewHolder {
        /**
         * Expected in the preloading layout; showSpinner and both setters use it.
         */
        private ProgressBar mProgressBar;

        public PreloadingOptionViewHolder(final View optionView) {
            super(optionView);

            mProgressBar = (ProgressBar) optionView.findViewById(R.id.progress_bar);
        }

        /**
         * Leaves the image alone; the cancer and location binds set it after this call.
         */
        public void showSpinner() {
            mTitleTextView.setVisibility(View.GONE);
            mPlaceholderTextView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void setTitle(String title) {
            // Showing any text ends the spinner, so calling either setter after showSpinner swaps
            // the spinner for text.
            super.setTitle(title);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void setPlaceholder(String placeholder) {
            super.setPlaceholder(placeholder);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Its text view is both the tap target and what binding shows or hides; visibility is set on
     * the text view, not on the whole row.
     */
    private static class ClearViewHolder extends RecyclerView.ViewHolder {
        public TextView mClearTextView;

        public ClearViewHolder(final View view) {
            super(view);
            mClearTextView = (TextView) view.findViewById(R.id.clear_text);
        }
    }

    /**
     * Taps are taken on the button, not on the row view.
     */
    private static class ActionViewHolder extends RecyclerView.ViewHolder {
        public Button mButton;

        public ActionViewHolder(final View view) {
            super(view);
            mButton = (Button) view.findViewById(R.id.button);
        }

        public void setTitle(String title) {
            mButton.setText(title);
        }
    }

    /**
     * Callbacks for row taps. The adapter checks for a null listener before every call, so a null
     * listener only stops these calls; the toggle and the clear row still work.
     */
    public interface FindTrialsAdapterListener {
        /**
         * onCollapse and onExpand come after mExpanded has flipped and the list has been notified.
         */
        void onCollapse();

        void onExpand();

        void onCancerTypeSelected();

        void onLocationSelected();

        /**
         * Called from the location pin after the filter's geocode has been set to null.
         */
        void onLocationRequested();

        void onMolecularTargetSelected();

        void onDrugsSelected();

        void onModalitiesSelected();

        void onPhasesSelected();

        void onStatusesSelected();

        /**
         * Sent by both search buttons, at position 7 when collapsed and at 12 when expanded.
         */
        void onSearch();
    }
}
