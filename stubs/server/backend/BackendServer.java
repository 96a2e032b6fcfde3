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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            new AuthApi(),
            new MyApi(),
            new DetailApi(),
            new MessageApi(),
            new CustomerApi(),
            new RouteApi(),
            new RecommendApi(),
            new TripApi()
    );

    /** The document upload path, which carries the authToken: doc/upload/1/{authToken}/1.0. */
    private static final Pattern DOC_UPLOAD = Pattern.compile("(?:.*/)?doc/upload/1/([^/]+)/1\\.0");

    /** A multipart part's field name and file name, in its headers. */
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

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
            byte[] rawBytes = ex.getRequestBody().readAllBytes();
            String rawBody = new String(rawBytes, StandardCharsets.UTF_8);
            JsonObject upload = null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                upload = multipart(rawBytes, type);
                rawBody = null;
            }
            String docToken = null;
            Matcher doc = DOC_UPLOAD.matcher(path);
            if (doc.matches()) {
                docToken = doc.group(1);
                path = "doc/upload/1/{authToken}/1.0";
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                answer = outer("9404", "no such endpoint");
                outcome = "9404 no such endpoint";
            } else {
                Map<String, String> form = new HashMap<>();
                boolean formOk = parseForm(ex.getRequestURI().getRawQuery(), form) && parseForm(rawBody, form);
                if (upload != null && upload.getAsJsonObject("fields").has("data")) {
                    form.put("data", upload.getAsJsonObject("fields").get("data").getAsString());
                }
                String data = form.get("data");
                JsonObject request = data == null ? null : parseObject(data);
                if (upload != null) {
                    // a multipart upload: text parts in b (unless a data part carries the request), files in b.files
                    if (request == null) {
                        request = new JsonObject();
                        request.add("b", new JsonObject());
                    }
                    JsonObject b = object(request, "b");
                    for (Map.Entry<String, JsonElement> e : upload.getAsJsonObject("fields").entrySet()) {
                        if (!"data".equals(e.getKey())) b.add(e.getKey(), e.getValue());
                    }
                    b.add("files", upload.get("files"));
                    request.add("b", b);
                }
                if (request != null && docToken != null) {
                    JsonObject b = object(request, "b");
                    b.addProperty("authToken", docToken);
                    request.add("b", b);
                }
                if (request == null) {
                    String msg = !formOk ? "bad form encoding"
                            : data == null ? "missing data parameter" : "data is not a JSON object";
                    answer = outer("9999", msg);
                    outcome = "9999 " + msg;
                } else {
                    Call call = new Call(object(request, "a"), object(request, "b"), store);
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

    /**
     * The parts of a multipart/form-data body: {"fields": {name: text}, "files": [{field, filename, base64}]}.
     * The text part "data" also goes into fields (the caller reads it as the form field).
     */
    static JsonObject multipart(byte[] body, String contentType) {
        JsonObject fields = new JsonObject();
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new java.util.ArrayList<>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            boolean match = true;
            for (int j = 0; j < delimiter.length && match; j++) match = body[i + j] == delimiter[j];
            if (match) {
                at.add(i);
                i += delimiter.length - 1;
            }
        }
        for (int k = 0; k + 1 < at.size(); k++) {
            int start = at.get(k) + delimiter.length + 2;           // after the boundary's CRLF
            int end = at.get(k + 1) - 2;                            // before the CRLF ahead of the next boundary
            String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, start + split + 4, end);
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = PART_FILENAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("field", field);
                f.addProperty("filename", file.group(1));
                f.addProperty("base64", java.util.Base64.getEncoder().encodeToString(content));
                files.add(f);
            } else {
                fields.addProperty(field, new String(content, StandardCharsets.UTF_8));
            }
        }
        JsonObject r = new JsonObject();
        r.add("fields", fields);
        r.add("files", files);
        return r;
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
