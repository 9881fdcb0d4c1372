/*
 * Builds a fragment that shows a selection adapter under a given title and indicator, handing view
 * construction to the parent filter-options fragment with a fixed single-selection layout and list
 * id.
 */
package com.obrivik.java.android.app.base.common.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;

public class BasicSingleSelectionFragment extends BasicFilterOptionsFragment {

    protected int titleId;
    protected int indicatorId;

    public BasicSingleSelectionFragment() {
    }

    /**
     * Fields are set directly on the instance rather than through an arguments bundle, so the
     * adapter and both ids live only on this object.
     */
    public static BasicSingleSelectionFragment newInstance(AbsSelectionAdapter adapter, int titleId, int indicatorId){
        BasicSingleSelectionFragment fragment = new BasicSingleSelectionFragment();
        fragment.adapter = adapter;
        fragment.titleId = titleId;
        fragment.indicatorId = indicatorId;
        // The adapter cannot be parcelled, so the instance is kept when the host is recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int listId) {
        // The resTitleId, resIconId, resLayoutId and listId passed in are ignored; the stored
        // titleId and indicatorId, plus this class's own layout and list ids, are sent up instead.
        return super.onCreateView(inflater, container, savedInstanceState, titleId, indicatorId, R.layout.fragment_basic_single_selection, R.id.listView);
    }

}
