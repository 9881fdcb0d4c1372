/*
 * Drives a settings-style RecyclerView list that builds an event search filter from an
 * EventFilterViewModel. The list has a title, option rows for medical category and country, extra
 * state and city rows when the country code equals "United States", then a month-range row and a
 * search button. getItemCount and getItemViewType derive the row layout from the model's country,
 * onCreateViewHolder inflates one of five layouts, and onBindViewHolder fills each row from the
 * model by position. Option taps and the search button go to a FindEventsAdapterListener. The two
 * MonthYearPicker dialogs write begin and end dates straight into the model and call
 * notifyDataSetChanged, so every row is rebound from it.
 */
package com.obrivik.java.android.ctis.findevents;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.widgets.MonthYearPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Rows are addressed by fixed positions 0 to 8 rather than by a backing list. getItemViewType and
 * onBindViewHolder hard-code the same position map, so inserting or reordering a row means editing
 * both of them and getItemCount as well.
 */
public class FindEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Filter state read on every bind and written by the date pickers and the clear buttons; the
     * constructor keeps the reference it is given.
     */
    private EventFilterViewModel mEventFilterViewModel;
    /**
     * May be null; every call site checks it first, so taps then do nothing.
     */
    private FindEventsAdapterListener mListener;
    /**
     * Built once in the constructor and shown both from the date text button and from the
     * down-arrow control button.
     */
    private MonthYearPicker mStartDatePicker;
    private MonthYearPicker mEndDatePicker;
    /**
     * Shows a stored date as abbreviated month name plus four-digit year in the device's default
     * locale, matching the month-and-year precision of the pickers.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MMM yyyy");

    public FindEventsAdapter(Context context, EventFilterViewModel eventFilterViewModel, FindEventsAdapterListener listener) {
        mContext = context;
        mEventFilterViewModel = eventFilterViewModel;
        mListener = listener;

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        mStartDatePicker = new MonthYearPicker((Activity)mContext);
        mStartDatePicker.build(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mStartDatePicker.getSelectedYear();
                        int month = mStartDatePicker.getSelectedMonth();
                        Calendar calendar = Calendar.getInstance();
                        // clear() wipes every field of the current time before YEAR and MONTH are
                        // set, so the stored date is the first day of the chosen month at
                        // midnight. Without it the current day and time would remain, and a day
                        // such as the 31st could roll the lenient Calendar into the following
                        // month.
                        calendar.clear();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        mEventFilterViewModel.setBeginDate(calendar.getTime());

                        // Rebinds every row, which is how the dates row picks up the new text and
                        // switches its control button to the clear icon.
                        FindEventsAdapter.this.notifyDataSetChanged();
                    }
                }, null);

        mEndDatePicker = new MonthYearPicker((Activity)mContext);
        mEndDatePicker.build(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mEndDatePicker.getSelectedYear();
                        int month = mEndDatePicker.getSelectedMonth();
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        // Mirrors the begin picker but writes the end date instead.
                        mEventFilterViewModel.setEndDate(calendar.getTime());

                        FindEventsAdapter.this.notifyDataSetChanged();
                    }
                }, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the five ITEM_VIEW_TYPE values produce a holder; getItemViewType returns one of
        // them for every position below getItemCount.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_VIEW_TYPE_LIST_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_header, parent, false);
            viewHolder = new ScreenHeaderViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_OPTION_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option_header, parent, false);
            viewHolder = new OptionHeaderViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_OPTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option, parent, false);
            viewHolder = new OptionViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_DATES_OPTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_event_dates, parent, false);
            viewHolder = new DatesOptionViewHolder(view);
            ((DatesOptionViewHolder)viewHolder).mStartDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStartDatePicker.show();
                }
            });
            ((DatesOptionViewHolder)viewHolder).mEndDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEndDatePicker.show();
                }
            });
        }  else if (viewType == ITEM_VIEW_TYPE_ACTION_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_action_button, parent, false);
            viewHolder = new ActionViewHolder(view);
            ((ActionViewHolder)viewHolder).setTitle("Find Events");
            ((ActionViewHolder)viewHolder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSearch();
                    }
                }
            });
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions 0, 1 and 3 test the holder type before casting. Positions 2 and 4 cast
        // directly and depend on getItemViewType mapping them to ITEM_VIEW_TYPE_OPTION.
        if (position == 0) {
            if (holder instanceof ScreenHeaderViewHolder) {
                ScreenHeaderViewHolder screenHeaderViewHolder = (ScreenHeaderViewHolder) holder;
                screenHeaderViewHolder.mTitleTextView.setText("Find Events by:");
            }
        } else if (position == 1) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder) holder;
                optionHeaderViewHolder.mTitleTextView.setText("Medical Category");
            }
        } else if (position == 2) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // A null or empty category list shows the placeholder; otherwise each category's
            // string form is joined, so two entries A and B display as "A, B".
            if (mEventFilterViewModel.getCategories() != null && mEventFilterViewModel.getCategories().size() > 0) {
                optionViewHolder.setTitle(TextUtils.join(", ", mEventFilterViewModel.getCategories()));
            } else {
                optionViewHolder.setPlaceholder("Select medical category");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            // A fresh click listener is attached on every bind, replacing the one from any earlier
            // binding of this recycled holder.
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onMedicalCategorySelected();
                    }
                }
            });
        } else if (position == 3) {
            if (holder instanceof OptionHeaderViewHolder) {
                OptionHeaderViewHolder optionHeaderViewHolder = (OptionHeaderViewHolder) holder;
                optionHeaderViewHolder.mTitleTextView.setText("Location");
            }
        } else if (position == 4) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mEventFilterViewModel.getCountry() != null) {
                optionViewHolder.setTitle(mEventFilterViewModel.getCountry().toString());
            } else {
                optionViewHolder.setPlaceholder("Select country");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onCountrySelected();
                    }
                }
            });
        } else if (position == 5 && holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mEventFilterViewModel.getState() != null) {
                optionViewHolder.setTitle(mEventFilterViewModel.getState().toString());
            } else {
                optionViewHolder.setPlaceholder("Select state");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onStateSelected();
                    }
                }
            });
        } else if (position == 6 && holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (mEventFilterViewModel.getCity() != null) {
                optionViewHolder.setTitle(mEventFilterViewModel.getCity().toString());
            } else {
                optionViewHolder.setPlaceholder("Select city");
            }
            optionViewHolder.setImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_arrow_right, null));
            optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onCitySelected();
                    }
                }
            });
        } else if (holder instanceof DatesOptionViewHolder) {
            DatesOptionViewHolder datesOptionViewHolder = (DatesOptionViewHolder)holder;
            if (mEventFilterViewModel.getBeginDate() != null) {
                // With a begin date set, the control button becomes a clear button that nulls the
                // date and rebinds. With none, it shows a down arrow that opens the picker, just
                // like tapping the date text.
                datesOptionViewHolder.mStartDateButton.setText(mDateFormat.format(mEventFilterViewModel.getBeginDate()));
                datesOptionViewHolder.mStartDateControlButton.setBackgroundResource(R.drawable.ic_close);
                datesOptionViewHolder.mStartDateControlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEventFilterViewModel.setBeginDate(null);
                        notifyDataSetChanged();
                    }
                });
            } else {
                datesOptionViewHolder.mStartDateButton.setText("Select Date");
                datesOptionViewHolder.mStartDateControlButton.setBackgroundResource(R.drawable.ic_arrow_down);
                datesOptionViewHolder.mStartDateControlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStartDatePicker.show();
                    }
                });
            }
            // The end date follows the same set-or-empty rules, independently of the begin date.
            if (mEventFilterViewModel.getEndDate() != null) {
                datesOptionViewHolder.mEndDateButton.setText(mDateFormat.format(mEventFilterViewModel.getEndDate()));
                datesOptionViewHolder.mEndDateControlButton.setBackgroundResource(R.drawable.ic_close);
                datesOptionViewHolder.mEndDateControlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEventFilterViewModel.setEndDate(null);
                        notifyDataSetChanged();
                    }
                });
            } else {
                datesOptionViewHolder.mEndDateButton.setText("Select Date");
                datesOptionViewHolder.mEndDateControlButton.setBackgroundResource(R.drawable.ic_arrow_down);
                datesOptionViewHolder.mEndDateControlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEndDatePicker.show();
                    }
                });
            }
        }
    }

    /**
     * The same country test is repeated in getItemViewType; both must agree, or a position would
     * be given the wrong layout or bound past the end.
     */
    @Override
    public int getItemCount() {
        // State and city rows are only shown for the United States
        return mEventFilterViewModel.getCountry() != null && "United States".equals(mEventFilterViewModel.getCountry().getCountryCode())
                ? 9
                : 7;
    }

    /**
     * For example, with no country set, position 5 is the dates row and 6 the action button. When
     * the country test passes, those rows shift to 7 and 8, and 5 and 6 become the state and city
     * options.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 matches no ITEM_VIEW_TYPE constant and is kept only for positions past 8, which
        // getItemCount never reports.
        int itemViewType = 0;

        if (position == 0) {
            itemViewType = ITEM_VIEW_TYPE_LIST_HEADER;
        } else if (position == 1) {
            itemViewType = ITEM_VIEW_TYPE_OPTION_HEADER;
        } else if (position == 2) {
            itemViewType = ITEM_VIEW_TYPE_OPTION;
        } else if (position == 3) {
            itemViewType = ITEM_VIEW_TYPE_OPTION_HEADER;
        } else if (position == 4) {
            itemViewType = ITEM_VIEW_TYPE_OPTION;
        } else if (position == 5) {
            if (mEventFilterViewModel.getCountry() != null && "United States".equals(mEventFilterViewModel.getCountry().getCountryCode())) {
                itemViewType = ITEM_VIEW_TYPE_OPTION;
            } else {
                itemViewType = ITEM_VIEW_TYPE_DATES_OPTION;
            }
        } else if (position == 6) {
            if (mEventFilterViewModel.getCountry() != null && "United States".equals(mEventFilterViewModel.getCountry().getCountryCode())) {
                itemViewType = ITEM_VIEW_TYPE_OPTION;
            } else {
                itemViewType = ITEM_VIEW_TYPE_ACTION_BUTTON;
            }
        } else if (position == 7) {
            itemViewType = ITEM_VIEW_TYPE_DATES_OPTION;
        } else if (position == 8) {
            itemViewType = ITEM_VIEW_TYPE_ACTION_BUTTON;
        }

        return itemViewType;
    }

    /**
     * Implemented by the screen that hosts the list; each method runs once per tap, and only when
     * a listener was supplied.
     */
    public interface FindEventsAdapterListener {
        public void onMedicalCategorySelected();
        public void onCountrySelected();
        public void onStateSelected();
        public void onCitySelected();
        public void onSearch();
    }

    /**
     * Holder for position 0, the screen title.
     */
    private static class ScreenHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        public ScreenHeaderViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView)v.findViewById(R.id.title_text);
        }
    }

    private static class OptionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTextView;

        public OptionHeaderViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView)v.findViewById(R.id.title_text);
        }
    }

    /**
     * Shared by the category, country, state and city rows. Title and placeholder occupy the same
     * row, and exactly one is visible after setTitle or setPlaceholder.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private TextView mPlaceholderTextView;
        private ImageView mImageView;

        public OptionViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView)v.findViewById(R.id.title_text);
            mPlaceholderTextView = (TextView)v.findViewById(R.id.placeholder_text);
            mImageView = (ImageView)v.findViewById(R.id.image);
        }

        /**
         * The placeholder is hidden explicitly because a recycled holder may still show it from a
         * previous binding.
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
         * A null drawable hides the icon rather than leaving the previous one visible.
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

    /**
     * Holds both month text buttons and their side control buttons. The text buttons open pickers;
     * the control buttons either clear the date or open the picker, depending on the bound state.
     */
    private static class DatesOptionViewHolder extends RecyclerView.ViewHolder {
        private Button mStartDateButton;
        private Button mStartDateControlButton;
        private Button mEndDateButton;
        private Button mEndDateControlButton;

        public DatesOptionViewHolder(View v) {
            super(v);

            mStartDateButton = (Button)v.findViewById(R.id.start_date_button);
            mStartDateControlButton = (Button)v.findViewById(R.id.start_date_control_button);
            mEndDateButton = (Button)v.findViewById(R.id.end_date_button);
            mEndDateControlButton = (Button)v.findViewById(R.id.end_date_control_button);
        }
    }

    /**
     * Single-button row used for the search action.
     */
    private static class ActionViewHolder extends RecyclerView.ViewHolder {
        private Button mButton;

        public ActionViewHolder(View v) {
            super(v);

            mButton = (Button)v.findViewById(R.id.button);
        }

        public void setTitle(String text) {
            mButton.setText(text);
        }
    }

    /**
     * Distinct view-type ids returned by getItemViewType; none is 0, its fallback value.
     */
    private static final int ITEM_VIEW_TYPE_LIST_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_OPTION_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_OPTION = 3;
    private static final int ITEM_VIEW_TYPE_DATES_OPTION = 4;
    private static final int ITEM_VIEW_TYPE_ACTION_BUTTON = 5;
}
