/*
 * Shows a list of options, each with a checkmark, and lets the user turn any number of them on or
 * off. Until setResultViewModel supplies a result, the adapter reports one row of the loading
 * type. After that it reports one list-item row per item of the result. Selections live in a list
 * the adapter owns: row clicks change it, and getSelectedOptions reads it back.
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

import java.util.ArrayList;

public class OptionsMultiSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_LOADING = 0;
    private static final int ITEM_VIEW_TYPE_LIST_ITEM = 1;

    private OptionsResultViewModel mOptionsResultViewModel;
    /**
     * Selected options, compared by their equals methods. It is a copy of the constructor's list,
     * so later changes to the caller's list do not reach it.
     */
    private ArrayList<IOption> mSelectedOptions;

    public OptionsMultiSelectionAdapter(ArrayList<? extends IOption> selectedOptions) {
        mSelectedOptions = new ArrayList<>();
        this.mSelectedOptions.addAll(selectedOptions);
    }

    /**
     * Passing null brings back the single loading row, and any new result rebinds every row.
     */
    public void setResultViewModel(OptionsResultViewModel optionsResultViewModel) {
        this.mOptionsResultViewModel = optionsResultViewModel;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller who changes it changes what the rows
     * show after the next rebind.
     */
    public ArrayList<? extends IOption> getSelectedOptions() {
        return mSelectedOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;

        if (viewType == ITEM_VIEW_TYPE_LIST_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_multi_option, parent, false);
            holder = new MultiOptionViewHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading, parent, false);
            holder = new RecyclerView.ViewHolder(v) {
            };
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind, so only list-item holders are filled.
        if (holder instanceof MultiOptionViewHolder) {
            final IOption option = mOptionsResultViewModel.getItems().get(position);
            MultiOptionViewHolder vh = (MultiOptionViewHolder) holder;
            vh.mTitleTextView.setText(option.getOptionTitle());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contains and remove use equals, so an option that is equal by value to a
                    // selected one counts as selected; for example, a CityViewModel with the same
                    // name.
                    if (mSelectedOptions.contains(option)) {
                        mSelectedOptions.remove(option);
                    } else {
                        mSelectedOptions.add(option);
                    }
                    // Rebinds every row so each checkmark matches the new selection.
                    OptionsMultiSelectionAdapter.this.notifyDataSetChanged();
                }
            });
            vh.mCheckmarkImageView.setImageResource(
                    mSelectedOptions.contains(option) ?
                            R.drawable.ic_multi_option_selected
                            : R.drawable.ic_multi_option_unselected);
        }
    }

    @Override
    public int getItemCount() {
        // An empty result gives zero rows, not a loading row.
        return mOptionsResultViewModel == null ? 1 : mOptionsResultViewModel.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mOptionsResultViewModel == null ? ITEM_VIEW_TYPE_LOADING : ITEM_VIEW_TYPE_LIST_ITEM;
    }

    private static class MultiOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private ImageView mCheckmarkImageView;

        public MultiOptionViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mCheckmarkImageView = (ImageView) v.findViewById(R.id.checkmark_image);
        }
    }
}
