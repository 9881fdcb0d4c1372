/*
 * Base result adapter for the search of a single filter. It keeps the filter model for subclasses,
 * a total result count, and one listener that notifyListener tells about count changes.
 */
package com.obrivik.java.android.app.base.screens.searchresults;

import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;

public abstract class BasicSingleFilterSearchResultsAdapter extends BasicResultAdapter<TrialViewModel> {

    public interface OnAdapterListener {

        void onCountChanged(int total);
    }

    protected TrialFilterViewModel mModel;
    /**
     * -1 marks the total as not known; BasicSearchResultsFragment leaves the tab subtitle unset
     * while the total is negative.
     */
    protected int mTotal = -1;
    protected OnAdapterListener mOnAdapterListener;

    public BasicSingleFilterSearchResultsAdapter(TrialFilterViewModel model) {
        super();
        mModel = model;
    }

    public BasicSingleFilterSearchResultsAdapter(TrialFilterViewModel model, int loadingLayoutResourceId, int failedLayoutResourceId, int emptyLayoutResourceId) {
        super(loadingLayoutResourceId, failedLayoutResourceId, emptyLayoutResourceId, State.LOADING);
        mModel = model;
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setOnAdapterListener(OnAdapterListener listener) {
        mOnAdapterListener = listener;
    }

    protected void notifyListener() {
        if (mOnAdapterListener != null) {
            mOnAdapterListener.onCountChanged(mTotal);
        }
    }

    /**
     * Only stores the value; call notifyListener afterwards so the listener sees the new total.
     */
    public void setTotal(int total) {
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }
}
