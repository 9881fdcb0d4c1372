/*
 * Extends the selection adapter with a search query and a set of tags that outlives each result
 * list. refresh stores the query and reloads only after 700 ms without another call. performLoad
 * empties the visible selection, and when results arrive handleMergeItems reselects every result
 * that is already a tag. Clicks keep the tags in step with the selection and report each change to
 * the set-change listener. The tag count and tag values are exposed to a tag view.
 */
package com.obrivik.java.android.app.base.common;

import android.os.Handler;

import com.obrivik.java.android.app.widgets.TagHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Common selection adapter which performs a query and can deal with multiple selection.
 * Calls {@link #performLoad()} in 0.7 second after the last query request.
 *
 * @param <T> the type of items
 */
public abstract class AbsMultipleQuerySelectionAdapter<T extends Comparable<T>> extends AbsSelectionAdapter<T> implements IParameterizedRefresh,
        TagHost.TagHostAdapter {
    
    protected String query = "";
    protected List<T> tags = new ArrayList<T>();
    
    protected OnSetChangeListener onSetChangeListener;
    
    public AbsMultipleQuerySelectionAdapter(T item, State state, boolean multipleChoice) {
        super(item, state, multipleChoice);
    }
    
    public AbsMultipleQuerySelectionAdapter(List<T> items, State state, boolean multipleChoice) {
        super(items, state, multipleChoice);
    }
    
    @Override
    protected List<T> handleMergeItems(List<T> items) {
        items = super.handleMergeItems(items);
        
        T item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            // Tags persist across queries, while selectedItems covers only rows in the current
            // result, so a tag that shows up in a new result is marked selected again.
            if (tags.contains(item) && !selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }
        return items;
    }
    
    @Override
    protected void performLoad() {
        // Cleared so that the base merge does not prepend selections from the previous query; the
        // selection is rebuilt from the tags instead.
        selectedItems.clear();
        super.performLoad();
    }
    
    @Override
    public void refresh(String query) {
        this.query = query;
        
        Handler handler = getHandler();
        // Without an attached list there is no handler, and the query is only stored.
        if (handler != null) {
            // Removing the pending runnable and cancelling outstanding PendingCall objects
            // restarts the delay, so only the last call in a burst loads.
            handler.removeCallbacks(mRunnable);
            PendingCall.cancel();
            // Queries of zero or one character show the waiting row instead of loading.
            if (query.length() > 1) {
                handler.postDelayed(mRunnable, 700);
            } else {
                performWait();
            }
        }
    }
    
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            performLoad();
        }
    };
    
    @Override
    protected void handleItemClick(T model, int position, boolean selected) {
        super.handleItemClick(model, position, selected);
        
        // In single-choice mode the tag set is emptied first. For example, with tags [A], a click
        // on B fires onClear, then the tags become [B] and onAdd(B) fires.
        if (!multipleChoice) {
            tags.clear();
            
            if (onSetChangeListener != null) {
                onSetChangeListener.onClear(this, null);
            }
        }
        
        if (selected) {
            if (!tags.contains(model)) {
                tags.add(model);
                
                if (onSetChangeListener != null) {
                    onSetChangeListener.onAdd(this, model);
                }
            }
        } else {
            if (tags.contains(model)) {
                tags.remove(model);
                
                if (onSetChangeListener != null) {
                    onSetChangeListener.onRemove(this, model);
                }
            }
        }
    }
    
    @Override
    public void setOnSetChangeListener(OnSetChangeListener listener) {
        onSetChangeListener = listener;
    }
    
    protected void removeItemFromSet(T item) {
        selectedItems.remove(item);
        tags.remove(item);
        
        notifyDataSetChanged();
    }
    
    @Override
    public int getTagCount() {
        return tags.size();
    }
    
    @Override
    public Object getTagValue(int position) {
        return tags.get(position);
    }
}
