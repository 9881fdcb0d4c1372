/*
 * Shows a disclaimer screen with the toolbar hidden and an accept button whose clicks go to an
 * optional listener. The default listener records acceptance as a boolean in the app's default
 * shared preferences.
 */
package com.obrivik.java.android.app.base.screens;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.base.common.AppConstants;

public abstract class BasicDisclaimerFragment extends BasicFragment {

    public BasicDisclaimerFragment() {
        super();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId) {
        return onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId, 0, null);
    }
    @SuppressWarnings("ConstantConditions")
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int acceptButtonId, final BasicDisclaimerAcceptListener acceptListener) {
        View view = super.onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId);
        setToolbarMode(BasicFragmentActivity.TOOLBAR_MODE_HIDE);
        // acceptButtonId must name a view in the inflated layout for the click listener to be
        // attached.
        view.findViewById(acceptButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button can still be clicked but does nothing, so
                // acceptance is never stored.
                if (acceptListener != null)
                    acceptListener.onAccept();
            }
        });
        return view;
    }

    /**
     * As an inner class, onAccept takes getActivity from the enclosing fragment, so it must run
     * while the fragment is attached.
     */
    protected class BasicDisclaimerAcceptListener {

        protected void onAccept() {
            // The PREFERENCES_DISCLAIMER_ACCEPTED key must match wherever the flag is read. apply
            // updates memory at once and writes to disk in the background.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit()
                    .putBoolean(AppConstants.PREFERENCES_DISCLAIMER_ACCEPTED, true)
                    .apply();
        }

    }

}
