/*
 * Backs an AdapterView with a list of items, a selection and a state. In every state except FILLED
 * it shows a single placeholder row: waiting, loading, failed or empty. The first getView call
 * captures the parent as the list view and registers the adapter as its click listener. Drawing
 * the loading row posts performRequest once, and the subclass answers with setData or setError,
 * which only take effect while the list is attached. Clicks toggle the selection in single or
 * multiple mode, and subclasses can merge the selection into new results.
 */
package com.obrivik.java.android.app.base.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obrivik.java.android.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Common selection adapter.
 * 
 * @param <T>
 *            the type of items
 */
public abstract class AbsSelectionAdapter<T extends Comparable> extends BaseAdapter implements AdapterView.OnItemClickListener {

    protected abstract void performRequest();

    protected abstract View updateItemView(View convertView, T item, int position, boolean isOn);

    protected ArrayList<T> items = new ArrayList<T>();
    /**
     * Kept across loads. The single-item constructor starts it with that item, or empty when the
     * item is null; the list constructor copies the given list.
     */
    protected ArrayList<T> selectedItems;
    protected boolean multipleChoice;

    protected AbsSelectionAdapter<T>.Holders holders;

    private State mState;

    /**
     * Set when the loading row posts a request, so redraws during loading do not post another one;
     * cleared by setData, setError, performLoad and performWait.
     */
    private boolean mRequestLocker;
    private AdapterView mListView;

    public AbsSelectionAdapter(T item, State state, boolean multipleChoice) {
        selectedItems = new ArrayList<T>();
        if (item != null) {
            selectedItems.add(item);
        }
        mState = state;
        this.multipleChoice = multipleChoice;
        holders = new Holders();
    }

    public AbsSelectionAdapter(List<T> items, State state, boolean multipleChoice) {
        selectedItems = new ArrayList<T>(items);
        mState = state;
        this.multipleChoice = multipleChoice;
        holders = new Holders();
    }

    @Override
    public int getCount() {
        // Outside FILLED the list has exactly one row, the placeholder.
        return mState == State.FILLED ? items.size() : 1;
    }

