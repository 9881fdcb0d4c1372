/*
 * Base screen listing saved trials. After BasicFragment inflates the view, the Delegate supplies
 * the adapter and receives item clicks. The adapter is stored in a field so subclasses can reach
 * it, for example to map a clicked position to its trial.
 */
package com.obrivik.java.android.app.base.screens.savedtrials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obrivik.java.android.app.base.BasicFragment;

public abstract class BasicSavedTrialsFragment extends BasicFragment {

    public interface Delegate {

        BasicSavedTrialsAdapter createAdapter();
        void onListItemClick(int position);
    }

    protected BasicSavedTrialsAdapter adapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId) {
        return onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId, 0, null);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId, int listViewResourceId, Delegate delegate) {

        View view = super.onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId);

        // A new adapter is requested on every onCreateView, so a rebuilt view never reuses the
        // previous one.
        adapter = delegate.createAdapter();

        // list view
        ListView listView = (ListView) view.findViewById(listViewResourceId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed on, so the delegate has to resolve the clicked trial
                // itself.
                delegate.onListItemClick(position);
            }
        });

        return view;
    }
}
