/*
 * The v1 routes of the web API stand-in (see StubServer) that the base screens' v1 client
 * (com.obrivik.java.client.WebServiceClient) calls: lookups and a trial's summary, each computed
 * from stub-data.json and the request. A trial's cancer is the "diseaseId"/"subDiseaseId" pair in
 * its data; the access group code in some paths is not checked (the data has no groups).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class V1Routes {

    private V1Routes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data;
        server.route("GET", "/v1/lookups/diseases/[^/]+", request -> data.get("diseases"));
        server.route("GET", "/v1/lookups/countries/[^/]+", request -> {
            Set<JsonElement> countries = new LinkedHashSet<>();
            for (JsonElement location : values(trials(data, 0, 0), "locations", "")) {
                JsonObject country = new JsonObject();
                country.add("countryCode", location.getAsJsonObject().get("countryCode"));
                country.add("country", location.getAsJsonObject().get("countryName"));
                countries.add(country);
            }
            return countries;
        });
        server.route("GET", "/v1/lookups/phases", request -> values(trials(data, 0, 0), "phase", ""));
        server.route("GET", "/v1/lookups/modalities/[^/]+/(\\d+)/(\\d+)",
                request -> values(trials(data, request), "modalities", ""));
        server.route("GET", "/v1/lookups/trials/drugs/(\\d+)/(\\d+)/([^/]*)",
                request -> values(trials(data, request), "drugs", request.pathParams.get(2), "drugName", "displayName"));
        server.route("GET", "/v1/lookups/trials/molecularTargets/(\\d+)/(\\d+)/([^/]*)",
                request -> values(trials(data, request), "molecularTargets", request.pathParams.get(2), "targetName", "target"));
        server.route("GET", "/v1/lookups/zipcode/([^/]+)", request -> {
            JsonArray zipCodes = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("places")) {
                JsonObject place = element.getAsJsonObject();
                if (startsWith(place, request.pathParams.get(0), "zipCode")) {
                    JsonObject location = new JsonObject();
                    location.add("lat", place.get("latitude"));
                    location.add("lon", place.get("longitude"));
                    JsonObject zipCode = new JsonObject();
                    zipCode.add("code", place.get("zipCode"));
                    zipCode.add("state", place.getAsJsonObject("administrativeLevels").get("level1short"));
                    zipCode.add("city", place.get("City"));
                    zipCode.add("location", location);
                    zipCodes.add(zipCode);
                }
            }
            return zipCodes;
        });
        server.route("GET", "/v1/trials/(\\d+)", request -> {
            int id = Integer.parseInt(request.pathParams.get(0));
            boolean external = Boolean.parseBoolean(request.param("isExternal"));
            for (JsonObject trial : trials(data, 0, 0)) {
                int trialId = trial.has("trialId") ? trial.get("trialId").getAsInt() : 0;
                int externalId = trial.has("externalTrialId") ? trial.get("externalTrialId").getAsInt() : 0;
                if (id == (external || trialId <= 0 ? externalId : trialId)) {
                    JsonObject summary = new JsonObject();
                    for (String key : new String[]{"fullTitle", "shortTitle", "proffesionalSummary", "patientSummary", "locations"}) {
                        summary.add(key, trial.get(key));
                    }
                    return summary;
                }
            }
            throw new StubServer.HttpError(404, "no trial " + id);
        });
    }

    /** The trials of the cancer in the first two path parameters. */
    private static List<JsonObject> trials(JsonObject data, StubServer.Request request) {
        return trials(data, Integer.parseInt(request.pathParams.get(0)), Integer.parseInt(request.pathParams.get(1)));
    }

    /** The trials of a disease and sub-disease; 0 matches any. */
    private static List<JsonObject> trials(JsonObject data, int diseaseId, int subDiseaseId) {
        List<JsonObject> trials = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("trials")) {
            JsonObject trial = element.getAsJsonObject();
            if ((diseaseId == 0 || diseaseId == intOf(trial, "diseaseId"))
                    && (subDiseaseId == 0 || subDiseaseId == intOf(trial, "subDiseaseId"))) {
                trials.add(trial);
            }
        }
        return trials;
    }

    /** The distinct values under key (an object or an array) whose name starts with prefix. */
    private static Set<JsonElement> values(List<JsonObject> trials, String key, String prefix, String... nameKeys) {
        Set<JsonElement> values = new LinkedHashSet<>();
        for (JsonObject trial : trials) {
            JsonElement value = trial.get(key);
            for (JsonElement item : value == null ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray() : single(value)) {
                if (nameKeys.length == 0 || startsWith(item.getAsJsonObject(), prefix, nameKeys)) {
                    values.add(item);
                }
            }
        }
        return values;
    }

    private static JsonArray single(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static boolean startsWith(JsonObject item, String prefix, String... nameKeys) {
        for (String nameKey : nameKeys) {
            if (item.has(nameKey) && item.get(nameKey).getAsString().toLowerCase().startsWith(prefix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static int intOf(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }
}
