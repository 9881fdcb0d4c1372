/*
 * Drives the search tab under Robolectric against a local StubServer and checks the results
 * screen: the header count, the row texts and order, the phase badge colours, the JSON bodies sent
 * to the search endpoint, paging on after a failed page, the empty-result message and the advanced
 * filter. One server is started for the whole class and shared by every test, and searches() reads
 * the requests of whichever server sServer holds at the time. The first test stops and replaces
 * that server partway through, so later request lookups see only what the new server received.
 */
package com.obrivik.java.android.ctis.trialsresult;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrivik.java.android.app.models.StatusViewModel;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.advancedfilter.AdvancedFilterAdapter;
import com.obrivik.java.domain.models.Status;
import com.obrivik.java.testing.SearchUi;
import com.obrivik.java.testing.StandIn;
import com.obrivik.java.testing.Taps;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.obrivik.java.testing.SearchUi.row;
import static com.obrivik.java.testing.Taps.texts;
import static com.obrivik.java.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Search results against the web API stand-in: the count, the rows, the next page, an error and
 * retry, the empty result, and the advanced filter.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialsResultTest {

    /**
     * Reassigned inside the paging test when the server is restarted, so stopServer stops
     * whichever instance is current at the end.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // StandIn.start also writes the server's URI into the app's server system property, so the
        // client under test sends its calls here.
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Starts the app located in Indianapolis, picks the cancer type, then clicks the button in row
     * 7 of the search list, after which the tests wait for results.
     */
    private static MainActivity search(String cancerType) throws Exception {
        MainActivity activity = SearchUi.searchFor(cancerType);
        row(activity, 7).findViewById(R.id.button).performClick();
        return activity;
    }

    /**
     * Returns null when the header view is missing or not VISIBLE, so the error and empty states
     * can be checked with assertNull.
     */
    private static String header(MainActivity activity) {
        TextView header = SearchUi.screen(activity).findViewById(R.id.header_text);
        return header != null && header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    /** The NCT ids of the first rows shown, in order. */
    private static List<String> trials(MainActivity activity, int count) throws Exception {
        // Each position goes through row(), which scrolls it into view and waits for its holder,
        // so count may exceed the rows the screen shows at once.
        List<String> ids = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            ids.add(texts(row(activity, position)).get(0));
        }
        return ids;
    }

    /** The colour of the row's phase badge. */
    private static int badge(View row) {
        // getCurrent() picks the drawable for the current state, and its solid colour is compared
        // as an int; a background that is not a GradientDrawable throws ClassCastException.
        return ((GradientDrawable) row.findViewById(R.id.phase_background).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Keeps the JSON bodies of search requests in the order the current server received them.
     */
    private static List<JsonObject> searches() {
        List<JsonObject> searches = new ArrayList<>();
        for (StubServer.Request request : sServer.requests()) {
            if (request.path.equals("/v2.1/trials/search")) {
                searches.add(request.json());
            }
        }
        return searches;
    }

    @Test
    public void searchShowsTheCountAndRowsAndPagesOnAfterAFailedPage() throws Exception {
        MainActivity activity = search("Non-Small Cell Lung Cancer");
        // The header shows the total count of 5, although the first page only fills three rows.
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        assertEquals(Arrays.asList("NCT05000001", "Partner Trial", "Pemetrexed and Pembrolizumab in Non-Small Cell Lung Cancer",
                "1", "mile", "Phase", "III", "Enrolling", "Details"), texts(row(activity, 0)));
        assertEquals(Arrays.asList("NCT05000001", "NCT05000005", "NCT05000003"), trials(activity, 3));
        assertEquals(Color.parseColor("#D52B1E"), badge(row(activity, 0)));   // phase III beside phase I
        assertEquals(Color.parseColor("#00AF3F"), badge(row(activity, 2)));
        JsonObject first = searches().get(0);
        // The first page starts at offset 0.
        assertEquals(0, first.getAsJsonObject("criteria").get("from").getAsInt());
        assertEquals(JsonParser.parseString("[{name: 'country'}, {name: 'isPartnerTrial'}]"), first.get("scoreBy"));
        assertEquals(JsonParser.parseString("['score:desc', 'distance:asc']"), first.get("sortBy"));

        // Scrolling to the end asks for the next page, which fails; the retry asks for it again.
        sServer.stop();
        // Position 3 lies past the three rows of the first page, so scrolling there makes the list
        // ask for the next page while the server is down.
        SearchUi.screen(activity).<RecyclerView>findViewById(R.id.recycler_view).scrollToPosition(3);
        StandIn.await(() -> Taps.texts(activity).contains("Retry"));
        // While the error and Retry are shown, the header is hidden.
        assertNull(header(activity));
        // Starting again also re-points the URI property at the new server.
        sServer = StandIn.start();
        tap(activity, "Retry");
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        // All five rows are now present: the three from the first page, then the two from the
        // retried page.
        assertEquals(Arrays.asList("NCT05000001", "NCT05000005", "NCT05000003", "NCT05000002", "NCT05000004"),
                trials(activity, 5));
        // sServer now holds the restarted server, so index 0 is the first search it received, the
        // retried page, which starts at offset 3 after the three rows already shown.
        assertEquals(3, searches().get(0).getAsJsonObject("criteria").get("from").getAsInt());
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        // This cancer type gets no matching trials from the server.
        MainActivity activity = search("Triple-Negative Breast Cancer");
        StandIn.await(() -> Taps.texts(activity).contains("No matching trials available - please refine your search."));
        assertNull(header(activity));
    }

    @Test
    public void advancedFilterNarrowsTheResults() throws Exception {
        MainActivity activity = search("Non-Small Cell Lung Cancer");
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        activity.findViewById(R.id.action_filter).performClick();
        tap(activity, "Trial status");
        // The status choices appear only after the main looper has run their loading, hence the
        // wait.
        StandIn.await(() -> Taps.texts(activity).contains("Not yet recruiting"));
        tap(activity, "Not yet recruiting");
        tap(activity, "Done");
        assertTrue(Taps.texts(activity).contains("Trial status: Not yet recruiting"));
        tap(activity, "Filter clinical trials");

        StandIn.await(() -> "Clinical Trials (1)".equals(header(activity)));
        assertEquals(Arrays.asList("NCT05000003"), trials(activity, 1));
        // The last search sent is the one made with the filter applied.
        JsonObject criteria = searches().get(searches().size() - 1).getAsJsonObject("criteria");
        // The chosen status goes out twice: its id as the string "2" under statuses and its name
        // under trialStatuses.
        assertEquals(JsonParser.parseString("['2']"), criteria.get("statuses"));
        assertEquals(JsonParser.parseString("['Not yet recruiting']"), criteria.get("trialStatuses"));

        activity.findViewById(R.id.action_filter).performClick();
        // Walks up from the filter summary text to the view sitting directly in the RecyclerView,
        // so that list can act as the parent for a new holder.
        View statusRow = Taps.find(activity, "Trial status: Not yet recruiting");
        while (!(statusRow.getParent() instanceof RecyclerView)) {
            statusRow = (View) statusRow.getParent();
        }
        RecyclerView filterRows = (RecyclerView) statusRow.getParent();
        // A separate adapter is built over a model whose status is already chosen, with a copy of
        // that model as its second model.
        TrialFilterViewModel searched = new TrialFilterViewModel();   // a search that chose its status
        searched.addStatus(new StatusViewModel(new Gson().fromJson("{\"statusId\":2,\"statusName\":\"Not yet recruiting\"}", Status.class)));
        AdvancedFilterAdapter adapter = new AdvancedFilterAdapter(activity, searched, searched.copy(), null);
        // One holder is bound to position 2 and then rebound to position 6, the way RecyclerView
        // reuses holders; the assertion checks that no click listener remains on its view after
        // the rebind.
        RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(filterRows, adapter.getItemViewType(2));
        adapter.onBindViewHolder(recycled, 2);
        adapter.onBindViewHolder(recycled, 6);
        assertFalse(recycled.itemView.hasOnClickListeners());
    }
}
