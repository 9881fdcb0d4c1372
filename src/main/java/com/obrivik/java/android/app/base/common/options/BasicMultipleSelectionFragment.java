/*
 * Shows a plain multiple-selection list for an adapter, with no query box. newInstance sets the
 * adapter and the title and indicator ids directly and retains the instance; onCreateView passes
 * those ids, the multiple-selection layout and its list id to the base class, ignoring the ids it
 * is handed.
 */
package com.obrivik.java.android.app.base.common.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;

public class BasicMultipleSelectionFragment extends BasicFilterOptionsFragment {
    protected int titleId, indicatorId;

    public static BasicMultipleSelectionFragment newInstance(AbsSelectionAdapter adapter,int titleId, int indicatorId) {
        BasicMultipleSelectionFragment fragment = new BasicMultipleSelectionFragment();
        fragment.adapter = adapter;
        fragment.titleId = titleId;
        fragment.indicatorId = indicatorId;
        // The adapter cannot be parcelled, so the instance is kept when the host is recreated.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int listId) {
        return super.onCreateView(inflater, container, savedInstanceState, titleId, indicatorId, R.layout.fragment_basic_multiple_selection, R.id.listView);
    }
}
