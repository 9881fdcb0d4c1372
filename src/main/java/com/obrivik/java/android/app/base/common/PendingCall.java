/*
 * Lets a deferred action be dropped when cancel() runs between the action's creation and its call.
 */
package com.obrivik.java.android.app.base.common;

public class PendingCall {
    
    private static int sGlobalIndex = 0;
    private int mLocalIndex;
    
    public static synchronized void cancel() {
        sGlobalIndex++;
    }
    
    private static synchronized int getGlobalIndex() {
        return sGlobalIndex;
    }
    
    public PendingCall() {
        mLocalIndex = getGlobalIndex();
    }
    
    public void call(OnCallListener listener) {
        // Runs only if no cancel happened since construction. For example, an object created at
        // index 3 is skipped once a cancel raises the index to 4.
        if (mLocalIndex == getGlobalIndex() && listener != null) {
            listener.onCall();
        }
    }
    
    public interface OnCallListener {
        public void onCall();
    }
}
