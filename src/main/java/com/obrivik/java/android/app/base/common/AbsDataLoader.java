/*
 * Holds a list of loaded items and a load state, and reports every state change to the registered
 * listeners. A subclass calls performLoad, which sets LOADING, notifies the listeners and then
 * calls performRequest. The request must finish with setData, addData or setError; each of these
 * sets the final state, releases the request lock and notifies again. While the lock is held,
 * performLoad and performWait do nothing.
 */
package com.obrivik.java.android.app.base.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Common data loader appropriate for setting data from some callback after request
 *
 * @param <T> type of data item
 */
public abstract class AbsDataLoader<T> {
    
    protected abstract void performRequest();
    
    private List<T> mItems = new ArrayList<T>();
    private State mState = State.WAITING;
    private List<OnChangeStateListener> mListeners = new ArrayList<OnChangeStateListener>();
    /**
     * Set by performLoad and cleared by addData and setError; volatile, so a write made on one
     * thread is seen by reads on other threads.
     */
    private volatile boolean mRequestLocker = false;
    
    public synchronized void addOnChangeStateListener(OnChangeStateListener listener) {
        if (listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
            // The listener is called back at once with the current state, even when it was already
            // registered, so it does not have to wait for the next change.
            listener.onChangeState(this, mState);
        }
    }
    
    public synchronized void removeOnChangeStateListener(OnChangeStateListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }
    
    public synchronized void removeAllListeners() {
        mListeners.clear();
    }
    
    public synchronized void notifyListeners() {
        for (OnChangeStateListener listener : mListeners) {
            listener.onChangeState(this, mState);
        }
    }
    
    public List<T> getItems() {
        return mItems;
    }
    
    public State getState() {
        return mState;
    }
    
    protected void setData(List<T> items) {
        mItems.clear();
        addData(items, false);
    }
    
    /**
     * With keepState true the state stays LOADING so more pages can follow. Otherwise the state
     * comes from the total list size: items [a, b] plus an empty page gives FILLED, while setData
     * with an empty list gives EMPTY.
     */
    protected void addData(List<T> items, boolean keepState) {
        mItems.addAll(items);
        if (keepState) {
            mState = State.LOADING;
        } else {
            if (mItems.size() > 0) {
                mState = State.FILLED;
            } else {
                mState = State.EMPTY;
            }
        }
        
        mRequestLocker = false;
        
        notifyListeners();
    }
    
    protected void setError(Exception exception) {
        mState = State.FAILED;
        mRequestLocker = false;
        
        notifyListeners();
    }
    
    protected void performLoad() {
        if (!mRequestLocker) {
            mRequestLocker = true;
            
            mState = State.LOADING;
            
            notifyListeners();
            performRequest();
        }
    }
    
    protected void performWait() {
        if (!mRequestLocker) {
            mState = State.WAITING;
            
            notifyListeners();
        }
    }
    
    public enum State {
        WAITING, LOADING, FAILED, EMPTY, FILLED;
    }
    
    public interface OnChangeStateListener {
        public void onChangeState(AbsDataLoader loader, State state);
    }
}
