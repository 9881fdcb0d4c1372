/*
 * Robolectric test of the saved trials and saved searches fragments over
 * LocalPersistenceCoordinator. It saves a trial and a search, shows each list as the host's root
 * and reads the rows back. Each fragment subclass acts as its own Delegate and gives an adapter
 * whose rows are bare TextViews, so row text can be read without an item layout. Both reuse
 * fragment_basic_single_selection for the list. The saved trials list is also checked to show a
 * later save after refresh and to report a tapped row to its delegate.
 */
package com.obrivik.java.android.app.base.screens;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.screens.savedsearches.BasicSavedSearchesAdapter;
import com.obrivik.java.android.app.base.screens.savedsearches.BasicSavedSearchesFragment;
import com.obrivik.java.android.app.base.screens.savedtrials.BasicSavedTrialsAdapter;
import com.obrivik.java.android.app.base.screens.savedtrials.BasicSavedTrialsFragment;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The saved trials and saved searches lists from the local store. */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    /**
     * Ignores any recycled view and builds a fresh row in the parent's context.
     */
    private static TextView row(View parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        return view;
    }

    /**
     * Public static so the fragment framework can build it from its class; it passes itself as the
     * delegate.
     */
    public static class SavedTrials extends BasicSavedTrialsFragment implements BasicSavedTrialsFragment.Delegate {
        /**
         * Stays -1 until a row is tapped, then holds the tapped position.
         */
        int clicked = -1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The single selection layout provides the R.id.listView that the test later looks up.
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.fragment_basic_single_selection, R.id.listView, this);
        }

        @Override
        public BasicSavedTrialsAdapter createAdapter() {
            return new BasicSavedTrialsAdapter() {
                @Override
                protected View updateItemView(int position, TrialViewModel item, View convertView) {
                    // parent is the adapter's own member, not a local of the test.
                    return row(parent, item.getTrialShortTitle());
                }
            };
        }

        @Override
        public void onListItemClick(int position) {
            clicked = position;
        }
    }

    public static class SavedSearches extends BasicSavedSearchesFragment implements BasicSavedSearchesFragment.Delegate {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return onCreateView(inflater, container, savedInstanceState, 0, 0, R.layout.fragment_basic_single_selection, R.id.listView, this);
        }

        @Override
        public BasicSavedSearchesAdapter createAdapter() {
            return new BasicSavedSearchesAdapter() {
                @Override
                protected View updateItemView(int position, TrialFilterViewModel item, View convertView) {
                    // Each saved search is shown by the option title of its cancer.
                    return row(parent, item.getCancer().getOptionTitle());
                }
            };
        }

        /**
         * Taps on saved searches are not checked, so the delegate does nothing.
         */
        @Override
        public void onListItemClick(int position) {
        }
    }

    private static String text(ListView list, int position) {
        // Rows are the bare TextViews from row(), so the child is cast directly, unlike the option
        // list rows.
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void savedTrialsAndSearchesAreListedAndRefreshed() {
        LibraryHost host = LibraryHost.show(null);
        // The store is built on the host activity as its context, and the fragments below read
        // back what it saved.
        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(host);
        store.saveTrial(LibraryHost.trial(1001, "Pemetrexed and Pembrolizumab in Non-Small Cell Lung Cancer"));
        TrialFilterViewModel search = new TrialFilterViewModel();
        search.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        store.saveSearchCriteria(search);

        SavedTrials trials = new SavedTrials();
        // Put as the root and idled, the list shows the one saved trial.
        host.putRootFragment(trials);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = trials.getView().findViewById(R.id.listView);
        assertEquals("Pemetrexed and Pembrolizumab in Non-Small Cell Lung Cancer", text(list, 0));
        // A trial saved after the list is shown appears as row 1 once the adapter is refreshed and
        // the looper idled.
        store.saveTrial(LibraryHost.trial(1002, "Osimertinib in EGFR-Mutated Non-Small Cell Lung Cancer"));
        ((BasicSavedTrialsAdapter) list.getAdapter()).refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Osimertinib in EGFR-Mutated Non-Small Cell Lung Cancer", text(list, 1));
        // The tap reaches onListItemClick with the row's position, 1.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(1, trials.clicked);

        SavedSearches searches = new SavedSearches();
        // Replacing the root with the saved searches list shows the one saved search by its cancer
        // title.
        host.putRootFragment(searches);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Non-Small Cell Lung Cancer", text(searches.getView().findViewById(R.id.listView), 0));
    }
}
