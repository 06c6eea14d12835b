// Part of the stand-in for the app's own server (not the real server): its in-memory data, one list
// of JSON records per resource name, seeded from the data file. Records keep their links as resource
// URIs ("/api/v1/tertiary_group/1/"); lists are filtered the way the app's query parameters ask
// (field, field__subfield, __gte/__lte/__isnull), and output expands the links that the app's
// models read as objects.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {

    static final Pattern URI = Pattern.compile("/api/v1/(\\w+)/(\\d+)/");
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(.*)");
    /** Query parameters that are not field filters. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("format", "limit", "offset", "order_by"));
    private static final Set<String> OPS = new HashSet<>(Arrays.asList("gte", "lte", "isnull"));
    /** Credentials never leave the server. */
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("password", "api_key", "facebook_token"));
    /** Links the app's models read as nested objects (dotted: a link inside an inline object). */
    private static final Map<String, String[]> EXPAND = new HashMap<>();
    static {
        EXPAND.put("basic_user_person", new String[]{"user", "tertiarygroup", "subgroup", "group", "location.city", "location.state"});
        EXPAND.put("tertiary_group", new String[]{"location.city", "location.state"});
        EXPAND.put("velrerix_event", new String[]{"location.city", "location.state"});
        EXPAND.put("city", new String[]{"state"});
        EXPAND.put("small_group_membership", new String[]{"small_group"});
        EXPAND.put("ticket", new String[]{"event", "transaction"});
        EXPAND.put("donation", new String[]{"donation_type"});
        EXPAND.put("ad", new String[]{"owner"});
        EXPAND.put("resume", new String[]{"owner"});
    }

    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private final Map<String, Integer> nextId = new HashMap<>();

    /** Loads the seed; strings "today", "today+3", "today-1T19:00:00" become dates relative to the day it starts. */
    Store(Path file) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement rec : e.getValue().getAsJsonArray()) {
                if (rec.isJsonObject()) {
                    create(e.getKey(), dates(rec).getAsJsonObject());
                }
            }
        }
    }

    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(dates(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                return new JsonPrimitive(LocalDate.now().plusDays(days) + m.group(2));
            }
        }
        return e;
    }

    List<JsonObject> all(String res) {
        return data.computeIfAbsent(res, k -> new ArrayList<>());
    }

    JsonObject get(String res, String id) {
        for (JsonObject o : all(res)) {
            if (o.has("id") && o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject byUri(String uri) {
        Matcher m = URI.matcher(uri == null ? "" : uri);
        return m.matches() ? get(m.group(1), m.group(2)) : null;
    }

    /** Stores a new record under the next id of its resource; id and resource_uri are the server's. */
    JsonObject create(String res, JsonObject rec) {
        int id = rec.has("id") ? rec.get("id").getAsInt() : nextId.getOrDefault(res, 1);
        nextId.put(res, Math.max(nextId.getOrDefault(res, 1), id + 1));
        rec.addProperty("id", id);
        rec.addProperty("resource_uri", "/api/v1/" + res + "/" + id + "/");
        all(res).add(rec);
        return rec;
    }

    boolean matches(JsonObject rec, Map<String, List<String>> query) {
        for (Map.Entry<String, List<String>> e : query.entrySet()) {
            if (RESERVED.contains(e.getKey())) {
                continue;
            }
            String[] parts = e.getKey().split("__");
            String op = "exact";
            if (parts.length > 1 && OPS.contains(parts[parts.length - 1])) {
                op = parts[parts.length - 1];
                parts = Arrays.copyOf(parts, parts.length - 1);
            }
            for (String value : e.getValue()) {
                if (!test(rec, parts, 0, op, value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Walks field__subfield through nested objects and links; a list matches when any element does. */
    private boolean test(JsonElement v, String[] parts, int i, String op, String param) {
        if (v != null && v.isJsonArray() && !(i == parts.length && op.equals("isnull"))) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (test(e, parts, i, op, param)) {
                    return true;
                }
            }
            return false;
        }
        if (i == parts.length) {
            return compare(v, op, param);
        }
        JsonObject o = v != null && v.isJsonObject() ? v.getAsJsonObject() : isUri(v) ? byUri(v.getAsString()) : null;
        return test(o == null ? null : o.get(parts[i]), parts, i + 1, op, param);
    }

    private boolean compare(JsonElement v, String op, String p) {
        boolean isNull = v == null || v.isJsonNull() || v.isJsonArray() && v.getAsJsonArray().size() == 0;
        if (op.equals("isnull")) {
            return isNull == truthy(p);
        }
        if (isNull) {
            return false;
        }
        JsonPrimitive pr = v.getAsJsonPrimitive();
        if (pr.isBoolean()) {
            return pr.getAsBoolean() == truthy(p);
        }
        String s = pr.getAsString();
        // a date-only parameter compares with the date part of a date-time
        int c = (!op.equals("exact") && s.length() > p.length() ? s.substring(0, p.length()) : s).compareTo(p);
        switch (op) {
            case "gte": return c >= 0;
            case "lte": return c <= 0;
            default: return c == 0 || isUri(v) && s.endsWith("/" + p + "/");
        }
    }

    static boolean truthy(String p) {
        return "true".equalsIgnoreCase(p) || "1".equals(p);
    }

    static boolean isUri(JsonElement v) {
        return v != null && v.isJsonPrimitive() && URI.matcher(v.getAsString()).matches();
    }

    /** Lower case without accents, for text search. */
    static String norm(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static int order(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) {
            return Boolean.compare(!na, !nb);
        }
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) {
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        }
        return x.getAsString().compareTo(y.getAsString());
    }

    /** The record as the app receives it: credentials dropped, links the models read as objects expanded. */
    JsonObject out(JsonObject rec) {
        return out(rec, 0);
    }

    private JsonObject out(JsonObject rec, int depth) {
        JsonObject o = rec.deepCopy();
        for (String h : HIDDEN) {
            o.remove(h);
        }
        Matcher m = URI.matcher(o.has("resource_uri") ? o.get("resource_uri").getAsString() : "");
        String res = m.matches() ? m.group(1) : "";
        for (String path : EXPAND.getOrDefault(res, new String[0])) {
            expand(o, path.split("\\."), 0, depth);
        }
        if (res.equals("basic_user_person")) {
            // the older endpoints read the person's picture under this name
            o.add("photo_50_50", o.has("photo") ? o.get("photo") : JsonNull.INSTANCE);
        }
        if (res.equals("small_group_membership") && o.get("small_group").isJsonObject()) {
            // the membership card list reads memberships with the group's own fields
            JsonObject group = o.getAsJsonObject("small_group");
            o.add("name", group.get("name"));
            o.add("description", group.get("description"));
        }
        return o;
    }

    private void expand(JsonObject o, String[] path, int i, int depth) {
        JsonElement v = o.get(path[i]);
        if (i < path.length - 1) {
            if (v != null && v.isJsonObject()) {
                expand(v.getAsJsonObject(), path, i + 1, depth);
            }
            return;
        }
        JsonObject target = isUri(v) ? byUri(v.getAsString()) : null;
        if (target != null && depth < 3) {
            o.add(path[i], out(target, depth + 1));
        }
    }
}
