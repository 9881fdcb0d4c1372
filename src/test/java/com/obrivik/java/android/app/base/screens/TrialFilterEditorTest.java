/*
 * Tests the base find-trials and edit-filter fragments on a hand-built view tree in place of an
 * inflated layout: a FilterLayout with id 1, then buttons with ids 2 and 3, given to the base
 * classes through LibraryHost.inflating. FilterLayout.addItems makes one Row per filter property
 * and registers it as a change listener on the layout's model, so setting cancer or drugs on the
 * model pushes display text into Row.value. The tests check the validity report from button 2,
 * that a second init makes new rows that follow only the new model, and that reset and save on the
 * edit screen reach LocalPersistenceCoordinator.
 */
package com.obrivik.java.android.app.base.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.base.screens.editfilter.BasicEditTrialFilterFragment;
import com.obrivik.java.android.app.base.screens.findtrials.BasicFindTrialsFragment;
import com.obrivik.java.android.app.base.widgets.AbsTrialFilterLayout;
import com.obrivik.java.android.app.models.DrugsViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.domain.models.Drug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/** The find-trials and edit-search screens with a program's filter layout and rows. */
@RunWith(RobolectricTestRunner.class)
public class TrialFilterEditorTest {

    /** A program's row: keeps the text of the filter property it listens to. */
    public static class Row extends BasicTrialFilterItemView {
        /**
         * Last text given by setValue; it stays null until the property this row listens to
         * changes.
         */
        String value;

        public Row(Context context) {
            // The cast picks the superclass constructor whose second parameter is an AttributeSet.
            super(context, (AttributeSet) null);
        }

        /**
         * Called by the model when the listened property changes.
         */
        @Override
        protected void setValue(String value) {
            this.value = value;
        }
    }

    /** A program's filter layout: a cancer row and a drugs row. */
    public static class FilterLayout extends AbsTrialFilterLayout {
        public FilterLayout(Context context) {
            super(context);
        }

        @Override
        protected void addItems(BasicFragmentActivity activity) {
            // Order matters: the cancer row becomes child 0 and the drugs row child 1, and the
            // tests read them by index.
            for (String property : new String[]{TrialFilterViewModel.FILTER_PROPERTY_CANCER, TrialFilterViewModel.FILTER_PROPERTY_DRUGS}) {
                Row row = new Row(activity);
                // The row listens on the layout's current model, so rows made by a later init
                // follow that model and not the earlier one.
                trialFilterViewModel.addChangeListener(property, row);
                fullList.add(row);
            }
            // shortList gets only the cancer row, while fullList holds both; the find-trials
            // screen shows two children, so it uses the full list.
            shortList.add(fullList.get(0));
        }
    }

