// JSON helpers for the backend stand-in: map building, lenient reads of request bodies, the
// response envelope and the error body.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered map from alternating key/value arguments: obj("a", 1, "b", "x"). */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static JsonObject tree(Object value) {
        return GSON.toJsonTree(value).getAsJsonObject();
    }

    /** Parses a request body; an empty or non-object body gives an empty object. */
    static JsonObject parse(String text) {
        if (text == null || text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            throw new ApiError(400, "Request body is not valid JSON");
        }
    }

    /** The first of the given keys that holds a primitive, as text (trimmed), or null. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString().trim();
            }
            if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0
                    && e.getAsJsonArray().get(0).isJsonPrimitive()) {
                return e.getAsJsonArray().get(0).getAsString().trim();
            }
        }
        return null;
    }

    static String required(JsonObject o, String... keys) {
        String v = str(o, keys);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, keys[0] + " is required");
        }
        return v;
    }

    static Integer integer(JsonObject o, String... keys) {
        String v = str(o, keys);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, keys[0] + " must be a number");
        }
    }

    static Boolean bool(JsonObject o, String... keys) {
        String v = str(o, keys);
        return v == null ? null : Boolean.valueOf(v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A list of strings from an array key, or from a single primitive. */
    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (!e.isJsonArray()) {
            a.add(e);
        }
        for (JsonElement x : a) {
            if (x.isJsonPrimitive()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** {"response":{"status_code":..,"message":..,"dataset":..}}. */
    static Map<String, Object> envelope(boolean ok, String message, Object dataset) {
        return obj("response", obj("status_code", ok, "message", message, "dataset", dataset));
    }

    /** Error body: the envelope with status false plus top-level message and error. */
    static Map<String, Object> errorBody(String message) {
        Map<String, Object> m = envelope(false, message, null);
        m.put("message", message);
        m.put("error", message);
        return m;
    }

    /** What a route answers with when it is not a plain success (e.g. 200 with status_code false). */
    static final class Reply {
        final boolean ok;
        final String message;
        final Object dataset;

        Reply(boolean ok, String message, Object dataset) {
            this.ok = ok;
            this.message = message;
            this.dataset = dataset;
        }
    }

    /** A business error: HTTP status plus the message shown to the user. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
