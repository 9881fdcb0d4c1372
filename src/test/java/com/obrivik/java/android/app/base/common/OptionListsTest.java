/*
 * Robolectric tests of the option list fragments and their adapters. Each test pushes its lists
 * onto a LibraryHost; the data comes either from the StubServer that StandIn starts once for the
 * class, or from HeldAdapter, whose answers the test hands in through setData. The tests drive a
 * list by clicks, typed text, back or home, and idle or advance the main looper so transactions
 * and delayed work run. They then read the result from the rows, the TrialFilterViewModel, the tag
 * host or the requests the server recorded. The server address system property is global to the
 * JVM, so the one test that changes it sets it back straight away.
 */
package com.obrivik.java.android.app.base.common;

import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.java.android.app.LibraryHost;
import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.common.options.BasicDiagnosisSelectionAdapter;
import com.obrivik.java.android.app.base.common.options.BasicDrugsSelectionAdapter;
import com.obrivik.java.android.app.base.common.options.BasicDrugsSelectionAdapterV2_1;
import com.obrivik.java.android.app.base.common.options.BasicMolecularSelectionAdapterV2_1;
import com.obrivik.java.android.app.base.common.options.BasicMultipleQuerySelectionFragment;
import com.obrivik.java.android.app.base.common.options.BasicMultipleSelectionFragment;
import com.obrivik.java.android.app.base.common.options.BasicPhaseSelectionAdapter;
import com.obrivik.java.android.app.base.common.options.BasicSingleSelectionFragment;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.widgets.TagHost;
import com.obrivik.java.client.WebServiceClientConfiguration;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Option lists on the web client, and the tag host of the query list. */
@RunWith(RobolectricTestRunner.class)
public class OptionListsTest {

    private static StubServer sServer;

