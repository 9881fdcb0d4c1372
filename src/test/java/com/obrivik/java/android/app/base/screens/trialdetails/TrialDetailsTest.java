/*
 * Runs BasicTrialDetailsFragment against a server started once for the class, on a hand-built
 * BasicTabHost with three tab contents, each a FrameLayout holding a ListView. Details gets its
 * web client from LibraryHost.client() and shows only the first summary item of the audience
 * picked by isPatientSummary, while Locations shows site names. Tabs 0 and 1 carry the two summary
 * views and tab 2 the locations. The tests wait with StandIn.await until the loaded text appears,
 * check each tab and save the trial into LocalPersistenceCoordinator; an unknown trial id must end
 * in the failed row with its refreshButton.
 */
package com.obrivik.java.android.app.base.screens.trialdetails;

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
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.app.widgets.BasicTabHost;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.domain.models.Location;
import com.obrivik.java.domain.models.TrialSummary;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A trial's details from the web in three tabs, and saving the trial. */
@RunWith(RobolectricTestRunner.class)
public class TrialDetailsTest {

    /**
     * Shared by every test: started before the first and stopped after the last.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * A plain text row; shown() reads its text back.
     */
    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** A program's details: the first summary paragraph of the chosen audience. */
    public static class Details extends BasicTrialDetailsAdapter {
        public Details(TrialViewModel model) {
            super(model);
        }

        @Override
        protected WebServiceClient createWebServiceClient() {
            // Takes the client from LibraryHost rather than the one the base class would create.
            return LibraryHost.client();
        }

        @Override
        protected View updateItemView(int position, TrialSummary item, View convertView) {
            // isPatientSummary picks the patient or the professional items, and only the first
            // item's text is shown; an empty list would throw IndexOutOfBoundsException from
            // get(0).
            return row(getContext(), (isPatientSummary ? item.patientItems() : item.healthcareProfessionalItems()).get(0).getItemText());
        }
    }

    public static class Locations extends BasicTrialLocationsAdapter {
        @Override
        protected View updateItemView(int position, Location item, View convertView) {
            return row(getContext(), item.getSiteName());
        }
    }

    public static class Screen extends BasicTrialDetailsFragment implements BasicTrialDetailsFragment.Delegate {
        /**
         * trialViewModel must be set before the fragment is shown, because onCreateView and
         * createDetailsAdapter read it; the id picks which trial the server answers with.
         */
        Screen show(int trialId) {
            trialViewModel = LibraryHost.trial(trialId, "Trial " + trialId);
            return this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            BasicTabHost tabHost = new BasicTabHost(getActivity());
            tabHost.setId(1);
            for (int i = 0; i < 3; i++) {
                FrameLayout content = new FrameLayout(getActivity());
                content.addView(new ListView(getActivity()));
                tabHost.addView(content);
            }
            // Id 1 is the tab host id; the base class gets the hand-built tree through
            // LibraryHost.inflating.
            return onCreateView(LibraryHost.inflating(inflater, tabHost), container, savedInstanceState, 0, 0, 0, 1, this);
        }

        @Override public BasicTrialDetailsAdapter createDetailsAdapter() { return new Details(trialViewModel); }
        @Override public BasicTrialLocationsAdapter createLocationsAdapter() { return new Locations(); }
        @Override public View createListHeader() { return new View(getActivity()); }
        /**
         * Tabs are labelled by position, such as "Tab 0".
         */
        @Override public View createTab(int position) { return new BasicTabIndicator(getActivity(), "Tab " + position); }

        void save() {
            performSaveTrial();
        }
    }

    private static String shown(BasicTabHost tabHost, int tab) {
        ListView list = (ListView) ((ViewGroup) tabHost.getContent(tab)).getChildAt(1);
        // Returns null while the list has no first child or that child is not a TextView, so an
        // await on this keeps waiting.
        return list.getChildAt(0) instanceof TextView ? ((TextView) list.getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void tabsShowTheSummariesAndLocationsAndSaveKeepsTheTrial() throws Exception {
        Screen screen = new Screen().show(1001);
        LibraryHost host = LibraryHost.show(screen);
        BasicTabHost tabHost = (BasicTabHost) screen.getView();
        // Waits until tab 0 shows the first summary paragraph; by then tab 2's site name is
        // checked without waiting.
        StandIn.await(() -> "This study tests Pemetrexed and Pembrolizumab in people with Non-Small Cell Lung Cancer.".equals(shown(tabHost, 0)));
        assertEquals("Riverside Cancer Center", shown(tabHost, 2));
        ((TabHost) tabHost.findViewById(R.id.tabHost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Adults 18 or older with a confirmed diagnosis.", shown(tabHost, 1));

        screen.save();
        // The saved list's first trial is the one shown, id 1001.
        assertEquals(1001, new LocalPersistenceCoordinator(host).getSavedTrials().get(0).getTrialID());
    }

    @Test
    public void unknownTrialShowsTheFailedRow() throws Exception {
        Screen screen = new Screen().show(999);
        LibraryHost.show(screen);
        ListView list = (ListView) ((ViewGroup) ((BasicTabHost) screen.getView()).getContent(0)).getChildAt(1);
        // 999 is a trial id the server has no trial for; the failed row is recognised by its
        // refreshButton.
        StandIn.await(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.refreshButton) != null);
    }
}
