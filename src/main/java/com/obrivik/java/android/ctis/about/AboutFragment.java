/*
 * Inflates the about layout and, once the host activity exists, sets the screen title, the app
 * name and the build's version text.
 */
package com.obrivik.java.android.ctis.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.ctis.BuildConfig;
import com.obrivik.java.android.ctis.R;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends Fragment {

    /**
     * Takes no arguments, so the fragment needs nothing in its bundle.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done in onActivityCreated because getActivity() and getView() are both available by
        // then. With VERSION_NAME 1.2 and VERSION_CODE 7 the version line reads "Version 1.2 (7)".
        getActivity().setTitle("About");

        ((TextView) getView().findViewById(R.id.app_name_text)).setText(R.string.app_name);
        ((TextView) getView().findViewById(R.id.version_text)).setText("Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }
}
