// Part of the backend stand-in (stubs/server): one parsed request as an endpoint sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The request: header "a", body "b", the store, and helpers to read body values leniently. */
public final class Call {
    private final JsonObject header;
    private final JsonObject body;
    private final Store store;

    public Call(JsonObject header, JsonObject body, Store store) {
        this.header = header == null ? new JsonObject() : header;
        this.body = body == null ? new JsonObject() : body;
        this.store = store;
    }

    /** The "a" object (token, deviceUUID, ...). */
    public JsonObject header() { return header; }

    /** The "b" object; empty when the request had none. */
    public JsonObject body() { return body; }

    public Store store() { return store; }

    /** A body value as a string: null when absent or JSON null; numbers and booleans as their text. */
    public String str(String key) {
        return Json.str(body, key);
    }

    /** The first of these keys whose value is a non-empty string (for keys the app spells two ways); else null. */
    public String strAny(String... keys) {
        for (String k : keys) {
            String v = str(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** True when the key holds a non-empty value. */
    public boolean has(String key) {
        String v = str(key);
        return v != null && !v.isEmpty();
    }

    /** A body value as int: accepts a number or a numeric string; absent, "" or non-numeric give dflt. */
    public int integer(String key, int dflt) {
        return Json.num(body, key, dflt);
    }

    /** The user that body.authToken belongs to, else Refusal 1001. */
    public User user() throws Refusal {
        User u = store.userByToken(str("authToken"));
        if (u == null) throw new Refusal("1001", "请重新登录");
        return u;
    }

    /** Checks that header a.token is a session token this server issued, else Refusal 1002. */
    public void requireSession() throws Refusal {
        JsonElement t = header.get("token");
        String token = t == null || t.isJsonNull() ? null : t.getAsString();
        if (!store.hasSession(token)) throw new Refusal("1002", "会话已失效");
    }

    /** One page of a list, as the app's paged lists read it: {pageCount, recordCount, voList}. pageNumber is 1-based. */
    public static Map<String, Object> page(List<?> all, int pageNumber, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        if (pageNumber < 1) pageNumber = 1;
        int count = all.size();
        int from = Math.min((pageNumber - 1) * pageSize, count);
        int to = Math.min(from + pageSize, count);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageCount", (count + pageSize - 1) / pageSize);
        page.put("recordCount", count);
        page.put("voList", new ArrayList<>(all.subList(from, to)));
        return page;
    }

    /** page(all, body.pageNumber (default 1), body.pageSize (default 10)). */
    public Map<String, Object> page(List<?> all) {
        return page(all, integer("pageNumber", 1), integer("pageSize", 10));
    }
}
