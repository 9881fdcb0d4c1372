/*
 * Robolectric tests of the host activity and its option lists. Two tests run the code-built Screen
 * in a drawer host and in a drawerless host, and check what survives recreation. Two run
 * DemoActivity against the StubServer that StandIn starts once for the class. Each test drives the
 * activity by calling its methods, then idles the main looper so fragment transactions and posted
 * work finish before it asserts. Screen and DrawerHost are public static because the framework
 * builds fragments and activities from their class again when the activity is recreated.
 */
package com.obrivik.java.android.app.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.base.common.options.BasicCountrySelectionAdapter;
import com.obrivik.java.android.app.base.common.options.BasicSingleSelectionFragment;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host activity and option lists through the README's example (DemoActivity) and a list pushed onto it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleTest {

    private static StubServer sServer;

    /**
     * Starts the server once, before the first test of the class; every test in the class shares
     * it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    /**
     * Stops the shared server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** A screen that a recreated activity can restore. */
    public static class Screen extends BasicFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // These tests have no layout for a Screen, so the base onCreateView is handed an
            // inflater that returns a plain empty View for any layout. The ic_close passed here is
            // the drawable the second test expects a pushed Screen's indicator to differ from.
            return onCreateView(LibraryHost.inflating(inflater, new View(getActivity())), container, savedInstanceState, 0, R.drawable.ic_close, 0);
        }
    }

    /** A host with a drawer menu and a root of its own. */
    public static class DrawerHost extends LibraryHost {
        /**
         * Returning a Screen here, where LibraryHost returns null, gives this host a drawer menu.
         */
        @Override
        protected BasicFragment getDefaultDrawerMenu() {
            return new Screen();
        }

        @Override
        protected BasicFragment getDefaultRootFragment() {
            return new Screen();
        }
    }

    @Test
    public void drawerHostRecordsItsRootAndAPushedScreenGoesBackAfterRecreation() {
        // setup() takes the activity through create, start and resume, which puts the default
        // root.
        ActivityController<DrawerHost> controller = Robolectric.buildActivity(DrawerHost.class).setup();
        assertEquals(Screen.class, controller.get().getRootFragmentClass());
        // Pushes a second Screen above the root; the idle that follows commits the transaction.
        controller.get().putFragment(new Screen());
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() saves the activity's state and builds a new instance from it, so every later
        // call must use the returned activity.
        DrawerHost activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With a pushed Screen restored on top, the toolbar shows no drawer arrow, so the home
        // press below should go back instead of opening the drawer.
        assertFalse(activity.getToolbar().getNavigationIcon() instanceof DrawerArrowDrawable);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        // Home popped the pushed Screen: the drawer stayed shut and the back stack is empty again.
        assertFalse(activity.isDrawerOpen());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void drawerlessHostKeepsTheBackIndicatorOfAPushedScreenAfterRecreation() {
        ActivityController<LibraryHost> controller = Robolectric.buildActivity(LibraryHost.class).setup();
        controller.get().putRootFragment(new Screen());
        controller.get().putFragment(new Screen());
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records which resource the indicator drawable was built from, which a plain
        // Drawable does not expose.
        int pushed = shadowOf(controller.get().getToolbar().getNavigationIcon()).getCreatedFromResId();
        assertNotEquals(R.drawable.ic_close, pushed);

        LibraryHost activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the restored back stack must show the same indicator as before.
        assertEquals(pushed, shadowOf(activity.getToolbar().getNavigationIcon()).getCreatedFromResId());
    }

    @Test
    public void rootListLoadsFromTheWeb() throws Exception {
        // DemoActivity's root is the diagnosis option list, which requests its rows from the web
        // client.
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Rows arrive asynchronously, so the test polls until four are in the list instead of
        // idling once.
        StandIn.await(() -> list.getCount() == 4);
        assertEquals("Small Cell Lung Cancer", ((TextView) list.getChildAt(1).findViewById(R.id.valueTextView)).getText().toString());
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // getDefaultDrawerMenu returns null for DemoActivity, and the drawer is locked shut at the
        // start edge.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void pushedListCommitsOnUpAndBackPops() throws Exception {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The root fragment is kept so the test can check that it comes back after each pop.
        BasicFragment root = (BasicFragment) fm.findFragmentById(R.id.contentFrame);
        // This filter is separate from the root's, so the pick can be read back here.
        TrialFilterViewModel filter = new TrialFilterViewModel();
        BasicFragment countries = BasicSingleSelectionFragment.newInstance(new BasicCountrySelectionAdapter(filter, LibraryHost.client()), 0, 0);
        activity.putFragment(countries);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = countries.getView().findViewById(R.id.listView);
        StandIn.await(() -> list.getCount() == 4);   // the trials' three countries and the filter's own
        // The icon argument is 0, yet a list pushed above the root still has home-as-up turned on.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Row 1 is the pick that the home press below commits to the filter as Canada.
        list.performItemClick(list.getChildAt(1), 1, 0);

        // Home both writes the pick into the filter and pops the list.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Canada", filter.getCountry().getOptionTitle());
        assertEquals(root, fm.findFragmentById(R.id.contentFrame));

        // A second pushed list, this time left with back: one entry on the stack before, none
        // after, and the root in the content frame again.
        activity.putFragment(BasicSingleSelectionFragment.newInstance(new BasicCountrySelectionAdapter(filter, LibraryHost.client()), 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fm.getBackStackEntryCount());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fm.getBackStackEntryCount());
        assertEquals(root, fm.findFragmentById(R.id.contentFrame));
    }
}
