/*
 * Shows a fixed eight-row filter screen for clinical trials: a header, a clear link, five category
 * rows (molecular target, drug, modality, phase, status) and an apply button. getItemViewType maps
 * each position to one of four row kinds, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills each row by position. Two TrialFilterViewModel objects are shared. In the
 * original, a non-empty category locks its row. The copy holds the editable selections that the
 * unlocked rows show and that the clear link resets. Taps on rows and on the button go to
 * AdvancedFilterAdapterListener, which leaves navigation and applying to the host.
 */
package com.obrivik.java.android.ctis.advancedfilter;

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
import android.widget.TextView;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;

import java.util.ArrayList;

public class AdvancedFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds that getItemViewType returns and onCreateViewHolder branches on; the values only
     * need to differ from one another.
     */
    private static final int ITEM_VIEW_TYPE_LIST_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_CLEAR_BUTTON = 2;
    private static final int ITEM_VIEW_TYPE_OPTION = 3;
    private static final int ITEM_VIEW_TYPE_ACTION_BUTTON = 4;

    /**
     * Used only to load the arrow drawable shown on the five category rows.
     */
    private Context mContext;
    /**
     * The adapter only reads this model. Any category with at least one value here is shown
     * dimmed, cannot be tapped, and is left alone by the clear link.
     */
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * The adapter stores a reference to this model, not a copy. The clear link resets its lists,
     * and unlocked rows display whatever it holds at bind time.
     */
    private TrialFilterViewModel mTrialFilterViewModelCopy;
    /**
     * Receives the five category taps and the apply tap.
     */
    private AdvancedFilterAdapterListener mListener;

    public AdvancedFilterAdapter(Context context, TrialFilterViewModel trialFilterViewModel, TrialFilterViewModel trialFilterViewModelCopy, AdvancedFilterAdapterListener listener) {
        mContext = context;
        mTrialFilterViewModel = trialFilterViewModel;
        mTrialFilterViewModelCopy = trialFilterViewModelCopy;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside the four constants, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_VIEW_TYPE_LIST_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_header, parent, false);
            holder = new ScreenHeaderViewHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_CLEAR_BUTTON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_clear_button, parent, false);
            holder = new ClearViewHolder(v);

            ((ClearViewHolder) holder).mClearTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A category is reset in the copy only when the original has nothing for it.
                    // For example, if the original has drugs [X] and the copy has drugs [X] and
                    // phases [P] with the original's phases empty, the copy's phases become an
                    // empty list and its drugs stay [X].
                    if (mTrialFilterViewModel.getTargets() == null || mTrialFilterViewModel.getTargets().size() == 0) {
                        mTrialFilterViewModelCopy.setTargets(new ArrayList<>());
                    }

                    if (mTrialFilterViewModel.getDrugs() == null || mTrialFilterViewModel.getDrugs().size() == 0) {
                        mTrialFilterViewModelCopy.setDrugs(new ArrayList<>());
                    }

                    if (mTrialFilterViewModel.getModalities() == null || mTrialFilterViewModel.getModalities().size() == 0) {
                        mTrialFilterViewModelCopy.setModalities(new ArrayList<>());
                    }

                    if (mTrialFilterViewModel.getPhases() == null || mTrialFilterViewModel.getPhases().size() == 0) {
                        mTrialFilterViewModelCopy.setPhases(new ArrayList<>());
                    }

                    if (mTrialFilterViewModel.getStatuses() == null || mTrialFilterViewModel.getStatuses().size() == 0) {
                        mTrialFilterViewModelCopy.setStatuses(new ArrayList<>());
                    }

                    // Rebinds all eight rows. Cleared categories fall back to their placeholders,
                    // and the clear link's visibility is computed again.
                    notifyDataSetChanged();
                }
            });
        }
        else if (viewType == ITEM_VIEW_TYPE_OPTION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option, parent, false);
            holder = new OptionViewHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_ACTION_BUTTON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_action_button, parent, false);
            holder = new ActionViewHolder(v);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by position and the holders are cast directly. These positions must
        // match getItemViewType and getItemCount, or a cast throws ClassCastException.
        if (position == 0) {
            // List header

            if (holder instanceof ScreenHeaderViewHolder) {
                ScreenHeaderViewHolder screenHeaderViewHolder = (ScreenHeaderViewHolder) holder;
                screenHeaderViewHolder.mTitleTextView.setText("Filter by:");
            }
        }
        else if (position == 1) {
            // Clear button
            ClearViewHolder clearViewHolder = (ClearViewHolder) holder;
            // The link is hidden whenever TrialFilterViewModel.equals reports the two models as
            // equal, so whether it disappears after a clear depends on that equals method.
            clearViewHolder.mClearTextView.setVisibility(
                mTrialFilterViewModel.equals(mTrialFilterViewModelCopy) ? View.GONE : View.VISIBLE
            );
        }
        else if (position == 2) {
            // Molecular target
            OptionViewHolder optionViewHolder = ((OptionViewHolder)holder);
            // A non-empty category in the original locks the row. It is dimmed to 40%, it shows
            // the original's values, and a recycled holder's click listener is removed.
            if (mTrialFilterViewModel.getTargets() != null && mTrialFilterViewModel.getTargets().size() > 0) {
                optionViewHolder.itemView.setAlpha(0.4f);
                optionViewHolder.itemView.setOnClickListener(null);
                optionViewHolder.setTitle("Molecular target: " + TextUtils.join(", ", mTrialFilterViewModel.getTargets()));
            }
            else {
                // An unlocked row shows the copy's values, joined with ", ". For example, targets
                // [A, B] give "Molecular target: A, B". With a null or empty list it shows the
                // placeholder text.
                if (mTrialFilterViewModelCopy.getTargets() != null && mTrialFilterViewModelCopy.getTargets().size() > 0) {
                    optionViewHolder.setTitle("Molecular target: " + TextUtils.join(", ", mTrialFilterViewModelCopy.getTargets()));
                }
                else {
                    optionViewHolder.setPlaceholder("Molecular target");
                }
                // Alpha and the listener are set again because a recycled holder may still carry
                // the 0.4 alpha and the null listener from a locked bind.
                optionViewHolder.itemView.setAlpha(1.0f);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show molecular target selection screen
                        mListener.onMolecularTargetSelected();
                    }
                });
            }

            // The arrow is set on both locked and unlocked rows; setImage hides the ImageView if
            // the drawable is null.
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
        }
        else if (position == 3) {
            // Drug
            OptionViewHolder optionViewHolder = ((OptionViewHolder)holder);
            // Drugs follow the same lock, title and placeholder rule as targets, with the "Drug: "
            // prefix and onDrugsSelected as the tap callback.
            if (mTrialFilterViewModel.getDrugs() != null && mTrialFilterViewModel.getDrugs().size() > 0) {
                optionViewHolder.itemView.setAlpha(0.4f);
                optionViewHolder.itemView.setOnClickListener(null);
                optionViewHolder.setTitle("Drug: " + TextUtils.join(", ", mTrialFilterViewModel.getDrugs()));
            }
            else {
                if (mTrialFilterViewModelCopy.getDrugs() != null && mTrialFilterViewModelCopy.getDrugs().size() > 0) {
                    optionViewHolder.setTitle("Drug: " + TextUtils.join(", ", mTrialFilterViewModelCopy.getDrugs()));
                }
                else {
                    optionViewHolder.setPlaceholder("Drug");
                }
                optionViewHolder.itemView.setAlpha(1.0f);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show drug selection screen
                        mListener.onDrugsSelected();
                    }
                });
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
        }
        else if (position == 4) {
            // Modality
            OptionViewHolder optionViewHolder = ((OptionViewHolder)holder);
            // Modalities follow the same rule, with the "Modality: " prefix.
            if (mTrialFilterViewModel.getModalities() != null && mTrialFilterViewModel.getModalities().size() > 0) {
                optionViewHolder.itemView.setAlpha(0.4f);
                optionViewHolder.itemView.setOnClickListener(null);
                optionViewHolder.setTitle("Modality: " + TextUtils.join(", ", mTrialFilterViewModel.getModalities()));
            }
            else {
                if (mTrialFilterViewModelCopy.getModalities() != null && mTrialFilterViewModelCopy.getModalities().size() > 0) {
                    optionViewHolder.setTitle("Modality: " + TextUtils.join(", ", mTrialFilterViewModelCopy.getModalities()));
                }
                else {
                    optionViewHolder.setPlaceholder("Modality");
                }
                optionViewHolder.itemView.setAlpha(1.0f);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show modality selection screen
                        mListener.onModalitiesSelected();
                    }
                });
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
        }
        else if (position == 5) {
            // Phase
            OptionViewHolder optionViewHolder = ((OptionViewHolder)holder);
            // Phases follow the same rule, with the "Clinical phase: " prefix.
            if (mTrialFilterViewModel.getPhases() != null && mTrialFilterViewModel.getPhases().size() > 0) {
                optionViewHolder.itemView.setAlpha(0.4f);
                optionViewHolder.itemView.setOnClickListener(null);
                optionViewHolder.setTitle("Clinical phase: " + TextUtils.join(", ", mTrialFilterViewModel.getPhases()));
            }
            else {
                if (mTrialFilterViewModelCopy.getPhases() != null && mTrialFilterViewModelCopy.getPhases().size() > 0) {
                    optionViewHolder.setTitle("Clinical phase: " + TextUtils.join(", ", mTrialFilterViewModelCopy.getPhases()));
                }
                else {
                    optionViewHolder.setPlaceholder("Clinical phase");
                }
                optionViewHolder.itemView.setAlpha(1.0f);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show clinical phase selection screen
                        if (mListener != null) {
                            mListener.onPhasesSelected();
                        }
                    }
                });
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
        }
        else if (position == 6) {
            // Status
            OptionViewHolder optionViewHolder = ((OptionViewHolder)holder);
            // Statuses follow the same rule, with the "Trial status: " prefix.
            if (mTrialFilterViewModel.getStatuses() != null && mTrialFilterViewModel.getStatuses().size() > 0) {
                optionViewHolder.itemView.setAlpha(0.4f);
                optionViewHolder.itemView.setOnClickListener(null);
                optionViewHolder.setTitle("Trial status: " + TextUtils.join(", ", mTrialFilterViewModel.getStatuses()));
            }
            else {
                if (mTrialFilterViewModelCopy.getStatuses() != null && mTrialFilterViewModelCopy.getStatuses().size() > 0) {
                    optionViewHolder.setTitle("Trial status: " + TextUtils.join(", ", mTrialFilterViewModelCopy.getStatuses()));
                }
                else {
                    optionViewHolder.setPlaceholder("Trial status");
                }
                optionViewHolder.itemView.setAlpha(1.0f);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show trial status selection screen
                        if (mListener != null) {
                            mListener.onStatusesSelected();
                        }
                    }
                });
            }

            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
        }
        else if (position == 7) {
            // Action button
            ActionViewHolder actionViewHolder = ((ActionViewHolder)holder);

            // The title and listener are reset on every bind. The button only forwards to onApply
            // and leaves it to the listener to decide what is applied.
            actionViewHolder.setTitle("Filter clinical trials");
            actionViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onApply();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // List header, clear button, molecular target, drug, modality, phase, status, action button (8)
        return 8;
    }

    /**
     * One callback per category row plus one for the apply button. The adapter reports only which
     * row was tapped and passes no data.
     */
    public interface AdvancedFilterAdapterListener {
        void onMolecularTargetSelected();
        void onDrugsSelected();
        void onModalitiesSelected();
        void onPhasesSelected();
        void onStatusesSelected();
        void onApply();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 7 have fixed kinds; every other position, including 2 to 6, is an
        // option row.
        int viewType;
        if (position == 0) {
            viewType = AdvancedFilterAdapter.ITEM_VIEW_TYPE_LIST_HEADER;
        }
        else if (position == 1) {
            viewType = AdvancedFilterAdapter.ITEM_VIEW_TYPE_CLEAR_BUTTON;
        }
        else if (position == 7) {
            viewType = AdvancedFilterAdapter.ITEM_VIEW_TYPE_ACTION_BUTTON;
        }
        else {
            viewType = AdvancedFilterAdapter.ITEM_VIEW_TYPE_OPTION;
        }
        return viewType;
    }

    /**
     * Holds the title TextView of view_list_header, looked up by R.id.title_text.
     */
    private static class ScreenHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        public ScreenHeaderViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
        }
    }

    /**
     * Holds the clear link from view_clear_button. The field is public so the adapter can attach
     * the click listener when it creates the holder.
     */
    private static class ClearViewHolder extends RecyclerView.ViewHolder {
        public TextView mClearTextView;

        public ClearViewHolder(View v) {
            super(v);
            mClearTextView = (TextView) v.findViewById(R.id.clear_text);
        }
    }

    /**
     * Holds the title, placeholder and arrow views of view_option. Each of the ids looked up below
     * must exist in that layout.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private TextView mPlaceholderTextView;
        private ImageView mImageView;

        public OptionViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mPlaceholderTextView = (TextView) v.findViewById(R.id.placeholder_text);
            mImageView = (ImageView) v.findViewById(R.id.image);
        }

        /**
         * setTitle and setPlaceholder each show one text view and hide the other, so exactly one
         * is visible after either call. Every bind calls one of them, which keeps recycled rows
         * consistent.
         */
        public void setTitle(String text) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mPlaceholderTextView.setVisibility(View.GONE);
            mTitleTextView.setText(text);
        }

        public void setPlaceholder(String text) {
            mTitleTextView.setVisibility(View.GONE);
            mPlaceholderTextView.setVisibility(View.VISIBLE);
            mPlaceholderTextView.setText(text);
        }

        /**
         * A null drawable hides the image instead of leaving the previous one in place.
         */
        public void setImage(Drawable d) {
            if (d != null) {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageDrawable(d);
            }
            else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the Button of view_action_button. The field is public so the adapter can set its
     * listener on each bind.
     */
    private static class ActionViewHolder extends RecyclerView.ViewHolder {
        public Button mButton;

        public ActionViewHolder(View v) {
            super(v);
            mButton = (Button) v.findViewById(R.id.button);
        }

        public void setTitle(String text) {
            mButton.setText(text);
        }
    }
}
