/*
 * Part of the web API stand-in (see StubServer): the event routes of the resources/events API,
 * GET /api/simple/oneoff/content/event/... and .../events. Categories come from the data file's
 * "eventCategories"; countries, states and cities are those of its "events". The lookups take
 * codes, as the app sends them (an empty state means the whole country); the event search takes
 * the option titles (display names) that the app sends, and begin/end months as Joda
 * DateTime.toString(): an event matches from the begin date up to the end of the end date's month.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EventRoutes {

    private static final String EVENT = "/api/simple/oneoff/content/event";

    private EventRoutes() {
    }

    static void register(StubServer server) {
        JsonArray categories = server.data.getAsJsonArray("eventCategories");
        JsonArray events = server.data.getAsJsonArray("events");
        server.route("GET", EVENT + "/categories", request -> categories);
        server.route("GET", EVENT + "/countries",
                request -> distinct(events, null, null, "countryCode", "countryDisplayName"));
        server.route("GET", EVENT + "/country/([^/]*)/states", request -> distinct(events,
                request.pathParams.get(0), null, "countryCode", "stateCode", "stateDisplayName"));
        server.route("GET", EVENT + "/country/([^/]*)/state/([^/]*)/cities", request -> distinct(events,
                request.pathParams.get(0), request.pathParams.get(1), "cityID", "cityName"));
        server.route("GET", EVENT + "/country/([^/]*)/cities", request -> distinct(events,
                request.pathParams.get(0), null, "cityID", "cityName"));
        server.route("GET", "/api/simple/oneoff/content/events", request -> {
            Map<Integer, String> names = new LinkedHashMap<>();
            for (JsonElement category : categories) {
                names.put(category.getAsJsonObject().get("medicalCategoryID").getAsInt(),
                        category.getAsJsonObject().get("medicalCategoryName").getAsString());
            }
            String begin = request.param("beginDateTime");
            String end = request.param("endDateTime");
            List<String> wanted = request.params.get("medicalCategories");
            JsonArray found = new JsonArray();
            for (JsonElement element : events) {
                JsonObject event = element.getAsJsonObject();
                List<String> eventCategories = new ArrayList<>();
                for (JsonElement id : event.getAsJsonArray("medicalCategoryIDs")) {
                    eventCategories.add(names.get(id.getAsInt()));
                }
                OffsetDateTime at = OffsetDateTime.parse(event.get("beginDateTime").getAsString());
                if ((wanted == null || !Collections.disjoint(wanted, eventCategories))
                        && matches(request.param("country"), event, "countryDisplayName")
                        && matches(request.param("state"), event, "stateDisplayName")
                        && matches(request.param("city"), event, "cityName")
                        && (begin == null || !at.isBefore(OffsetDateTime.parse(begin)))
                        && (end == null || at.isBefore(OffsetDateTime.parse(end).plusMonths(1)))) {
                    found.add(event);
                }
            }
            return found;
        });
    }

    private static boolean matches(String wanted, JsonObject event, String key) {
        return wanted == null || wanted.equals(event.get(key).getAsString());
    }

    /** The distinct values of the keys among the events in the country (and state, unless empty). */
    private static JsonArray distinct(JsonArray events, String country, String state, String... keys) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            if ((country == null || country.equals(event.get("countryCode").getAsString()))
                    && (state == null || state.isEmpty() || state.equals(event.get("stateCode").getAsString()))) {
                JsonObject value = new JsonObject();
                for (String key : keys) {
                    value.add(key, event.get(key));
                }
                found.put(value.toString(), value);
            }
        }
        JsonArray answer = new JsonArray();
        found.values().forEach(answer::add);
        return answer;
    }
}
