package com.obrivik.java.android.ctis.trialsresult;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.testing.SearchUi;
import com.obrivik.java.testing.StandIn;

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
import static com.obrivik.java.testing.SearchUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrialsResultTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static MainActivity search(String cancerType) throws Exception {
        MainActivity activity = SearchUi.searchFor(cancerType);
        row(activity, 7).findViewById(R.id.button).performClick();
        SearchUi.settle();
        return activity;
    }

    private static String header(MainActivity activity) {
        TextView header = SearchUi.screen(activity).findViewById(R.id.header_text);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    /** The NCT ids of the rows shown, in order. */
    private static List<String> trials(MainActivity activity, int count) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            ids.add(texts(row(activity, position)).get(0));
        }
        return ids;
    }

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
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        assertEquals(Arrays.asList("NCT05000001", "Partner Trial", "Pemetrexed and Pembrolizumab in Non-Small Cell Lung Cancer",
                "1", "mile", "Phase", "III", "Enrolling", "Details"), texts(row(activity, 0)));
        assertEquals(Arrays.asList("NCT05000001", "NCT05000005", "NCT05000003"), trials(activity, 3));
        JsonObject first = searches().get(0);
        assertEquals(0, first.getAsJsonObject("criteria").get("from").getAsInt());
        assertEquals(JsonParser.parseString("[{name: 'country'}, {name: 'isPartnerTrial'}]"), first.get("scoreBy"));
        assertEquals(JsonParser.parseString("['score:desc', 'distance:asc']"), first.get("sortBy"));

        sServer.stop();
        row(activity, 3);
        StandIn.await(() -> SearchUi.screen(activity).findViewById(R.id.retry_button) != null);
        assertEquals(null, header(activity));
        sServer = StandIn.start();
        SearchUi.click(activity, "Retry");
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        assertEquals(Arrays.asList("NCT05000001", "NCT05000005", "NCT05000003", "NCT05000002", "NCT05000004"),
                trials(activity, 5));
        assertEquals(3, searches().get(0).getAsJsonObject("criteria").get("from").getAsInt());
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        MainActivity activity = search("Triple-Negative Breast Cancer");
        StandIn.await(() -> SearchUi.list(activity).contains("No matching trials available - please refine your search."));
        assertEquals(null, header(activity));
    }

    @Test
    public void advancedFilterNarrowsTheResults() throws Exception {
        MainActivity activity = search("Non-Small Cell Lung Cancer");
        StandIn.await(() -> "Clinical Trials (5)".equals(header(activity)));
        View filter = activity.findViewById(R.id.action_filter);
        assertNotNull(filter);
        filter.performClick();
        SearchUi.settle();
        row(activity, 6).performClick();
        SearchUi.click(activity, "Not yet recruiting");
        SearchUi.click(activity, "Done");
        assertEquals(Arrays.asList("Trial status: Not yet recruiting"), texts(row(activity, 6)));
        assertEquals("Filter clinical trials", texts(row(activity, 7)).get(0));
        row(activity, 7).findViewById(R.id.button).performClick();

        StandIn.await(() -> "Clinical Trials (1)".equals(header(activity)));
        assertEquals(Arrays.asList("NCT05000003"), trials(activity, 1));
        JsonObject criteria = searches().get(searches().size() - 1).getAsJsonObject("criteria");
        assertEquals(JsonParser.parseString("['2']"), criteria.get("statuses"));
        assertEquals(JsonParser.parseString("['Not yet recruiting']"), criteria.get("trialStatuses"));
    }
}
