// Stand-in replacement for the maker's energy platform server: the contents of data.json, held
// in memory (writes change them there, never the file), and small JSON helpers for the areas.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class Data {
    static final Gson GSON = new Gson();

    final JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Data(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The top-level list of that name; created empty when data.json has none. */
    public JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The top-level object of that name; created empty when data.json has none. */
    public JsonObject object(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The objects of list name whose field equals value (ids compare by {@link #key}). */
    public List<JsonObject> all(String name, String field, Object value) {
        String wanted = key(value);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && wanted != null && wanted.equals(key(e.getAsJsonObject().get(field)))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first object of list name whose field equals value, or null. */
    public JsonObject find(String name, String field, Object value) {
        List<JsonObject> found = all(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric field of list name (1 for an empty list). */
    public long nextId(String name, String field) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
            if (v != null && v.isJsonPrimitive()) {
                try {
                    max = Math.max(max, new BigDecimal(v.getAsString()).longValue());
                } catch (NumberFormatException ignored) {
                    // not a numeric id
                }
            }
        }
        return max + 1;
    }

    /**
     * The comparable form of an id: numbers and numeric strings as their plain number (1, 1.0
     * and "1" all give "1"), other strings as they are, null for null or JSON null.
     */
    public static String key(Object value) {
        if (value instanceof JsonElement) {
            JsonElement e = (JsonElement) value;
            if (!e.isJsonPrimitive()) {
                return null;
            }
            value = e.getAsString();
        }
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        try {
            return new BigDecimal(text).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** A field as text, or null. */
    public static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A numeric field, or otherwise when absent or not a number. */
    public static double num(JsonObject o, String field, double otherwise) {
        String v = str(o, field);
        try {
            return v == null ? otherwise : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A list field, or an empty list. */
    public static JsonArray arr(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    /** An object of key, value pairs; null values are left out. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], tree(pairs[i + 1]));
            }
        }
        return o;
    }

    /** Copies the named fields that o has. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject copy = new JsonObject();
        for (String f : fields) {
            if (o.has(f) && !o.get(f).isJsonNull()) {
                copy.add(f, o.get(f).deepCopy());
            }
        }
        return copy;
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** One page of a list: {pageNo, pageSize, totalPage, totalCount, lists}; pages count from 1. */
    public static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int no = Math.max(pageNo, 1);
        JsonArray lists = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            lists.add(all.get(i));
        }
        JsonObject page = obj("pageNo", no, "pageSize", size,
                "totalPage", (all.size() + size - 1) / size, "totalCount", all.size());
        page.add("lists", lists);
        return page;
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as the app sends passwords. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
