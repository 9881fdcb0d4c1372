/*
 * Part of the web API stand-in (see StubServer): the resource routes of the resources/events API,
 * GET /api/simple/oneoff/content/resource/{categories,serviceTypes,audiences} and .../resources.
 * The lists come from stub-data.json; the search keeps the resources that match every given
 * parameter (audiences, medicalCategories, serviceTypes: any of its values), which the app sends as
 * option titles.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ResourceRoutes {

    private static final String CONTENT = "/api/simple/oneoff/content";
    private static final String[] CRITERIA = {"audiences", "medicalCategories", "serviceTypes"};

    private ResourceRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", CONTENT + "/resource/categories", request -> server.data.get("resourceCategories"));
        server.route("GET", CONTENT + "/resource/serviceTypes", request -> server.data.get("resourceServiceTypes"));
        server.route("GET", CONTENT + "/resource/audiences", request -> server.data.get("resourceAudiences"));
        server.route("GET", CONTENT + "/resources", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("resources")) {
                JsonObject resource = element.getAsJsonObject();
                if (matches(resource, request)) {
                    JsonObject answer = resource.deepCopy();
                    for (String criterion : CRITERIA) {
                        answer.remove(criterion);
                    }
                    found.add(answer);
                }
            }
            return found;
        });
    }

    /** True when, for each criterion the request gives, the resource has one of its values. */
    private static boolean matches(JsonObject resource, StubServer.Request request) {
        for (String criterion : CRITERIA) {
            List<String> wanted = request.params.get(criterion);
            if (wanted == null) {
                continue;
            }
            boolean any = false;
            for (JsonElement value : resource.getAsJsonArray(criterion)) {
                any |= wanted.contains(value.getAsString());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }
}
