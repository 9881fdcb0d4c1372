/*
 * Base screen that shows trial search results in two tabs of a BasicTabHost, each backed by a
 * BasicSingleFilterSearchResultsAdapter: tab 0 for partner trials and tab 1 for all trials. For
 * each tab it inserts a delegate-made header above the list and routes item clicks to the Delegate
 * together with the adapter they came from. It also shows that adapter's total as the tab
 * subtitle. Adapters are kept in fields and reused when the view is rebuilt, while building tabs
 * and reacting to tab changes are left to the Delegate.
 */
package com.obrivik.java.android.app.base.screens.searchresults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.widgets.BasicTabIndicator;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.app.widgets.BasicTabHost;

public abstract class BasicSearchResultsFragment extends BasicFragment {

    public interface Delegate {

        /**
         * Called through BasicTabHost.init for each tab. This class treats position 0 as partner
         * trials and position 1 as all trials.
         */
        View createTab(int position);
        BasicSingleFilterSearchResultsAdapter createPartnerAdapter();
        BasicSingleFilterSearchResultsAdapter createAllAdapter();
        /**
         * Called once per tab, so each call has to return a fresh view, because an Android view
         * can be added to only one parent.
         */
        View createListHeader();
        void onListItemClick(BasicSingleFilterSearchResultsAdapter adapter, int position);
        void onTabChanged(int position);
    }

    /**
     * Not assigned in this class, yet performSaveSearch stores it, so a subclass sets it before
     * saving.
     */
    protected TrialFilterViewModel trialFilterViewModel;
    protected BasicSingleFilterSearchResultsAdapter partnerAdapter;
    protected BasicSingleFilterSearchResultsAdapter allAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId) {
        return onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId, 0, null);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId, int tabHostResourceId, final Delegate delegate) {

        View view = super.onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId);

        // tab host
        final BasicTabHost basicTabHost = (BasicTabHost) view.findViewById(tabHostResourceId);
        basicTabHost.init(new BasicTabHost.OnCreateTabListener() {

            @Override
            public View onCreateTab(int position) {
                return delegate.createTab(position);
            }
        });

        // Kept across view rebuilds, so the same adapter, with whatever data and total it holds,
        // is attached to the new list.
        if (partnerAdapter == null) {
            partnerAdapter = delegate.createPartnerAdapter();
        }

        ViewGroup partnerTrialsTabContent = (ViewGroup) basicTabHost.getContent(0);
        // The list is read as child 0 before the header is inserted at index 0; after the insert,
        // child 0 would be the header.
        final ListView partnerListView = (ListView) partnerTrialsTabContent.getChildAt(0);
        // header above the list
        partnerTrialsTabContent.addView(delegate.createListHeader(), 0);
        partnerListView.setAdapter(partnerAdapter);
        partnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                delegate.onListItemClick(partnerAdapter, position);
            }
        });
        // A total of -1 means not known yet, so the subtitle is left as it is; a total of 12 is
        // shown as (12).
        if (partnerAdapter.getTotal() >= 0) {
            BasicTabIndicator tabIndicator = (BasicTabIndicator) basicTabHost.getTab(0);
            tabIndicator.setSubTitle(String.format("(%d)", partnerAdapter.getTotal()));
        }
        // Replaces any listener set by an earlier view, so count changes update the tab of the
        // current tab host.
        partnerAdapter.setOnAdapterListener(new BasicSingleFilterSearchResultsAdapter.OnAdapterListener() {

            @Override
            public void onCountChanged(int total) {

                BasicTabIndicator tabIndicator = (BasicTabIndicator) basicTabHost.getTab(0);
                tabIndicator.setSubTitle(String.format("(%d)", total));
            }
        });

        if (allAdapter == null) {
            allAdapter = delegate.createAllAdapter();
        }

        ViewGroup allTrialsTabContent = (ViewGroup) basicTabHost.getContent(1);
        // Same order as the partner tab: the list is taken as child 0 before the header takes that
        // index.
        final ListView allView = (ListView) allTrialsTabContent.getChildAt(0);
        // header above the list
        allTrialsTabContent.addView(delegate.createListHeader(), 0);
        allView.setAdapter(allAdapter);
        allView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                delegate.onListItemClick(allAdapter, position);
            }
        });
        if (allAdapter.getTotal() >= 0) {
            BasicTabIndicator tabIndicator = (BasicTabIndicator) basicTabHost.getTab(1);
            tabIndicator.setSubTitle(String.format("(%d)", allAdapter.getTotal()));
        }
        allAdapter.setOnAdapterListener(new BasicSingleFilterSearchResultsAdapter.OnAdapterListener() {

            @Override
            public void onCountChanged(int total) {

                BasicTabIndicator tabIndicator = (BasicTabIndicator) basicTabHost.getTab(1);
                tabIndicator.setSubTitle(String.format("(%d)", total));
            }
        });

        basicTabHost.setOnTabChangedListener(new BasicTabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(int position) {

                delegate.onTabChanged(position);
            }
        });

        return view;
    }

    /**
     * Stores the current trialFilterViewModel as new search criteria through a fresh
     * LocalPersistenceCoordinator, using saveSearchCriteria rather than the updateSearchCriteria
     * used when editing.
     */
    protected void performSaveSearch() {

        // save search criteria in local noSql storage
        LocalPersistenceCoordinator coordinator = new LocalPersistenceCoordinator(getActivity());
        coordinator.saveSearchCriteria(trialFilterViewModel);
    }
}
