// Part of the backend stand-in (stubs/server): the HTTP server that answers the app's form posts on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts with {@code BackendServer.start(port)} (0 = any free port) and answers
 * {@code POST <url()><path>} with form field {@code data=<{"a":header,"b":body,"c":..}>}.
 */
public final class BackendServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Every area's endpoints; one entry per line. */
    private static final List<Api> APIS = List.of(
            new SessionApi(),
            new AuthApi()
    );

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        for (Api api : APIS) api.register(routes);
    }

    /** Starts on 127.0.0.1 with the seed from system property backend.seed, default stubs/server/seed.json. */
    public static BackendServer start(int port) {
        return start(port, Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public static BackendServer start(int port, Path seedFile) {
        try {
            Store store = Store.load(seedFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, store);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:18080/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening on " + server.url());
    }

    // ---- one request

    private void serve(HttpExchange ex) throws IOException {
        String path = path(ex.getRequestURI().toString());
        JsonObject answer;
        String outcome;
        try {
            String rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                answer = outer("9404", "no such endpoint");
                outcome = "9404 no such endpoint";
            } else {
                Map<String, String> form = new HashMap<>();
                boolean formOk = parseForm(ex.getRequestURI().getRawQuery(), form) && parseForm(rawBody, form);
                String data = form.get("data");
                JsonObject request = data == null ? null : parseObject(data);
                if (request == null) {
                    String msg = !formOk ? "bad form encoding"
                            : data == null ? "missing data parameter" : "data is not a JSON object";
                    answer = outer("9999", msg);
                    outcome = "9999 " + msg;
                } else {
                    Call call = new Call(path, object(request, "a"), object(request, "b"), store);
                    JsonObject inner = new JsonObject();
                    try {
                        Object result;
                        synchronized (store) {
                            result = endpoint.handle(call);
                        }
                        inner.addProperty("code", "0000");
                        inner.addProperty("resultMsg", "");
                        inner.add("resultData", GSON.toJsonTree(result));
                        outcome = "0000";
                    } catch (Refusal r) {
                        inner.addProperty("code", r.code());
                        inner.addProperty("resultMsg", r.msg());
                        inner.add("resultData", JsonNull.INSTANCE);
                        outcome = "refused " + r.code() + " " + r.msg();
                    }
                    answer = outer("0000", "");
                    answer.add("data", inner);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = outer("9500", "server error: " + e);
            outcome = "9500 " + e;
        }
        System.out.println("[backend] " + path + " -> " + outcome);
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The endpoint path of a request target such as "//message/x/1.0?q": the raw text is used, because URI parsing
     * would read the part after a leading "//" as a host. Repeated slashes collapse; no leading slash.
     */
    static String path(String target) {
        int q = target.indexOf('?');
        String raw = q < 0 ? target : target.substring(0, q);
        if (raw.matches("(?i)https?://[^/]*(/.*)?")) raw = raw.replaceFirst("(?i)https?://[^/]*", "");
        return raw.replaceAll("/+", "/").replaceAll("^/", "");
    }

    private static JsonObject outer(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** name=value pairs separated by '&' (empty pieces, like the app's trailing '&', are skipped); false on a bad %-escape. */
    private static boolean parseForm(String raw, Map<String, String> into) {
        if (raw == null) return true;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return true;
        } catch (IllegalArgumentException badEscape) {
            return false;
        }
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
