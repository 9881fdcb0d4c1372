/*
 * Builds a BasicSearchResultsFragment over a hand-made BasicTabHost with two tab contents, each a
 * FrameLayout holding a ListView, and implements the fragment's Delegate itself to create the
 * tabs, adapters and header and to record clicks and tab changes. Results serves trials from a
 * fixed list two at a time, setting the total before each page, so the Partner tab (3 trials) ends
 * with two pages and the All tab (5 trials) with three. The test checks list counts, titles
 * carrying totals, the tab-change callback, an item click, and that performSaveSearch stores the
 * screen's filter where LocalPersistenceCoordinator finds it.
 */
package com.obrivik.java.android.app.base.screens.searchresults;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.widgets.BasicTabIndicator;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.app.widgets.BasicTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search results in two tabs, paged as the lists reach their loading rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    /** A program's results: answers from a list, two trials a page. */
    public static class Results extends BasicSingleFilterSearchResultsAdapter {
        /**
         * The whole result set, trials 1 to count titled "Trial 1", "Trial 2" and so on.
         */
        final List<TrialViewModel> found = new ArrayList<>();

        public Results(TrialFilterViewModel model, int count) {
            super(model);
            for (int i = 1; i <= count; i++) {
                found.add(LibraryHost.trial(i, "Trial " + i));
            }
        }

        @Override
        protected void performRequest() {
            // from is the number of trials already added and to stops at the list's end; with
            // three trials the first call takes 0 to 2 and the second 2 to 3.
            int from = getItems().size(), to = Math.min(from + 2, found.size());
            // The total set here is what the tab title shows, for example "Partner (3)".
            setTotal(found.size());
            notifyListener();
            // The flag is true while trials remain: with three, the first page passes 2 < 3 as
            // true and the second 3 < 3 as false, so no loading row is left and the list count is
            // 3.
            addData(found.subList(from, to), to < found.size());
        }

        @Override
        protected View updateItemView(int position, TrialViewModel item, View convertView) {
            // A new TextView each time; convertView is not reused.
            TextView view = new TextView(getContext());
            view.setText(item.getTrialShortTitle());
            return view;
        }
    }

    public static class Search extends BasicSearchResultsFragment implements BasicSearchResultsFragment.Delegate {
        final TrialFilterViewModel filter = new TrialFilterViewModel();
        final List<Integer> tabs = new ArrayList<>();
        String clicked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = getActivity();
            // Id 1 is the tab host id passed to the base onCreateView below.
            BasicTabHost tabHost = new BasicTabHost(context);
            tabHost.setId(1);
            for (int i = 0; i < 2; i++) {
                FrameLayout content = new FrameLayout(context);
                // The test later finds this list at child index 1 of its content, so after setup
                // another view sits before it.
                content.addView(new ListView(context));
                tabHost.addView(content);
            }
            return onCreateView(LibraryHost.inflating(inflater, tabHost), container, savedInstanceState, 0, 0, 0, 1, this);
        }

        /**
         * Tab 0 is "Partner" and every other tab "All"; the shown title adds the total in
         * parentheses.
         */
        @Override public View createTab(int position) { return new BasicTabIndicator(getActivity(), position == 0 ? "Partner" : "All"); }
        /**
         * Both adapters share the same filter and differ only in how many trials they hold.
         */
        @Override public BasicSingleFilterSearchResultsAdapter createPartnerAdapter() { return new Results(filter, 3); }
        @Override public BasicSingleFilterSearchResultsAdapter createAllAdapter() { return new Results(filter, 5); }
        @Override public View createListHeader() { return new View(getActivity()); }
        /**
         * Records the title of the trial at the given position, read back from the adapter.
         */
        @Override public void onListItemClick(BasicSingleFilterSearchResultsAdapter adapter, int position) { clicked = adapter.getItem(position).getTrialShortTitle(); }
        /**
         * Records each reported tab change; switching once to tab 1 must leave exactly [1].
         */
        @Override public void onTabChanged(int position) { tabs.add(position); }

        void save() {
            // The filter goes into the base field first, and the saved search then carries its
            // cancer, as the last assertion reads.
            trialFilterViewModel = filter;
            performSaveSearch();
        }
    }

    private static String title(BasicTabHost tabHost, int tab) {
        // Reads the title text from the BasicTabIndicator's titleTextView.
        return ((TextView) tabHost.getTab(tab).findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void tabsPageTheirResultsAndSaveTheSearch() {
        Search screen = new Search();
        LibraryHost host = LibraryHost.show(screen);
        BasicTabHost tabHost = (BasicTabHost) screen.getView();
        ListView partners = (ListView) ((ViewGroup) tabHost.getContent(0)).getChildAt(1);
        assertEquals(3, partners.getCount());   // two pages, no loading row left
        assertEquals("Partner (3)", title(tabHost, 0));

        ((TabHost) tabHost.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Runs pending work so the newly shown tab's list loads its pages before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView all = (ListView) ((ViewGroup) tabHost.getContent(1)).getChildAt(1);
        assertEquals(5, all.getCount());
        assertEquals("All (5)", title(tabHost, 1));
        // Only the switch to tab 1 is reported; showing tab 0 at start adds nothing.
        assertEquals(List.of(1), screen.tabs);
        // Position 4 reaches the fifth trial, so the delegate records "Trial 5".
        all.performItemClick(all.getChildAt(4), 4, 0);
        assertEquals("Trial 5", screen.clicked);

        screen.filter.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        screen.save();
        // A new coordinator on the same host reads back the search that save() stored.
        assertEquals("Non-Small Cell Lung Cancer", new LocalPersistenceCoordinator(host).findSearchCriteria().get(0).getCancer().getOptionTitle());
    }
}
