/*
 * Part of the web API stand-in (see StubServer): the trials API routes of the search tab and the
 * trial details. Geocode and reverse geocode answer from the "places" of stub-data.json; the
 * disease, drug, molecular target, modality, phase and status lookups, the trial search and a
 * trial's summary answer from its "diseases" and "trials", computed from the request body, a
 * SearchRequest:
 * {"criteria": {...}, "filterType": ..., "scoreBy": [{"name": ...}], "sortBy": ["score:desc", ...]}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TrialRoutes {

    /** Trials in one page of search results. */
    private static final int PAGE_SIZE = 3;
    /** A reverse geocode answers the nearest place within this many miles. */
    private static final double NEAR_MILES = 50;
    private static final double EARTH_RADIUS_MILES = 3958.8;

    /** Per lookup: route and criteria key, its filterType, the trial's key, id key, name key. */
    private static final String[][] LOOKUPS = {
            {"drugs", "DRUGS", "drugs", "drugId", "displayName"},
            {"molecularTargets", "MOLACULAR_TARGETS", "molecularTargets", "targetId", "targetName"},
            {"modalities", "MODALITIES", "modalities", "modalityId", "modalityName"},
            {"phases", "PHASE", "phase", "phaseId", "phaseName"},
            {"statuses", "STATUSES", "status", "statusId", "statusName"},
    };

    private TrialRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", "/v2.1/lookups/geocode", request -> {
            String query = request.json().get("q").getAsString().toLowerCase();
            JsonArray places = new JsonArray();
            for (JsonElement place : server.data.getAsJsonArray("places")) {
                for (String key : new String[]{"formattedAddress", "City", "zipCode"}) {
                    if (place.getAsJsonObject().get(key).getAsString().toLowerCase().contains(query)) {
                        places.add(place);
                        break;
                    }
                }
            }
            return places;
        });
        server.route("POST", "/v2.1/lookups/geocode/reverse", request -> {
            JsonObject point = request.json();
            JsonObject nearest = null;
            double nearestMiles = NEAR_MILES;
            for (JsonElement place : server.data.getAsJsonArray("places")) {
                JsonObject p = place.getAsJsonObject();
                double miles = miles(point.get("lat").getAsDouble(), point.get("lon").getAsDouble(),
                        p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
                if (miles <= nearestMiles) {
                    nearest = p;
                    nearestMiles = miles;
                }
            }
            JsonArray places = new JsonArray();
            if (nearest != null) {
                places.add(nearest);
            }
            return places;
        });
        server.route("POST", "/v2.1/trials/lookups/diseases", request -> {
            List<JsonObject> trials = matching(server, request.json(), true);
            JsonArray diseases = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("diseases")) {
                JsonObject disease = element.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonObject trial : trials) {
                    count += trial.get("diseaseId").equals(disease.get("diseaseId")) ? 1 : 0;
                }
                if (count > 0) {
                    disease.addProperty("trialsCount", count);
                    diseases.add(disease);
                }
            }
            return diseases;
        });
        for (String[] lookup : LOOKUPS) {
            server.route("POST", "/v2.1/trials/lookups/" + lookup[0], request -> lookup(server, request.json(), lookup));
        }
        server.route("POST", "/v2.1/trials/search", request -> search(server, request.json()));
        server.route("POST", "/v2.1/trials/(\\d+)", request ->
                summary(server, Integer.parseInt(request.pathParams.get(0)), request.json()));
    }

    /** The distinct values among the matching trials, with their counts, narrowed by namePrefix. */
    private static JsonArray lookup(StubServer server, JsonObject request, String[] lookup) {
        JsonElement prefix = criteria(request).get("namePrefix");
        Map<JsonElement, JsonObject> values = new LinkedHashMap<>();
        for (JsonObject trial : matching(server, request, false)) {
            for (JsonObject value : values(trial, lookup[2])) {
                String name = value.get(lookup[4]).getAsString();
                if (prefix != null && !name.toLowerCase().startsWith(prefix.getAsString().toLowerCase())) {
                    continue;
                }
                JsonObject counted = values.computeIfAbsent(value.get(lookup[3]), id -> value.deepCopy());
                counted.addProperty("trialsCount", counted.has("trialsCount") ? counted.get("trialsCount").getAsInt() + 1 : 1);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(values.values());
        sorted.sort(Comparator.comparing(value -> value.get(lookup[4]).getAsString()));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return answer;
    }

    /** One page of the matching trials from criteria.from, scored and sorted as the request asks. */
    private static JsonObject search(StubServer server, JsonObject request) {
        JsonObject criteria = criteria(request);
        List<JsonObject> trials = matching(server, request, false);
        JsonObject point = criteria.getAsJsonObject("distance");
        JsonElement country = criteria.has("countryCode") ? criteria.get("countryCode")
                : point != null ? point.get("countryCode") : null;
        for (JsonObject trial : trials) {
            int score = 0;
            for (JsonElement scoreBy : array(request, "scoreBy")) {
                String name = scoreBy.getAsJsonObject().get("name").getAsString();
                if (name.equals("isPartnerTrial") && trial.get("isPartnerTrial").getAsBoolean()
                        || name.equals("country") && values(trial, "locations").stream()
                        .anyMatch(location -> location.get("countryCode").equals(country))) {
                    score++;
                }
            }
            trial.addProperty("score", score);
        }
        Comparator<JsonObject> order = (a, b) -> 0;
        for (JsonElement sortBy : array(request, "sortBy")) {
            String[] field = sortBy.getAsString().split(":");
            Comparator<JsonObject> by = Comparator.comparingDouble(
                    trial -> trial.has(field[0]) ? trial.get(field[0]).getAsDouble() : Double.MAX_VALUE);
            order = order.thenComparing(field.length > 1 && field[1].equals("desc") ? by.reversed() : by);
        }
        trials.sort(order);
        int from = criteria.has("from") ? criteria.get("from").getAsInt() : 0;
        JsonArray page = new JsonArray();
        for (JsonObject trial : trials.subList(Math.min(from, trials.size()), Math.min(from + PAGE_SIZE, trials.size()))) {
            trial.remove("proffesionalSummary");
            trial.remove("patientSummary");
            page.add(trial);
        }
        JsonObject answer = new JsonObject();
        answer.add("trials", page);
        answer.addProperty("total", trials.size());
        return answer;
    }

    /**
     * Copies of the trials that meet every criterion except the one of the request's filterType
     * (and the disease when anyDisease). With a point, each location gets its distance from it,
     * nearest first, the trial gets the nearest as "distance", and a trial with no location within
     * the radius is left out.
     */
    private static List<JsonObject> matching(StubServer server, JsonObject request, boolean anyDisease) {
        JsonObject criteria = criteria(request);
        JsonElement filterType = request.get("filterType");
        JsonObject point = criteria.getAsJsonObject("distance");
        List<JsonObject> trials = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("trials")) {
            JsonObject trial = element.getAsJsonObject().deepCopy();
            if (!anyDisease && (!sameId(criteria, "diseaseID", trial, "diseaseId")
                    || !sameId(criteria, "subDiseaseID", trial, "subDiseaseId"))) {
                continue;
            }
            boolean matches = true;
            for (String[] lookup : LOOKUPS) {
                JsonArray ids = criteria.getAsJsonArray(lookup[0]);
                if (ids == null || ids.size() == 0 || filterType != null && filterType.getAsString().equals(lookup[1])) {
                    continue;
                }
                boolean any = false;
                for (JsonObject value : values(trial, lookup[2])) {
                    any |= ids.contains(new JsonPrimitive(value.get(lookup[3]).getAsString()));
                }
                matches &= any;
            }
            if (matches && point != null) {
                addDistances(trial, point);
                matches = trial.get("distance").getAsDouble() <= point.get("radius").getAsDouble();
            }
            if (matches) {
                trials.add(trial);
            }
        }
        return trials;
    }

    /**
     * Gives each location of the trial its distance from the point, nearest first, and the trial
     * the nearest as "distance".
     */
    private static void addDistances(JsonObject trial, JsonObject point) {
        List<JsonObject> locations = values(trial, "locations");
        for (JsonObject location : locations) {
            JsonObject at = location.getAsJsonObject("coordinates");
            location.addProperty("distance", (float) miles(point.get("lat").getAsDouble(), point.get("lon").getAsDouble(),
                    at.get("lat").getAsDouble(), at.get("lon").getAsDouble()));
        }
        locations.sort(Comparator.comparingDouble(location -> location.get("distance").getAsDouble()));
        JsonArray sorted = new JsonArray();
        locations.forEach(sorted::add);
        trial.add("locations", sorted);
        trial.add("distance", locations.get(0).get("distance"));
    }

    /**
     * The TrialSummary of the trial with the id: its titles, summary items and locations (with
     * their distances from the request's point, when it has one); HTTP 404 when there is none.
     */
    private static JsonObject summary(StubServer server, int id, JsonObject request) {
        for (JsonElement element : server.data.getAsJsonArray("trials")) {
            JsonObject trial = element.getAsJsonObject().deepCopy();
            if (trial.get("trialId").getAsInt() == id) {
                JsonObject point = criteria(request).getAsJsonObject("distance");
                if (point != null) {
                    addDistances(trial, point);
                }
                JsonObject summary = new JsonObject();
                for (String key : new String[]{"fullTitle", "shortTitle", "proffesionalSummary", "patientSummary", "locations"}) {
                    summary.add(key, trial.get(key));
                }
                return summary;
            }
        }
        throw new StubServer.HttpError(404, "no trial " + id);
    }

    private static JsonObject criteria(JsonObject request) {
        return request.has("criteria") ? request.getAsJsonObject("criteria") : new JsonObject();
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    /** A criterion id of 0 (or none) is no criterion. */
    private static boolean sameId(JsonObject criteria, String criterion, JsonObject trial, String key) {
        int id = criteria.has(criterion) ? criteria.get(criterion).getAsInt() : 0;
        return id == 0 || trial.get(key).getAsInt() == id;
    }

    /** The objects under key: the elements of an array, or the one object. */
    private static List<JsonObject> values(JsonObject trial, String key) {
        List<JsonObject> values = new ArrayList<>();
        JsonElement value = trial.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(element -> values.add(element.getAsJsonObject()));
        } else if (value != null) {
            values.add(value.getAsJsonObject());
        }
        return values;
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }
}
