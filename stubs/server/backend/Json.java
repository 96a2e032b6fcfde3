// Part of the backend stand-in (stubs/server): reading values out of the seed's and the requests' JSON objects.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Lenient readers: a missing object, key or JSON null never throws. */
final class Json {
    private Json() {}

    /** The value as a string: null when absent or JSON null; numbers and booleans as their text, objects as JSON. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** num(o, key, 0). */
    static int num(JsonObject o, String key) {
        return num(o, key, 0);
    }

    /** The value as int: a number or a numeric string (decimals cut off); absent, "", or anything else gives dflt. */
    static int num(JsonObject o, String key, int dflt) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return dflt;
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            return p.isNumber() ? p.getAsNumber().intValue() : (int) Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return dflt;
        }
    }

    /** The value as an object; null when it is none. */
    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The value as an array; a new empty array (not put in o) when it is none. */
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The value as an array; when it is none, a new empty array is put in o under key first. */
    static JsonArray ensureArray(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The strings of an array value, JSON nulls left out; empty when it is no array. */
    static List<String> strings(JsonObject o, String key) {
        return strings(o == null ? null : o.get(key));
    }

    static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) list.add(x.getAsString());
        }
        return list;
    }

    /** Each object of the array with only the given keys (copies). */
    static JsonArray picked(JsonArray array, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            for (String k : keys) {
                if (o.has(k)) r.add(k, o.get(k).deepCopy());
            }
            out.add(r);
        }
        return out;
    }
}