    @Override
    public T getItem(int position) {
        return mState == State.FILLED && position > -1 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (mListView == null) {
            mListView = (AdapterView) parent;
            holders.setContext(mListView.getContext());
            mListView.setOnItemClickListener(this);
        }

        View v;
        if (mState == State.WAITING) {
            v = holders.getHolderView(convertView, Holders.TYPE_WAITING);
        } else if (mState == State.FAILED) {
            v = holders.getHolderView(convertView, Holders.TYPE_FAILED);
        } else if (mState == State.EMPTY) {
            v = holders.getHolderView(convertView, Holders.TYPE_EMPTY);
        } else if (mState == State.LOADING) {
            v = holders.getHolderView(convertView, Holders.TYPE_LOADING);
            if (!mRequestLocker) {
                mRequestLocker = true;
                // Posting runs the request later on the list's thread, after getView has returned.
                mListView.post(new Runnable() {

                    @Override
                    public void run() {
                        performRequest();
                    }
                });
            }
        } else if (mState == State.FILLED) {
            // isOn tells the subclass whether this row's item is in the selection.
            v = updateItemView(convertView, getItem(position), position, selectedItems.contains(getItem(position)));
        } else {
            // Reached only when the state is null, since every enum value is handled above.
            throw new IllegalStateException();
        }

        return v;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mListView != null) {
            // Dropping the list makes setData and setError drop their answer (releasing the lock),
            // makes performLoad and performWait no-ops, and makes getHandler return null, until
            // getView runs again.
            mListView.setOnItemClickListener(null);
        }
        mListView = null;
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mState == State.FILLED) {
            T item = getItem(position);
            boolean selected = selectedItems.contains(item);
            // In single-choice mode the selection is emptied first. For example, with [A]
            // selected, clicking A leaves [] and clicking B leaves [B].
            if (!multipleChoice) {
                selectedItems.clear();
            }
            if (selected) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }

            // selected is passed inverted, so the hook receives the item's new state.
            handleItemClick(getItem(position), position, !selected);

            notifyDataSetChanged();
        }
    }

    public List<T> getSelectedItems() {
        // Returns the adapter's own list rather than a copy, and null outside FILLED.
        return mState == State.FILLED ? selectedItems : null;
    }

    /**
     * Hook for subclasses to commit the current selection.
     */
    public void commit() {}

    protected void setData(List<T> items) {
        if (mListView != null) {
            this.items.clear();
            // The merge may insert selected items into the given list, so callers must pass a
            // mutable list.
            this.items.addAll(handleMergeItems(items));
            if (this.items.size() > 0) {
                mState = State.FILLED;
            } else {
                mState = State.EMPTY;
            }
            notifyDataSetChanged();
        }
        // Released even when the list was detached, so the loading row requests again once shown.
        mRequestLocker = false;

    }

    protected void setError(Exception exception) {
        if (mListView != null) {
            items.clear();
            mState = State.FAILED;
            notifyDataSetChanged();
        }
        mRequestLocker = false;
    }

    protected void performLoad() {
        if (mListView != null) {
            items.clear();
            mState = State.LOADING;
            notifyDataSetChanged();
            // Releasing the lock lets the loading row post a new request the next time it is
            // drawn.
            mRequestLocker = false;
        }
    }

    protected void performWait() {
        if (mListView != null) {
            items.clear();
            mState = State.WAITING;
            notifyDataSetChanged();
            mRequestLocker = false;
        }
    }

    protected Context getContext() {
        return mListView == null ? null : mListView.getContext();
    }

    protected Handler getHandler() {
        return mListView == null ? null : mListView.getHandler();
    }

    protected void handleItemClick(T model, int position, boolean selected) {}

    protected List<T> handleMergeItems(List<T> items) {
        // Each selected item missing from the result is inserted at the front. With [X, Y]
        // selected and both absent, the list becomes [Y, X, ...].
        for (T selectedItem : selectedItems) {
            if (!items.contains(selectedItem)) {
                items.add(0, selectedItem);
            }
        }
        return items;
    }

    protected State getState() {
        return mState;
    }

    protected class Holders {
        public static final int TYPE_WAITING = 1;
        public static final int TYPE_LOADING = 2;
        public static final int TYPE_FAILED = 3;
        public static final int TYPE_EMPTY = 4;

        protected Context context;

        protected void setContext(Context context) {
            this.context = context;
        }

        /**
         * A view's id records which placeholder type it was inflated for, so a recycled view is
         * reused only for the same type. Ids 1 to 4 mark the four types, and an unknown type
         * returns null.
         */
        protected View getHolderView(View convertView, int type) {
            View v = null;
            if (convertView == null || convertView.getId() != type) {
                if (type == TYPE_WAITING) {
                    v = LayoutInflater.from(context).inflate(R.layout.view_basic_waiting_holder_item, null);
                    v.setId(type);
                } else if (type == TYPE_LOADING) {
                    v = LayoutInflater.from(context).inflate(R.layout.view_basic_loading_holder_item, null);
                    v.setId(type);
                } else if (type == TYPE_FAILED) {
                    v = LayoutInflater.from(context).inflate(R.layout.view_basic_failed_holder_item, null);
                    // The failed row's refresh button restarts loading through performLoad.
                    v.findViewById(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            performLoad();
                        }
                    });
                    v.setId(type);
                } else if (type == TYPE_EMPTY) {
                    v = LayoutInflater.from(context).inflate(R.layout.view_basic_empty_holder_item, null);
                    v.setId(type);
                }
            } else {
                v = convertView;
            }
            return v;
        }
    }


    public enum State {
        WAITING, LOADING, FAILED, EMPTY, FILLED
    }
}
