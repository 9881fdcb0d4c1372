/*
 * Shows a growing list of results followed by one placeholder row for loading or failure, or only
 * an empty row. Drawing the loading row posts performRequest once. The subclass answers with
 * setData, addData or setError, which set the state, tell the optional state listener, release the
 * lock and refresh the list. addData with stayInLoadMode keeps the loading row at the end, so each
 * time that row is drawn the next page is requested.
 */
package com.obrivik.java.android.app.base.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrivik.java.android.app.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicResultAdapter<T> extends BaseAdapter {

    protected ViewGroup parent;
    
    private int mLoadingLayoutId;
    private int mFailedLayoutId;
    private int mEmptyLayoutId;

    private ArrayList<T> mItems;
    private State mState;
    /**
     * Set when a request starts from the loading row or from forceRequest, and cleared by addData
     * and setError; while it is set, performLoad and forceRequest do nothing.
     */
    private boolean mRequestLocker;
    private OnChangeStateListener mOnChangeStateListener;
    
    private Context mContext;

    public BasicResultAdapter() {
        this(State.LOADING);
    }

    public BasicResultAdapter(State state) {
        this(R.layout.view_basic_loading_holder_item, R.layout.view_basic_failed_holder_item, R.layout.view_basic_empty_holder_item, state);
    }

    public BasicResultAdapter(int loadingLayoutId, int failedLayoutId, int emptyLayoutId, State state) {
        this.mLoadingLayoutId = loadingLayoutId;
        this.mFailedLayoutId = failedLayoutId;
        this.mEmptyLayoutId = emptyLayoutId;
        this.mItems = new ArrayList<T>();
        this.mState = state;
    }
    
    public void setOnChangeStateListener(OnChangeStateListener listener) {
        this.mOnChangeStateListener = listener;
    }
    
    public OnChangeStateListener getOnChangeStateListener() {
        return this.mOnChangeStateListener;
    }

    @Override
    public int getCount() {
        int count = mItems.size();
        if (mState == State.FILLED) {
            // do nothing
        } else {
            // The extra row sits at index mItems.size(). For example, 20 items while LOADING give
            // 21 rows, the last being the loading row; in EMPTY there are no items, so the count
            // is 1.
            count += 1;
        }

        return count;
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }
    
    protected List<T> getItems() {
        return mItems;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent and its context are kept from the latest draw, so getContext returns null
        // before the first one.
        this.parent = parent;
        this.mContext = parent.getContext();
        View v;
        // Placeholder rows are inflated anew on every draw and are never taken from convertView.
        if (mState == State.LOADING && position == mItems.size()) {
            v = LayoutInflater.from(parent.getContext()).inflate(mLoadingLayoutId, null);
            if (!mRequestLocker) {
                mRequestLocker = true;
                parent.post(new Runnable() {

                    @Override
                    public void run() {
                        performRequest();
                    }
                });
            }
        } else if (mState == State.FAILED && position == mItems.size()) {
            v = LayoutInflater.from(parent.getContext()).inflate(mFailedLayoutId, null);
            v.findViewById(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    performLoad();
                }
            });
        } else if (mState == State.EMPTY) {
            v = LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, null);
        } else {
            v = updateItemView(position, getItem(position), convertView);
        }

        return v;
    }

    protected abstract void performRequest();
    
    protected abstract View updateItemView(int position, T item, View convertView);

    protected void setData(List<T> items) {
        mItems.clear();
        addData(items, false);
    }
    
    protected void addData(List<T> items, boolean stayInLoadMode) {
        mItems.addAll(items);
        if (stayInLoadMode) {
            mState = State.LOADING;
        } else {
            if (mItems.size() > 0) {
                mState = State.FILLED;
            } else {
                mState = State.EMPTY;
            }
        }
    
        // The listener hears the new state before the lock is released and before the list is
        // refreshed.
        if (mOnChangeStateListener != null) {
            mOnChangeStateListener.onChangeState(this, mState);
        }
    
        mRequestLocker = false;
    
        notifyDataSetChanged();
    }
    
    protected void setError(Exception exception) {
        mState = State.FAILED;
    
        if (mOnChangeStateListener != null) {
            mOnChangeStateListener.onChangeState(this, mState);
        }
    
        mRequestLocker = false;
        
        notifyDataSetChanged();
    }
    
    protected void performLoad() {
        // Does not take the lock itself: it switches to LOADING and refreshes, and the loading row
        // then posts the request. Items already loaded stay in place above that row.
        if (!mRequestLocker) {
            mState = State.LOADING;
    
            if (mOnChangeStateListener != null) {
                mOnChangeStateListener.onChangeState(this, mState);
            }
    
            notifyDataSetChanged();
        }
    }
    
    public State getState() {
        return mState;
    }
    
    protected Context getContext() {
        return mContext;
    }
    
    protected void forceRequest() {
        // Starts a request directly, without changing the state or showing the loading row.
        if (!mRequestLocker) {
            mRequestLocker = true;
            performRequest();
        }
    }
    
    public enum State {
        LOADING, FAILED, EMPTY, FILLED
    }
    
    public interface OnChangeStateListener {
        public void onChangeState(BasicResultAdapter adapter, State state);
    }
}