    /** A screen's layout: the filter layout (id 1) and two buttons (ids 2 and 3). */
    static View layout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // Ids 1 to 3 are the numbers the fragments pass to their base onCreateView: 1 the filter
        // layout, 2 the validity or save button, 3 the reset button.
        for (int id = 1; id <= 3; id++) {
            View view = id == 1 ? new FilterLayout(context) : new Button(context);
            view.setId(id);
            layout.addView(view);
        }
        return layout;
    }

    public static class FindTrials extends BasicFindTrialsFragment {
        /**
         * Boxed so it stays null until the first report, letting assertEquals(false, valid) tell
         * "reported invalid" apart from "never reported".
         */
        Boolean valid;

        /**
         * Exposes the base class's live model so the test can change it and watch the rows.
         */
        TrialFilterViewModel filter() {
            return trialFilterViewModel;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The base class gets the hand-built tree through LibraryHost.inflating instead of a
            // layout resource; 1 and 2 are the ids of the filter layout and the button whose click
            // reports validity to the lambda.
            return onCreateView(LibraryHost.inflating(inflater, layout(getActivity())), container, savedInstanceState, 0, 0, 0, 1, 2, valid -> this.valid = valid);
        }
    }

    public static class EditSearch extends BasicEditTrialFilterFragment {
        /**
         * Keeps the saved model as the base and puts a copy() of it in the working field, so the
         * screen edits the copy.
         */
        EditSearch edit(TrialFilterViewModel saved) {
            baseTrialFilterViewModel = saved;
            trialFilterViewModel = saved.copy();
            return this;
        }

        TrialFilterViewModel working() {
            return trialFilterViewModel;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The extra 3 is the reset button's id; clicking it leaves the cancer row empty in the
            // test below.
            return onCreateView(LibraryHost.inflating(inflater, layout(getActivity())), container, savedInstanceState, 0, 0, 0, 1, 2, 3);
        }
    }

    @Test
    public void findTrialsShowsTheFilterAndReportsValidity() {
        FindTrials screen = new FindTrials();
        LibraryHost.show(screen);
        FilterLayout filterLayout = screen.getView().findViewById(1);
        // With nothing set on the filter, the click reports false.
        screen.getView().findViewById(2).performClick();
        assertEquals(false, screen.valid);

        TrialFilterViewModel filter = screen.filter();
        filter.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        // Gson fills only the named JSON fields of Drug; the drugs row then shows the display
        // names joined with ", " in the order they were added.
        filter.addDrugs(new DrugsViewModel(new Gson().fromJson("{\"drugId\":1,\"displayName\":\"Pemetrexed\"}", Drug.class)));
        filter.addDrugs(new DrugsViewModel(new Gson().fromJson("{\"drugId\":2,\"displayName\":\"Pembrolizumab\"}", Drug.class)));
        // Two children means the layout shows the full list, cancer row then drugs row.
        assertEquals(2, filterLayout.getChildCount());
        assertEquals("Non-Small Cell Lung Cancer", ((Row) filterLayout.getChildAt(0)).value);
        assertEquals("Pemetrexed, Pembrolizumab", ((Row) filterLayout.getChildAt(1)).value);
        screen.getView().findViewById(2).performClick();
        assertEquals(true, screen.valid);
    }

    @Test
    public void filterLayoutInitAgainShowsRowsOfTheNewFilterOnly() {
        FindTrials screen = new FindTrials();
        LibraryHost host = LibraryHost.show(screen);
        FilterLayout filterLayout = screen.getView().findViewById(1);
        Row oldRow = (Row) filterLayout.getChildAt(0);
        TrialFilterViewModel other = new TrialFilterViewModel();
        // Reinitialising with another model in FULL mode replaces the rows rather than reusing
        // them.
        filterLayout.init(host, other, AbsTrialFilterLayout.Mode.FULL);

        Row newRow = (Row) filterLayout.getChildAt(0);
        assertNotSame(oldRow, newRow);
        other.setCancer(LibraryHost.cancer(20, 201, "HER2-Positive Breast Cancer"));
        assertEquals("HER2-Positive Breast Cancer", newRow.value);
        // The screen's own model still changes, but the old row is no longer updated, so its value
        // stays null.
        screen.filter().setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        assertNull(oldRow.value);
    }

    @Test
    public void editSearchResetsAndSavesTheSavedSearch() {
        // show(null) supplies only a context for the store.
        LocalPersistenceCoordinator store = new LocalPersistenceCoordinator(LibraryHost.show(null));
        TrialFilterViewModel search = new TrialFilterViewModel();
        search.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        store.saveSearchCriteria(search);
        // The screen edits the first saved search exactly as the store returns it.
        EditSearch screen = new EditSearch().edit(store.findSearchCriteria().get(0));
        LibraryHost.show(screen);
        Row cancerRow = (Row) ((FilterLayout) screen.getView().findViewById(1)).getChildAt(0);

        // Clicking reset (id 3) leaves the cancer row with no text, while the row still follows
        // the working model, as the next two lines show.
        screen.getView().findViewById(3).performClick();
        assertNull(cancerRow.value);
        screen.working().setCancer(LibraryHost.cancer(20, 201, "HER2-Positive Breast Cancer"));
        assertEquals("HER2-Positive Breast Cancer", cancerRow.value);
        // Save (id 2) updates the stored search instead of adding one: the store still holds one
        // entry, now with the new cancer.
        screen.getView().findViewById(2).performClick();
        List<TrialFilterViewModel> saved = store.findSearchCriteria();
        assertEquals(1, saved.size());
        assertEquals("HER2-Positive Breast Cancer", saved.get(0).getCancer().getOptionTitle());
    }
}
