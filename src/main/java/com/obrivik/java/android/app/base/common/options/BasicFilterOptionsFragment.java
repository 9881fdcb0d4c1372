/*
 * Base for filter option screens that show an AbsSelectionAdapter in a ListView and push the
 * adapter's selection into the filter model on back press. Subclasses assign adapter before the
 * view is created and use the overload that takes a list id.
 */
package com.obrivik.java.android.app.base.common.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;

public abstract class BasicFilterOptionsFragment extends BasicFragment {

    protected AbsSelectionAdapter adapter;
    protected ListView listView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId) {
        return onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId, 0);
    }

    /**
     * The adapter field is read here, so it must be set before this runs. The ListView is looked
     * up by listId within the inflated layout.
     */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int listId) {
        View view = super.onCreateView(inflater, container, savedInstanceState, resTitleId, resIconId, resLayoutId);

        listView = view.findViewById(listId);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Every back press commits the current selection, then returns false.
        adapter.commit();

        return false;
    }
}
