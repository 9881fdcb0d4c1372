/*
 * Adds a close button to an about screen built by the base fragment; by default, pressing it goes
 * back through the host activity.
 */
package com.obrivik.java.android.app.base.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;

public class BasicAboutFragment extends BasicFragment {

    public BasicAboutFragment() {
        super();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId) {
        return onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId, 0, null);
    }
    @SuppressWarnings("ConstantConditions")
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int closeButtonId, final BasicAboutButtonListener listener) {
        View view = super.onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId);
        // closeButtonId must name a Button in the inflated layout, since the view found is cast to
        // Button.
        Button closeButton = (Button)view.findViewById(closeButtonId);
        // A null listener falls back to the default one, which calls onBackPressed on the host
        // activity.
        final BasicAboutButtonListener buttonListener = listener == null ? new BasicAboutButtonListener() : listener;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onClick();
            }
        });

        return view;
    }

    /**
     * This is an inner (non-static) class so onClick can reach the fragment's getActivity; the
     * host must be a BasicFragmentActivity or the cast throws.
     */
    public class BasicAboutButtonListener {

        protected void onClick() {
            ((BasicFragmentActivity)getActivity()).onBackPressed();
        }

    }

}
