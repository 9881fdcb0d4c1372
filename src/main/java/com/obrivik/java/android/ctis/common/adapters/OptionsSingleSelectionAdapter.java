/*
 * Shows a list of options where at most one may be chosen, and marks the chosen one with a
 * selected image. Before setResultViewModel gives a result, one loading row is shown; afterwards
 * there is one row per item. Tapping a row selects its option, or clears the selection if that
 * option was already selected. Every row is then rebound and the new selection is reported to the
 * listener, if there is one.
 */
package com.obrivik.java.android.ctis.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;

public class OptionsSingleSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_LOADING = 0;
    private static final int ITEM_VIEW_TYPE_LIST_ITEM = 1;

    private OptionsResultViewModel mOptionsResultViewModel;
    /**
     * Current choice, or null for none; the constructor accepts any starting value, including
     * null.
     */
    private IOption mSelectedOption;
    /**
     * May be null; clicks then still update the selection but notify no one.
     */
    private OptionsSingleSelectionAdapterListener mListener;

    public OptionsSingleSelectionAdapter(IOption selectedOption,
                                         OptionsSingleSelectionAdapterListener listener) {
        this.mSelectedOption = selectedOption;
        this.mListener = listener;
    }

    /**
     * Passing null brings back the single loading row.
     */
    public void setResultViewModel(OptionsResultViewModel optionsResultViewModel) {
        this.mOptionsResultViewModel = optionsResultViewModel;
        this.notifyDataSetChanged();
    }

    public IOption getSelectedOption() {
        return mSelectedOption;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;

        if (viewType == ITEM_VIEW_TYPE_LIST_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_filter_single_option, parent, false);
            holder = new SingleOptionViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading, parent, false);
            holder = new RecyclerView.ViewHolder(v) {
            };
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleOptionViewHolder) {
            final IOption option = mOptionsResultViewModel.getItems().get(position);
            SingleOptionViewHolder vh = (SingleOptionViewHolder) holder;
            vh.mTitleTextView.setText(option.getOptionTitle());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison runs on the row's option, so a null selection is the argument
                    // of equals and never its receiver.
                    if (option.equals(mSelectedOption)) {
                        mSelectedOption = null;
                    } else {
                        mSelectedOption = option;
                    }
                    // Rows are rebound before the listener runs, so the checkmarks already match
                    // the selection when the callback fires.
                    OptionsSingleSelectionAdapter.this.notifyDataSetChanged();
                    if (mListener != null) {
                        // Receives null when the tap cleared the selection.
                        mListener.onOptionSelected(mSelectedOption);
                    }
                }
            });
            vh.mCheckmarkImageView.setImageResource(
                    option.equals(mSelectedOption) ?
                            R.drawable.ic_single_option_selected
                            : R.drawable.ic_single_option_unselected);
        }
    }

    @Override
    public int getItemCount() {
        // An empty result yields zero rows, not a loading row.
        return mOptionsResultViewModel == null ? 1 : mOptionsResultViewModel.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mOptionsResultViewModel == null ? ITEM_VIEW_TYPE_LOADING : ITEM_VIEW_TYPE_LIST_ITEM;
    }

    private static class SingleOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private ImageView mCheckmarkImageView;

        public SingleOptionViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mCheckmarkImageView = (ImageView) v.findViewById(R.id.checkmark_image);
        }
    }

    /**
     * Callback for selection changes; the argument is the new selection, or null when it was
     * cleared.
     */
    public interface OptionsSingleSelectionAdapterListener {
        void onOptionSelected(IOption option);
    }
}