    /**
     * Starts the server once, before the first test of the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    /**
     * Stops the shared server after the last test.
     */
    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * getChildAt counts visible rows. The index matches the adapter position only while the list
     * is scrolled to the top, as these short lists are.
     */
    private static String text(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.valueTextView)).getText().toString();
    }

    /** Pushes the fragment onto a host and returns its list. */
    private static ListView push(LibraryHost host, BasicFragment fragment) {
        // Idling commits the fragment transaction; until it does, getView is still null.
        host.putFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.listView);
    }

    @Test
    public void multipleListKeepsEverySelection() throws Exception {
        TrialFilterViewModel filter = new TrialFilterViewModel();
        filter.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        LibraryHost host = LibraryHost.show(null);
        ListView list = push(host, BasicMultipleSelectionFragment.newInstance(new BasicPhaseSelectionAdapter(filter, LibraryHost.client()), 0, 0));
        // Waits for three items in the adapter and also three laid-out child views, because the
        // clicks below need the views.
        StandIn.await(() -> list.getCount() == 3 && list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Both picked rows stay activated, because a multiple list keeps every selection.
        assertTrue(list.getChildAt(0).isActivated() && list.getChildAt(1).isActivated());
        // There is no idle between back and the asserts, so the picks are in the filter by the
        // time onBackPressed returns. They are in the order of the rows clicked: row 0 as III, row
        // 1 as II.
        host.onBackPressed();
        assertEquals("III", filter.getPhases().get(0).getOptionTitle());
        assertEquals("II", filter.getPhases().get(1).getOptionTitle());
    }

    /** A program's adapter whose answers the test gives. */
    static class HeldAdapter extends AbsSelectionAdapter<String> {
        /**
         * Counts the calls to performRequest; the list asks for data through it and the test
         * answers with setData.
         */
        int requests;

        HeldAdapter() {
            // The cast picks the constructor whose first argument is a String. The adapter starts
            // in LOADING, and showing it leads to a request, as the next test counts.
            super((String) null, State.LOADING, false);
        }

        @Override
        protected void performRequest() {
            // No network here: only the count changes, so rows come only from setData.
            requests++;
        }

        @Override
        protected View updateItemView(View convertView, String item, int position, boolean isOn) {
            // Builds a new TextView on each call and ignores both convertView and isOn.
            TextView view = new TextView(getContext());
            view.setText(item);
            return view;
        }
    }

    @Test
    public void listLeftWhileLoadingLoadsAgainOnReturn() {
        LibraryHost host = LibraryHost.show(null);
        HeldAdapter adapter = new HeldAdapter();
        push(host, BasicSingleSelectionFragment.newInstance(adapter, 0, 0));
        // Showing a list that is still loading makes exactly one request.
        assertEquals(1, adapter.requests);
        // A second list now covers the first, and the first list's answer arrives while it is not
        // shown.
        push(host, BasicSingleSelectionFragment.newInstance(new HeldAdapter(), 0, 0));
        adapter.setData(Arrays.asList("answer while away"));

        // Back on the first list, which was left while loading, a second request is made.
        host.popFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.requests);
        // The answer to that second request fills the shown list: two rows, not the one row sent
        // while it was covered.
        adapter.setData(Arrays.asList("Canada", "France"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = host.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.listView);
        assertEquals(2, shown.getCount());
    }

    @Test
    public void listKeepsItsAdapterTitleAndIndicatorWhenTheHostIsRecreated() {
        ActivityController<LibraryHost> controller = Robolectric.buildActivity(LibraryHost.class).setup();
        HeldAdapter adapter = new HeldAdapter();
        // A title string and the ic_close icon are passed in, so the checks after recreation have
        // something to compare.
        push(controller.get(), BasicSingleSelectionFragment.newInstance(adapter, R.string.library_retry, R.drawable.ic_close));

        // The recreated host is a new instance, so the list is looked up again in its fragment
        // manager.
        LibraryHost host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = host.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.listView);
        // assertSame checks identity: the restored list uses the very adapter object it was built
        // with.
        assertSame(adapter, shown.getAdapter());
        assertEquals(host.getString(R.string.library_retry), host.getTitle().toString());
        assertTrue((host.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        host.onBackPressed();
    }

    @Test
    public void failedListRetriesOnTap() throws Exception {
        // The address set here is captured while the client is built, because every request later
        // goes to /nowhere even after the property is set back. It is set back at once because the
        // property is JVM-wide and other tests build their clients from it.
        System.setProperty(WebServiceClientConfiguration.SERVER_URI_PROPERTY, sServer.uri() + "/nowhere");
        BasicDiagnosisSelectionAdapter adapter = new BasicDiagnosisSelectionAdapter(new TrialFilterViewModel(), LibraryHost.client());
        System.setProperty(WebServiceClientConfiguration.SERVER_URI_PROPERTY, sServer.uri());
        ListView list = push(LibraryHost.show(null), BasicSingleSelectionFragment.newInstance(adapter, 0, 0));
        // A refresh button in row 0 marks the failed state, so this wait ends after the first
        // request has failed.
        StandIn.await(() -> list.getChildAt(0).findViewById(R.id.refreshButton) != null);

        // Tapping the button retries, and the wait then holds until the failed row shows again.
        list.getChildAt(0).findViewById(R.id.refreshButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> list.getChildAt(0).findViewById(R.id.refreshButton) != null);
        // Exactly two requests reached the failing path: the first load and the one retry.
        assertEquals(2, sServer.requests().stream().filter(r -> r.path.startsWith("/nowhere/v1/lookups/diseases")).count());
    }

    @Test
    public void queryListTypesSelectsAndKeepsTags() throws Exception {
        TrialFilterViewModel filter = new TrialFilterViewModel();
        filter.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        LibraryHost host = LibraryHost.show(null);
        BasicDrugsSelectionAdapter adapter = new BasicDrugsSelectionAdapter(filter, LibraryHost.client());
        BasicFragment fragment = BasicMultipleQuerySelectionFragment.newInstance(adapter, 0, 0);
        // The query fragment supplies its list, edit text and tag host, and the test looks each
        // one up by id.
        ListView list = push(host, fragment);
        EditText editText = fragment.getView().findViewById(R.id.editText);
        TagHost tags = fragment.getView().findViewById(R.id.tagHost);
        ViewGroup parent = (ViewGroup) tags.getParent();
        parent.removeView(tags);
        parent.addView(tags);   // moved tags still follow the selection
        // Each pass types a prefix, lets the typing settle and picks the single match, so two
        // drugs end up selected.
        for (String query : new String[]{"os", "ra"}) {
            editText.setText(query);
            // idleFor moves the main looper's clock 700 ms forward, so work posted with a delay
            // after typing runs; a plain idle() runs only work that is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            // The value text view is checked as well, so the wait ends on an item row and not on a
            // loading or failed one.
            StandIn.await(() -> list.getCount() == 1 && list.getChildAt(0).findViewById(R.id.valueTextView) != null);
            list.performItemClick(list.getChildAt(0), 0, 0);
        }
        // The list shows the match for the last prefix typed.
        assertEquals("Ramucirumab", text(list, 0));
        // One tag per pick, with the first pick first.
        assertEquals(2, tags.getChildCount());
        assertEquals("Osimertinib", ((TextView) tags.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Width is forced to exactly 40 px and height left free; layout then gives the children
        // real positions for the check below.
        tags.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 40, tags.getMeasuredHeight());
        assertTrue(tags.getChildAt(1).getTop() >= tags.getChildAt(0).getBottom());   // one chip a row

        // Removing a chip unselects its drug, so after back the filter holds only Ramucirumab.
        tags.getChildAt(0).findViewById(R.id.removeButton).performClick();
        assertEquals(1, tags.getChildCount());
        host.onBackPressed();
        assertEquals(1, filter.getDrugs().size());
        assertEquals("Ramucirumab", filter.getDrugs().get(0).getOptionTitle());

        // A second TagHost, built in code with fillRowWidth set to true, shares the adapter and so
        // shows the one remaining selection.
        TagHost filled = new TagHost(host, Robolectric.buildAttributeSet().addAttribute(R.attr.fillRowWidth, "true").build());
        filled.setTagHostAdapter(host, adapter);
        // It is measured first with at most 300 px and then with exactly 300 px; after the exact
        // pass, the single chip spans the full 300 px.
        filled.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        filled.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, filled.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void v2_1QueryListsSendTheTypedText() throws Exception {
        TrialFilterViewModel filter = new TrialFilterViewModel();
        filter.setCancer(LibraryHost.cancer(10, 101, "Non-Small Cell Lung Cancer"));
        // A v2.1 client with the same settings that LibraryHost.client() uses for v1.
        WebServiceClientV2_1 client = new WebServiceClientV2_1(new WebServiceClientConfiguration(false, "yyyy-MM-dd", null));
        LibraryHost host = LibraryHost.show(null);
        // Both query lists are pushed onto one host, the second above the first, and the prefix is
        // typed into each.
        for (AbsSelectionAdapter<?> adapter : new AbsSelectionAdapter<?>[]{
                new BasicDrugsSelectionAdapterV2_1(filter, client), new BasicMolecularSelectionAdapterV2_1(filter, client)}) {
            BasicFragment fragment = BasicMultipleQuerySelectionFragment.newInstance(adapter, 0, 0);
            push(host, fragment);
            ((EditText) fragment.getView().findViewById(R.id.editText)).setText("tr");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        // Routes pair with the adapters in order: drugs for the drugs list, molecularTargets for
        // the molecular list.
        for (String route : new String[]{"drugs", "molecularTargets"}) {
            // Requests are recorded asynchronously, so the test polls until one to this route
            // shows up.
            StandIn.await(() -> sServer.requests().stream().anyMatch(r -> r.path.equals("/v2.1/trials/lookups/" + route)));
            StubServer.Request request = sServer.requests().stream().filter(r -> r.path.equals("/v2.1/trials/lookups/" + route)).findFirst().get();
            // The typed text travels in the JSON body as criteria.namePrefix.
            assertEquals("tr", request.json().getAsJsonObject("criteria").get("namePrefix").getAsString());
        }
    }
}
