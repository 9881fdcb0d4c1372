/*
 * Shows a splash screen with the toolbar hidden and calls a timeout listener either after a delay
 * or at once when the root view is tapped. The fragment itself is the Runnable posted to its
 * Handler. A prepare listener sets up the view and must call waitingToTimeout to start the timer,
 * and onDestroyView removes any pending post.
 */
package com.obrivik.java.android.app.base.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;

public abstract class BasicSplashFragment extends BasicFragment implements Runnable {

    protected interface BasicSplashTimeoutListener {
        void onTimeout();
    }

    protected abstract class BasicSplashPrepareListener {

        public abstract void onPrepare(View rootView);

        public void waitingToTimeout(View rootView) {
            // mDelay is set before onPrepare runs, so calling this from onPrepare uses the delay
            // passed to onCreateView. With a delay of 0 the post still runs on a later turn of the
            // message loop.
            mHandler.postDelayed(BasicSplashFragment.this, mDelay);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pending post is removed first, so a tap runs the timeout once instead of
                    // twice.
                    mHandler.removeCallbacks(BasicSplashFragment.this);
                    BasicSplashFragment.this.run();
                }
            });
        }

    }

    private Handler mHandler = new Handler();
    private long mDelay;
    private BasicSplashTimeoutListener mTimeoutListener;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId) {
        return onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId, 0, null, null);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int delay, BasicSplashTimeoutListener timeoutListener, BasicSplashPrepareListener prepareListener) {
        View view = super.onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId);
        setToolbarMode(BasicFragmentActivity.TOOLBAR_MODE_HIDE);
        mDelay = delay;
        mTimeoutListener = timeoutListener;
        if (prepareListener != null)
            prepareListener.onPrepare(view);
        return view;
    }

    @Override
    public void run() {
        if (mTimeoutListener != null)
            mTimeoutListener.onTimeout();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(this);
        super.onDestroyView();
    }
}
