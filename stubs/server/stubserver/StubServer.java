/*
 * Stand-in for the web APIs that the app calls (the trials API, the resources/events API and the
 * token endpoint), which can't be had here. Written from the app's callers: each route that the
 * project reaches computes its answer from the data file stub-data.json and the request. It binds
 * to the loopback address only. Tests start it in-process and point the app's setting
 * (WebServiceClientConfiguration.SERVER_URI_PROPERTY) at it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Computes the answer of one route; the answer is sent as JSON. */
    public interface Route {
        Object answer(Request request);
    }

    /** Thrown by a route to answer with an HTTP error status. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final List<String> pathParams = new ArrayList<>();
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final String authorization;
        public final String body;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            this.body = body;
            addParams(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addParams(body);
            }
        }

        private void addParams(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                String key = decode(parts[0]).replace("[]", "");
                if (!params.containsKey(key)) {
                    params.put(key, new ArrayList<String>());
                }
                params.get(key).add(parts.length > 1 ? decode(parts[1]) : "");
            }
        }

        /** The first value of a query or form parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        /** The JSON body as an object (empty when there is none). */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer mServer;
    private final List<Object[]> mRoutes = new ArrayList<>();
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());
    final JsonObject data;

    private StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/stub-data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        route("POST", "/v2.1/analytics/mobile", request -> new JsonObject());
        AuthRoutes.register(this);
        TrialRoutes.register(this);
        EventRoutes.register(this);
        ResourceRoutes.register(this);
        V1Routes.register(this);
    }

    /** Starts a server on a free loopback port with every route. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The address to point the app's setting at. */
    public String uri() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    /** The bodies of the analytics calls received so far. */
    public List<JsonObject> analytics() {
        List<JsonObject> calls = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals("/v2.1/analytics/mobile")) {
                calls.add(request.json());
            }
        }
        return calls;
    }

    /** Adds a route; path is a regular expression whose groups become the path parameters. */
    void route(String method, String path, Route route) {
        mRoutes.add(new Object[]{method, Pattern.compile(path), route});
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Request request = new Request(exchange, body.toString("UTF-8"));
        mRequests.add(request);
        int status = 404;
        String answer = "{\"message\":\"no such route\"}";
        for (Object[] route : mRoutes) {
            Matcher matcher = ((Pattern) route[1]).matcher(request.path);
            if (route[0].equals(request.method) && matcher.matches()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    request.pathParams.add(decode(matcher.group(i)));
                }
                try {
                    answer = GSON.toJson(((Route) route[2]).answer(request));
                    status = 200;
                } catch (HttpError error) {
                    status = error.status;
                    answer = GSON.toJson(Collections.singletonMap("message", error.getMessage()));
                }
                break;
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
