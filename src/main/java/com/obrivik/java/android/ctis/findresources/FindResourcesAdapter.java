/*
 * Drives a fixed eight-row RecyclerView screen for choosing resource filters. The rows are a
 * screen header, three header-and-option pairs for medical category, service type and pathway, and
 * a closing search button. getItemViewType maps each position to one of four view-type constants,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills each row
 * by position. Option rows read their current selections from the shared ResourceFilterViewModel
 * at bind time, so a rebind after the model changes shows the new values. Taps on option rows and
 * on the button are forwarded to the FindResourcesAdapterListener, which decides what happens
 * next.
 */
package com.obrivik.java.android.ctis.findresources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.ResourceFilterViewModel;

public class FindResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks fired from row clicks. The adapter does nothing with a tap itself; it only
     * notifies the listener when one is set.
     */
    public interface FindResourcesAdapterListener {
        void onMedicalCategorySelected();
        void onServiceTypeSelected();
        void onPathwaySelected();
        void onSearch();
    }

    private Context mContext;
    /**
     * Only read by this adapter, never written. Option rows show whatever lists it holds at the
     * moment they are bound.
     */
    private ResourceFilterViewModel mResourceFilterViewModel;
    /**
     * May be null. Every click handler checks it before calling, so with a null listener taps do
     * nothing.
     */
    private FindResourcesAdapterListener mListener;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. Both methods
     * must agree on these values.
     */
    private static final int ITEM_VIEW_TYPE_LIST_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_OPTION_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_OPTION = 3;
    private static final int ITEM_VIEW_TYPE_ACTION_BUTTON = 4;

    public FindResourcesAdapter(Context context, ResourceFilterViewModel resourceFilterViewModel, FindResourcesAdapterListener listener) {
        this.mContext = context;
        this.mResourceFilterViewModel = resourceFilterViewModel;
        this.mListener = listener;
    }

    /**
     * Builds a holder from the layout for viewType. Inflating with attachToRoot false lets
     * RecyclerView attach the row itself. The action button is fully configured here rather than
     * in onBindViewHolder, because its title and click handler depend on neither position nor
     * model, so setting them once per created holder is enough.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_VIEW_TYPE_LIST_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_header, parent, false);
            holder = new ScreenHeaderViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_OPTION_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option_header, parent, false);
            holder = new OptionHeaderViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_OPTION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option, parent, false);
            holder = new OptionViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_ACTION_BUTTON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_action_button, parent, false);
            ActionViewHolder actionViewHolder = new ActionViewHolder(v);
            holder = actionViewHolder;

            actionViewHolder.setTitle("Find Resources");
            actionViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSearch();
                    }
                }
            });
        }

        return holder;
    }

    /**
     * Binds rows by fixed position, matching getItemViewType: 0 is the screen title, 1, 3 and 5
     * are section headers, 2, 4 and 6 are option rows, and 7 needs no binding because the button
     * was set up at creation. Header branches check the holder type before casting. Option
     * branches cast directly, relying on getItemViewType returning ITEM_VIEW_TYPE_OPTION for 2, 4
     * and 6.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            if (holder instanceof ScreenHeaderViewHolder) {
                ScreenHeaderViewHolder screenHeaderViewHolder = (ScreenHeaderViewHolder)holder;
                screenHeaderViewHolder.mTitleTextView.setText("Find Resources by:");
            }
        }

        else if (position == 1) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder)holder;
                optionHeaderViewHolder.mTitleTextView.setText("Medical Category");
            }
        }

        else if (position == 2) {
            // Shows the selected categories joined with ", ", so a list of "A" and "B" becomes "A,
            // B". A null or empty list shows the placeholder instead. setTitle and setPlaceholder
            // each hide the other view, so a recycled holder never shows both.
            OptionViewHolder optionViewHolder = (OptionViewHolder)holder;
            if (mResourceFilterViewModel.getCategories() != null && mResourceFilterViewModel.getCategories().size() > 0) {
                optionViewHolder.setTitle(TextUtils.join(", ", mResourceFilterViewModel.getCategories()));
            }
            else {
                optionViewHolder.setPlaceholder("Select medical category");
            }
            // Loads the arrow drawable without a theme. If it comes back null, setImage hides the
            // image view.
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            // A fresh listener is set on every bind, replacing any left from an earlier binding of
            // a recycled holder. A tap therefore always reaches the callback for this position.
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMedicalCategorySelected();
                    }
                }
            });
        }

        else if (position == 3) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder)holder;
                optionHeaderViewHolder.mTitleTextView.setText("Service Type");
            }
        }

        else if (position == 4) {
            // Same pattern as the category row, using the service list and onServiceTypeSelected.
            OptionViewHolder optionViewHolder = (OptionViewHolder)holder;
            if (mResourceFilterViewModel.getServices() != null && mResourceFilterViewModel.getServices().size() > 0) {
                optionViewHolder.setTitle(TextUtils.join(", ", mResourceFilterViewModel.getServices()));
            }
            else {
                optionViewHolder.setPlaceholder("Select service type");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onServiceTypeSelected();
                    }
                }
            });
        }

        else if (position == 5) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder)holder;
                optionHeaderViewHolder.mTitleTextView.setText("Pathway");
            }
        }

        else if (position == 6) {
            // The pathway row both checks and displays getAudiences(), and a tap calls
            // onPathwaySelected.
            OptionViewHolder optionViewHolder = (OptionViewHolder)holder;
            if (mResourceFilterViewModel.getAudiences() != null && mResourceFilterViewModel.getAudiences().size() > 0) {
                optionViewHolder.setTitle(TextUtils.join(", ", mResourceFilterViewModel.getAudiences()));
            }
            else {
                optionViewHolder.setPlaceholder("Select pathway");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPathwaySelected();
                    }
                }
            });
        }

    }

    /**
     * The row count is always eight, for positions 0 to 7 as laid out in getItemViewType. Adding a
     * row means changing this count, getItemViewType and onBindViewHolder together.
     */
    @Override
    public int getItemCount() {
        return 8;
    }

    /**
     * Maps each fixed position to its view type. RecyclerView only asks for positions below
     * getItemCount, so 0 to 7 covers every request.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_LIST_HEADER;
        }
        else if (position == 1) {
            return ITEM_VIEW_TYPE_OPTION_HEADER;
        }
        else if (position == 2) {
            return ITEM_VIEW_TYPE_OPTION;
        }
        else if (position == 3) {
            return ITEM_VIEW_TYPE_OPTION_HEADER;
        }
        else if (position == 4) {
            return ITEM_VIEW_TYPE_OPTION;
        }
        else if (position == 5) {
            return ITEM_VIEW_TYPE_OPTION_HEADER;
        }
        else if (position == 6) {
            return ITEM_VIEW_TYPE_OPTION;
        }
        else if (position == 7) {
            return ITEM_VIEW_TYPE_ACTION_BUTTON;
        }
        return 0;
    }

    // The view holders
    private static class ScreenHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, yet read directly by the enclosing adapter, which Java allows for members of
         * nested classes.
         */
        private TextView mTitleTextView;

        public ScreenHeaderViewHolder(View v) {
            super(v);
            mTitleTextView = v.findViewById(R.id.title_text);
        }
    }

    private static class OptionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTextView;

        public OptionHeaderViewHolder(View v) {
            super(v);
            mTitleTextView = v.findViewById(R.id.title_text);
        }
    }

    /**
     * Option row with a title, a placeholder and an image. After either text setter runs, exactly
     * one of title and placeholder is visible.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private TextView mPlaceholderTextView;
        private ImageView mImageView;

        public OptionViewHolder(View v) {
            super(v);
            mTitleTextView = v.findViewById(R.id.title_text);
            mPlaceholderTextView = v.findViewById(R.id.placeholder_text);
            mImageView = v.findViewById(R.id.image);
        }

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
         * A null drawable hides the image view, so a recycled row cannot keep showing an image
         * from a previous binding.
         */
        public void setImage(Drawable drawable) {
            if (drawable != null) {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageDrawable(drawable);
            }
            else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for the final button row. Its text and click handler are set only once, in
     * onCreateViewHolder.
     */
    private static class ActionViewHolder extends RecyclerView.ViewHolder {
        public Button mButton;

        public ActionViewHolder(View v) {
            super(v);
            mButton = v.findViewById(R.id.button);
        }

        public void setTitle(String text) {
            mButton.setText(text);
        }
    }
}
