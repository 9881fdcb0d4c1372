/*
 * Shows the cancer options as a single-choice RecyclerView list, where each row has the option
 * title and a checkmark. The selection starts as the filter model's current cancer and is kept in
 * mSelectedItem. A row tap toggles that selection, refreshes every row and passes the new
 * selection to the listener. Each bind reads mSelectedItem to choose the checkmark drawable, so
 * the adapter holds the only selection state.
 */
package com.obrivik.java.android.ctis.trialfilter.diagnosis;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.R;

import java.util.ArrayList;

public class DiagnosisFilterOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type getItemViewType reports; onCreateViewHolder returns null for any
     * other value.
     */
    private static final int ITEM_VIEW_TYPE_LIST_ITEM = 1;

    private Context mContext;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * The list is held by reference, and each element is cast to CancerViewModel on bind, so any
     * other IOption type here throws ClassCastException.
     */
    private ArrayList<IOption> mCancerViewModels;

    /**
     * This one selection is shared by all rows, and null means nothing is chosen. Rows are matched
     * with equals, so an equal but distinct instance also shows as selected.
     */
    private CancerViewModel mSelectedItem;
    private DiagnosisSelectionAdapterListener mListener;

    public interface DiagnosisSelectionAdapterListener {
        void onItemSelected(CancerViewModel selectedItem);
    }

    public DiagnosisFilterOptionsAdapter(Context context, TrialFilterViewModel trialFilterViewModel, ArrayList<IOption> cancerViewModels, DiagnosisSelectionAdapterListener listener) {
        mContext = context;
        mTrialFilterViewModel = trialFilterViewModel;
        mCancerViewModels = cancerViewModels;
        mListener = listener;
        // The selection is seeded from the filter so the cancer that is already chosen shows as
        // checked on first display.
        mSelectedItem = mTrialFilterViewModel.getCancer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_VIEW_TYPE_LIST_ITEM) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_filter_single_option, parent, false);
            viewHolder = new SingleOptionViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleOptionViewHolder) {
            // The option is final so the click listener captures this row's option for this
            // binding.
            final CancerViewModel cancerViewModel = (CancerViewModel) mCancerViewModels.get(position);

            SingleOptionViewHolder vh = (SingleOptionViewHolder) holder;
            vh.mTitleTextView.setText(cancerViewModel.getOptionTitle());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected item again clears the selection
                    if (cancerViewModel.equals(mSelectedItem)) {
                        mSelectedItem = null;
                    } else {
                        mSelectedItem = cancerViewModel;
                    }

                    // This rebinds every row, not just the tapped one, so the previously checked
                    // row loses its checkmark in the same pass.
                    notifyDataSetChanged();

                    // The listener receives null when the tap cleared the selection; the filter
                    // model itself is not changed here.
                    if (mListener != null) {
                        mListener.onItemSelected(mSelectedItem);
                    }
                }
            });

            // For example, if row A is tapped and then row B, the refresh shows A unselected and B
            // selected.
            vh.mCheckmarkImageView.setImageResource(cancerViewModel.equals(mSelectedItem) ? R.drawable.ic_single_option_selected : R.drawable.ic_single_option_unselected);
        }
    }

    @Override
    public int getItemCount() {
        return mCancerViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_LIST_ITEM;
    }

    /**
     * Looks up the title and checkmark views once for each inflated row.
     */
    private static class SingleOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private ImageView mCheckmarkImageView;

        public SingleOptionViewHolder(View v) {
            super(v);

            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
            mCheckmarkImageView = (ImageView) v.findViewById(R.id.checkmark_image);
        }
    }
}
