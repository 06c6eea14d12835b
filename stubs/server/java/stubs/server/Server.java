// A stand-in for the app's own server (not the real server), which can't be had: it serves, over
// the JDK's HTTP server, every endpoint the app calls (the Retrofit API, the older JSON endpoints,
// the SoundCloud resolve call, the Bible file, media files) from an in-memory store seeded from a
// data file and updated by what the app posts, patches and deletes.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Tests: {@code Server s = Server.start(0, Paths.get("stubs/server/data.json"))}, point the app's
 * base URL at {@code s.getBaseUrl()}, and {@code s.stop()}. Standalone: {@code main(port, dataFile)}.
 */
public class Server {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Resources that belong to a person: reading or writing them needs the person's key. */
    private static final Set<String> OWNED = new HashSet<>(Arrays.asList("velrerix_user_annotations",
            "velrerix_user_notification", "small_group_membership", "donation", "ticket", "event_transaction",
            "velrerix_prayer_request", "velrerix_ad_order", "ad_comment"));

    private final Store store;
    private final Path staticDir;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public static Server start(int port, Path dataFile) throws IOException {
        return new Server(port, dataFile);
    }

    private Server(int port, Path dataFile) throws IOException {
        store = new Store(dataFile);
        staticDir = dataFile.toAbsolutePath().getParent().resolve("static");
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Test hook: the live records of a resource, to take some out for a case and put them back. */
    public List<JsonObject> records(String res) {
        return store.all(res);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Server server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Stand-in server on " + server.getBaseUrl());
    }

    private static class Req {
        String method, path, appId;
        Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        JsonObject me;
        /** The older endpoints' client (StaticMethods) sets a Content-Type on its GETs; Retrofit's carry none. */
        boolean older;

        String q(String key) {
            List<String> v = query.get(key);
            return v == null ? null : v.get(v.size() - 1);
        }
    }

    private static class Reply {
        final int status;
        final String type;
        JsonElement json;
        byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=utf-8", null);
            this.json = json;
        }

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String host = ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort();
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.appId = ex.getRequestHeaders().getFirst("AppId");
            req.older = req.method.equals("GET") && ex.getRequestHeaders().containsKey("Content-Type");
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
            if (body.size() > 0) {
                // lenient: the older endpoints send values without quotes
                JsonElement parsed = new JsonParser().parse(body.toString("UTF-8"));
                req.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : req.body;
            }
            synchronized (store) {
                req.me = person(ex.getRequestHeaders().getFirst("Authorization"));
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = message(500, "Erro no servidor: " + e);
        }
        byte[] out = reply.bytes;
        if (reply.json != null) {
            // links are written for the address the app used; media as from a separate media host
            String media = host.startsWith("127.0.0.1") ? host.replace("127.0.0.1", "localhost")
                    : host.startsWith("localhost") ? host.replace("localhost", "127.0.0.1") : host;
            out = GSON.toJson(reply.json).replace("{base}", "http://" + host).replace("{media}", "http://" + media).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Reply route(Req r) throws IOException {
        String p = r.path;
        if (p.equals("/resolve.json")) {
            return resolve(r);
        }
        if (p.startsWith("/stream/") || p.startsWith("/media/")) {
            return media(r);
        }
        if (p.startsWith("/static/")) {
            Path file = staticDir.resolve(p.substring("/static/".length()));
            return Files.isRegularFile(file)
                    ? new Reply(200, p.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8", Files.readAllBytes(file))
                    : message(404, "Arquivo não encontrado.");
        }
        if (p.startsWith("/coupon/print/") || p.startsWith("/Ad/View/") || p.equals("/User/MyResume")) {
            return page(r);
        }
        if (!p.startsWith("/api/v1/")) {
            return message(404, "Não encontrado.");
        }
        String[] seg = p.substring("/api/v1/".length()).split("/");
        String res = seg[0];
        String id = seg.length > 1 ? seg[1] : null;
        boolean numeric = id != null && id.matches("\\d+");
        String action = id != null && !numeric ? id : null;
        switch (r.method + " " + res + (action == null ? "" : "/" + action)) {
            case "POST user/login": return login(r);
            case "GET news":
                r.query.put("section", one("news"));
                r.query.put("page__published", one("true"));
                return list(r, "velrerix_group_page");
            case "GET ad/search": case "GET coupon/search": case "GET resume/search": return search(r, res);
            case "POST ad/send_email": return adEmail(r);
            case "POST basic_user_person/facebook_auth": return facebook(r);
            case "POST basic_user_person": return register(r);
            case "POST basic_user/send_email_forgot_password": return recover(r);
            case "POST basic_user/send_email_ads_resume": return resumeEmail(r);
            case "POST velrerix_user_notification/read_all": return readAll(r);
            case "GET velrerix_channel/is_live": return isLive();
            case "GET page_sorter/render_menu": return list(r, "page_sorter");
            case "GET location/from_place_id":
                JsonObject place = find("place", "place_id", seg.length > 2 ? seg[2] : "");
                return place != null ? new Reply(200, store.out(place)) : message(404, "Endereço não encontrado.");
            case "POST donation": case "POST velrerix_ad_order": case "POST event_transaction": return pay(r, res);
            case "POST small_group_membership": return join(r);
            case "POST ad_comment": return comment(r);
            default: break;
        }
        if (action != null || res.startsWith("_")) {
            return message(404, "Não encontrado.");
        }
        boolean owned = OWNED.contains(res);
        if (r.me == null && (owned || res.equals("basic_user_person"))) {
            return message(401, "Faça login para continuar.");
        }
        JsonObject rec = numeric ? store.get(res, id) : null;
        if (numeric && (rec == null || owned && !mine(r, rec))) {
            return message(404, "Não encontrado.");
        }
        switch (r.method) {
            case "GET":
                if (!numeric) {
                    return list(r, res);
                }
                JsonObject o = store.out(rec);
                if (r.older && res.equals("basic_user_person")) {
                    // the older endpoint links the person's user by its path, which serves the names
                    o.add("user", rec.get("user"));
                }
                return new Reply(200, o);
            case "POST":
                rec = store.create(res, fields(r.body));
                if (owned) {
                    rec.addProperty("owner", uri(r.me));
                    rec.addProperty("datetime", now());
                }
                return new Reply(201, store.out(rec));
            case "PATCH":
                if (res.equals("basic_user_person")) {
                    return patchPerson(r, rec);
                }
                for (Map.Entry<String, JsonElement> e : fields(r.body).entrySet()) {
                    rec.add(e.getKey(), e.getValue());
                }
                return new Reply(200, store.out(rec));
            case "DELETE":
                store.all(res).remove(rec);
                return new Reply(204, "text/plain", new byte[0]);
            default:
                return message(405, "Método não aceito.");
        }
    }

    // ---- lists ----

    private Reply list(Req r, String res) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : store.all(res)) {
            if ((!OWNED.contains(res) || mine(r, rec)) && store.matches(rec, r.query)) {
                found.add(rec);
            }
        }
        // events come in the order they happen unless the app asks for another
        String order = r.q("order_by") != null ? r.q("order_by") : res.equals("velrerix_event") ? "start" : null;
        if (order != null) {
            String field = order.replace("-", "");
            int sign = order.startsWith("-") ? -1 : 1;
            found.sort((a, b) -> sign * Store.order(a.get(field), b.get(field)));
        }
        return new Reply(200, page(r, found, null));
    }

    /** One page of a list in the app's shape: meta (limit, next, offset, previous, total_count) and objects. */
    private JsonObject page(Req r, List<JsonObject> recs, List<Double> distances) {
        int limit = r.q("limit") == null ? 20 : Integer.parseInt(r.q("limit"));
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        int end = limit == 0 ? recs.size() : Math.min(recs.size(), offset + limit);
        JsonArray objects = new JsonArray();
        for (int i = offset; i < end; i++) {
            JsonObject o = store.out(recs.get(i));
            if (distances != null) {
                o.add("distance", GSON.toJsonTree(distances.get(i)));
            }
            objects.add(o);
        }
        return obj("meta", obj("limit", limit, "next", limit > 0 && end < recs.size() ? link(r, offset + limit, limit) : null,
                "offset", offset, "previous", limit > 0 && offset > 0 ? link(r, Math.max(0, offset - limit), limit) : null,
                "total_count", recs.size()), "objects", objects);
    }

    private static String link(Req r, int offset, int limit) {
        StringBuilder sb = new StringBuilder(r.path).append('?');
        try {
            for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
                for (String v : e.getKey().equals("offset") || e.getKey().equals("limit") ? Collections.<String>emptyList() : e.getValue()) {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8")).append('&');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.append("limit=").append(limit).append("&offset=").append(offset).toString();
    }

    /** Ad, coupon and résumé search: words of q in the record's text, a city, or a radius in km around lat/lon; pages of 10. */
    private Reply search(Req r, String res) {
        String city = r.q("location");
        double lat = num(r.q("lat")), lon = num(r.q("lon")), radius = num(r.q("distance"));
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject rec : store.all(res)) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                JsonElement v = e.getValue();
                text.append(v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !Store.isUri(v) ? " " + Store.norm(v.getAsString()) : "");
            }
            boolean ok = true;
            for (String word : Store.norm(r.q("q")).split("\\s+")) {
                ok &= text.indexOf(word) >= 0;
            }
            if (city != null && !city.isEmpty()) {
                ok &= Store.norm(city(rec)).equals(Store.norm(city));
            }
            JsonObject pos = placed(rec, "latitude");
            Double distance = pos != null && (lat != 0 || lon != 0) ? km(lat, lon, num(str(pos, "latitude")), num(str(pos, "longitude"))) : null;
            if (radius > 0 && (lat != 0 || lon != 0)) {
                ok &= distance != null && distance <= radius;
            }
            if (ok) {
                hits.add(new Object[]{rec, distance});
            }
        }
        hits.sort((a, b) -> Double.compare(a[1] == null ? 0 : (Double) a[1], b[1] == null ? 0 : (Double) b[1]));
        List<JsonObject> recs = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (Object[] h : hits) {
            recs.add((JsonObject) h[0]);
            distances.add((Double) h[1]);
        }
        int page = Math.max(1, (int) num(r.q("page")));
        r.query.put("limit", one("10"));
        r.query.put("offset", one(String.valueOf((page - 1) * 10)));
        return new Reply(200, page(r, recs, distances));
    }

    /** The record that holds a record's field: itself, else its location, else its ad's (a coupon's). */
    private JsonObject placed(JsonObject rec, String field) {
        if (rec == null || str(rec, field) != null) {
            return rec;
        }
        JsonObject at = placed(linked(rec, "location"), field);
        return at != null ? at : placed(linked(rec, "ad"), field);
    }

    /** City name of a record: its own city (a name or a link), else that of its location or ad. */
    private String city(JsonObject rec) {
        JsonObject at = placed(rec, "city"), c = at == null ? null : linked(at, "city");
        return c != null ? nz(str(c, "name")) : at != null ? str(at, "city") : "";
    }

    private JsonObject linked(JsonObject rec, String field) {
        JsonElement v = rec.get(field);
        return v == null ? null : v.isJsonObject() ? v.getAsJsonObject() : Store.isUri(v) ? store.byUri(v.getAsString()) : null;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    // ---- accounts ----

    /** The person whose key the request carries (Authorization: ApiKey username:key), or null. */
    private JsonObject person(String authorization) {
        String[] nameKey = authorization != null && authorization.startsWith("ApiKey ") ? authorization.substring(7).trim().split(":", 2) : new String[0];
        JsonObject user = nameKey.length == 2 ? find("user", "username", nameKey[0]) : null;
        return user != null && nameKey[1].equals(str(user, "api_key")) ? find("basic_user_person", "user", uri(user)) : null;
    }

    private JsonObject findUser(String login) {
        for (JsonObject user : store.all("user")) {
            if (login != null && (login.equalsIgnoreCase(str(user, "email")) || login.equalsIgnoreCase(str(user, "username")))) {
                return user;
            }
        }
        return null;
    }

    /** The older login URL: {success, additional: {api_key, id, username, app_id}} for the right password only. */
    private Reply login(Req r) {
        JsonObject user = findUser(str(r.body, "username"));
        JsonObject person = user == null ? null : find("basic_user_person", "user", uri(user));
        if (person == null || !String.valueOf(str(r.body, "password")).equals(str(user, "password"))) {
            return oldError(401, 1, "E-mail ou senha inválidos.");
        }
        if (!bool(user, "is_active", true)) {
            return oldError(403, 3, "Usuário inativo.");
        }
        return new Reply(200, obj("success", true, "additional", obj("api_key", str(user, "api_key"), "id", person.get("id"),
                "username", str(user, "username"), "app_id", str(user, "app_id"))));
    }

    /** Register (basic_user_person): the person can then log in with the e-mail and password sent. */
    private Reply register(Req r) {
        JsonObject user = r.body.getAsJsonObject("user");
        String password = str(r.body, "password"), email = str(user, "email");
        if (email == null || !email.contains("@")) {
            return message(400, "Informe um e-mail válido.");
        }
        if (password == null || password.isEmpty()) {
            return message(400, "Informe uma senha.");
        }
        if (findUser(email) != null || findUser(str(user, "username")) != null) {
            return message(400, "Já existe um cadastro com este e-mail.");
        }
        return new Reply(201, store.out(createPerson(user, password, r.body, r.appId)));
    }

    private JsonObject createPerson(JsonObject names, String password, JsonObject personFields, String appId) {
        JsonObject user = store.create("user", obj("username", first(names, "username", "email"), "first_name", str(names, "first_name"),
                "last_name", str(names, "last_name"), "email", str(names, "email"), "password", password,
                "api_key", UUID.randomUUID().toString().replace("-", ""), "app_id", appId, "is_active", true, "date_joined", now()));
        JsonObject person = fields(personFields);
        person.remove("password");
        person.remove("email");
        person.addProperty("user", uri(user));
        if (str(person, "full_name") == null) {
            person.addProperty("full_name", (nz(str(user, "first_name")) + " " + nz(str(user, "last_name"))).trim());
        }
        if (str(person, "subgroup") == null && !store.all("subgroup").isEmpty()) {
            person.addProperty("subgroup", uri(store.all("subgroup").get(0)));
        }
        if (!person.has("user_type")) {
            person.addProperty("user_type", "inradar_user");
        }
        return store.create("basic_user_person", person);
    }

    /**
     * Facebook log-in by token, checked as with Facebook: a token Facebook knows nothing of (no
     * profile) is refused. A token linked to a person answers the person and its Authorization
     * header; an unlinked one answers 401 with what Facebook knows of it (additional: email, name),
     * unless the request brings the complement (name and church): the account of the profile's
     * e-mail is then linked, or a new one made. A typed e-mail (the profile has none) that another
     * account holds is refused.
     */
    private Reply facebook(Req r) {
        String token = nz(str(r.body, "access_token"));
        JsonObject profile = find("_facebook_profile", "token", token);
        if (profile == null) {
            return message(401, "Não foi possível confirmar seu acesso com o Facebook.");
        }
        JsonObject user = find("user", "facebook_token", token);
        String email = str(profile, "email") != null ? str(profile, "email") : str(r.body, "email");
        if (user == null && str(r.body, "full_name") != null && str(r.body, "tertiarygroup") != null) {
            user = findUser(email);
            if (user != null && str(profile, "email") == null) {
                return message(400, "Já existe um cadastro com este e-mail.");
            }
            if (user == null) {
                if (email == null || !email.contains("@")) {
                    return message(400, "Informe um e-mail válido.");
                }
                String name = str(r.body, "full_name").trim() + " ";
                JsonObject personFields = fields(r.body);
                personFields.remove("access_token");
                user = store.byUri(str(createPerson(obj("email", email, "first_name", name.substring(0, name.indexOf(' ')),
                        "last_name", name.substring(name.indexOf(' ') + 1).trim()), UUID.randomUUID().toString(), personFields, r.appId), "user"));
            }
            user.addProperty("facebook_token", token);
        }
        if (user == null) {
            JsonObject o = message(401, "Complete seu cadastro para entrar com o Facebook.").json.getAsJsonObject();
            o.add("additional", obj("email", str(profile, "email"), "name", str(profile, "name")));
            return new Reply(401, o);
        }
        Reply reply = new Reply(200, store.out(find("basic_user_person", "user", uri(user))));
        reply.headers.put("Authorization", "ApiKey " + str(user, "username") + ":" + str(user, "api_key"));
        return reply;
    }

    private Reply recover(Req r) {
        String email = str(r.body, "email");
        if (findUser(email) == null) {
            return message(400, "Não há cadastro com este e-mail.");
        }
        outbox(email, "Recuperação de senha", "Siga o link para criar uma nova senha.");
        return success("Enviamos para " + email + " as instruções para criar uma nova senha.");
    }

    /** PATCH of the person: only by the person; "user" updates the names and e-mail, "photo" (base64) is stored and served. */
    private Reply patchPerson(Req r, JsonObject rec) {
        if (!uri(r.me).equals(uri(rec))) {
            return message(403, "Você só pode alterar o seu próprio cadastro.");
        }
        for (Map.Entry<String, JsonElement> e : fields(r.body).entrySet()) {
            JsonObject v = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : null;
            if (e.getKey().equals("user") && v != null) {
                JsonObject user = store.byUri(str(rec, "user"));
                for (String k : new String[]{"first_name", "last_name", "email"}) {
                    user.addProperty(k, str(v, k) != null ? str(v, k) : str(user, k));
                }
                rec.addProperty("full_name", (nz(str(user, "first_name")) + " " + nz(str(user, "last_name"))).trim());
            } else if (e.getKey().equals("photo") && v != null) {
                String file = nz(str(v, "file"));
                String path = "/media/photo/" + str(rec, "id") + "-" + (uploads.size() + 1) + (nz(str(v, "content_type")).contains("jp") ? ".jpg" : ".png");
                uploads.put(path, Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1)));
                rec.addProperty("photo", "{media}" + path);
            } else {
                rec.add(e.getKey(), e.getValue());
            }
        }
        return new Reply(200, store.out(rec));
    }

    // ---- the person's own things ----

    private Reply readAll(Req r) {
        if (r.me == null) {
            return message(401, "Faça login para continuar.");
        }
        for (JsonObject n : store.all("velrerix_user_notification")) {
            if (mine(r, n)) {
                n.addProperty("was_read", true);
            }
        }
        return success("Notificações lidas.");
    }

    /** Joining a small group: approved at once where the group approves on its own, else pending. */
    private Reply join(Req r) {
        JsonObject group = linkTo(r.body, "small_group");
        if (r.me == null || group == null) {
            return r.me == null ? message(401, "Faça login para continuar.") : message(400, "Grupo não encontrado.");
        }
        for (JsonObject m : store.all("small_group_membership")) {
            if (mine(r, m) && uri(group).equals(str(m, "small_group"))) {
                return message(400, "Você já participa deste grupo.");
            }
        }
        return new Reply(201, store.out(store.create("small_group_membership", obj("owner", uri(r.me), "small_group", uri(group),
                "approved", bool(group, "auto_approve", false), "datetime", now()))));
    }

    /** An ad comment with its 1-5 vote: the author is the person who sends it; the ad's comments and rating follow. */
    private Reply comment(Req r) {
        JsonObject ad = store.get("ad", str(r.body, "ad"));
        int vote = (int) num(str(r.body, "vote"));
        if (r.me == null || ad == null || vote < 1 || vote > 5) {
            return r.me == null ? oldError(401, 4, "Faça login para comentar.") : oldError(400, 2, ad == null ? "Anúncio não encontrado." : "Dê uma nota de 1 a 5.");
        }
        JsonObject c = obj("author", uri(r.me), "vote", vote, "text", str(r.body, "text"), "ad", uri(ad));
        store.create("ad_comment", c.deepCopy()).addProperty("owner", uri(r.me));
        if (!ad.has("comments") || !ad.get("comments").isJsonArray()) {
            ad.add("comments", new JsonArray());
        }
        ad.getAsJsonArray("comments").add(c);
        int count = ad.getAsJsonArray("comments").size(), votes = 0;
        for (JsonElement e : ad.getAsJsonArray("comments")) {
            votes += e.getAsJsonObject().get("vote").getAsInt();
        }
        ad.addProperty("comment_quantity", count);
        ad.addProperty("comment_votes", votes);
        // the app shows the rate as whole stars and reads the count from "(N) Avaliações"
        ad.addProperty("rate", Math.round((double) votes / count));
        ad.addProperty("rate_verbosed", "(" + count + ") Avaliações");
        return new Reply(201, obj("success", true, "additional", c));
    }

    private Reply adEmail(Req r) {
        JsonObject ad = store.get("ad", str(r.body, "ad_id"));
        String email = str(r.body, "email"), text = nz(str(r.body, "message")).trim();
        if (ad == null || email == null || !email.contains("@") || text.isEmpty() || text.equals("null")) {
            return ad == null ? oldError(400, 2, "Anúncio não encontrado.") : oldError(400, 5, "Informe seu e-mail e a mensagem.");
        }
        outbox(str(ad, "email"), "Contato pelo anúncio " + str(ad, "title"), str(r.body, "full_name") + " (" + email + ", " + str(r.body, "phone") + "): " + text);
        return new Reply(200, obj("success", true));
    }

    private Reply resumeEmail(Req r) {
        if (r.me == null) {
            return message(401, "Faça login para continuar.");
        }
        String email = str(store.byUri(str(r.me, "user")), "email");
        outbox(email, "Anúncios de currículos", "Veja as vagas e currículos da sua comunidade.");
        return success("Enviamos as informações para " + email + ".");
    }

    /** Mail the server would send, kept where the app cannot read it. */
    private void outbox(String to, String subject, String text) {
        store.create("_outbox", obj("to", to, "subject", subject, "text", text, "datetime", now()));
    }

    // ---- payments ----

    /**
     * Donations, ad plan orders and event sign-ups. Boleto needs a valid CPF and answers its digits
     * (pending until paid); a card with a valid, unexpired number is approved at once. A sign-up
     * takes the tickets it asks for from their types and issues one ticket each; free ones need no payment.
     */
    private Reply pay(Req r, String res) {
        if (r.me == null) {
            return message(401, "Faça login para continuar.");
        }
        JsonObject data = r.body.getAsJsonObject("payment_data");
        JsonObject rec = obj("owner", uri(r.me), "datetime", now());
        double amount = data == null ? 0 : num(str(data, "value"));
        List<JsonObject[]> tickets = new ArrayList<>();
        JsonObject target = linkTo(r.body, res.equals("donation") ? "donation_type" : res.equals("velrerix_ad_order") ? "custom_ad_plan" : "velrerix_event");
        if (target == null || !bool(target, "is_active", true)) {
            return message(400, "Escolha o que deseja pagar.");
        }
        rec.addProperty(res.equals("donation") ? "donation_type" : res.equals("velrerix_ad_order") ? "plan" : "event", uri(target));
        if (res.equals("velrerix_ad_order")) {
            amount = amount > 0 ? amount : num(str(target, "monthly_price")) * 12;
        } else if (res.equals("event_transaction")) {
            amount = 0;
            Map<JsonObject, Integer> taken = new HashMap<>();
            for (JsonElement t : r.body.has("tickets") ? r.body.getAsJsonArray("tickets") : new JsonArray()) {
                JsonObject type = null;
                for (JsonElement tt : target.has("ticket_types") ? target.getAsJsonArray("ticket_types") : new JsonArray()) {
                    type = nz(str(tt.getAsJsonObject(), "id")).equals(str(t.getAsJsonObject(), "ticket_type_id")) ? tt.getAsJsonObject() : type;
                }
                if (type == null) {
                    return message(400, "Tipo de ingresso inválido.");
                }
                if (taken.merge(type, 1, Integer::sum) > type.get("available").getAsInt()) {
                    return message(400, "Não há mais ingressos " + str(type, "name") + ".");
                }
                amount += num(str(type, "price"));
                tickets.add(new JsonObject[]{t.getAsJsonObject(), type});
            }
            if (tickets.isEmpty()) {
                return message(400, "Escolha ao menos um ingresso.");
            }
        }
        amount = Math.round(amount * 100) / 100.0;
        rec.addProperty("value", amount);
        Reply refused = amount > 0 || !res.equals("event_transaction") ? charge(r, data, amount, rec) : null;
        if (refused != null) {
            return refused;
        }
        if (!rec.has("status")) {
            rec.addProperty("status", "payed");
        }
        store.create(res, rec);
        for (JsonObject[] t : tickets) {
            issue(r, target, rec, t[0], t[1]);
        }
        return new Reply(201, store.out(rec));
    }

    private Reply charge(Req r, JsonObject data, double amount, JsonObject rec) {
        if (data == null || amount <= 0) {
            return message(400, "Informe o valor e a forma de pagamento.");
        }
        String method = nz(str(data, "method"));
        String token = UUID.randomUUID().toString().replace("-", "");
        rec.addProperty("method", method);
        rec.addProperty("installments", data.has("installments") ? (int) num(str(data, "installments")) : 1);
        rec.addProperty("token", token);
        if (method.equals("billet")) {
            if (!validCpf(str(data, "cpf") != null ? str(data, "cpf") : str(r.me, "cpf"))) {
                return message(400, "CPF inválido.");
            }
            String n = String.format("%011d", Math.abs((long) token.hashCode()));
            rec.addProperty("status", "pending");
            rec.addProperty("digits", "23790." + n.substring(0, 5) + " " + n.substring(5, 10) + "." + n.charAt(10) + "00000 00000.000000 1 "
                    + String.format("%014d", Math.round(amount * 100)));
            return null;
        }
        if (method.equals("credit")) {
            int year = (int) num(str(data, "exp_year")), month = (int) num(str(data, "exp_month"));
            boolean expired = month < 1 || month > 12 || YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now());
            if (!luhn(nz(str(data, "card_number")).replaceAll("\\D", "")) || expired || !nz(str(data, "security_code")).matches("\\d{3,4}")) {
                return message(400, "Pagamento recusado: confira os dados do cartão.");
            }
            rec.addProperty("status", "payed");
            return null;
        }
        return message(400, "Forma de pagamento inválida.");
    }

    /** One ticket of a sign-up; each answered field is kept under its name ("Nome", "E-mail", ...). */
    private void issue(Req r, JsonObject event, JsonObject transaction, JsonObject asked, JsonObject type) {
        type.addProperty("available", type.get("available").getAsInt() - 1);
        event.addProperty("issued_tickets", (int) num(str(event, "issued_tickets")) + 1);
        String code = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        JsonObject ticket = obj("owner", uri(r.me), "event", uri(event), "transaction", uri(transaction), "ticket_type", str(type, "name"),
                "price", num(str(type, "price")), "datetime", now(), "code", code, "short_code", code.substring(0, 6));
        for (JsonElement info : asked.has("additional_infos") ? asked.getAsJsonArray("additional_infos") : new JsonArray()) {
            for (JsonElement f : event.has("ticket_info_fields") ? event.getAsJsonArray("ticket_info_fields") : new JsonArray()) {
                if (nz(str(f.getAsJsonObject(), "id")).equals(str(info.getAsJsonObject(), "field_id"))) {
                    ticket.addProperty(str(f.getAsJsonObject(), "name"), str(info.getAsJsonObject(), "info"));
                }
            }
        }
        store.create("ticket", ticket);
    }

    /** The record of the given resource that a request links to, whatever its key. */
    private JsonObject linkTo(JsonObject body, String res) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (Store.isUri(e.getValue()) && e.getValue().getAsString().startsWith("/api/v1/" + res + "/")) {
                return store.byUri(e.getValue().getAsString());
            }
        }
        return null;
    }

    static boolean validCpf(String cpf) {
        String d = nz(cpf).replaceAll("\\D", "");
        boolean ok = d.length() == 11 && d.chars().distinct().count() > 1;
        for (int j = 9; ok && j < 11; j++) {
            int sum = 0;
            for (int i = 0; i < j; i++) {
                sum += (d.charAt(i) - '0') * (j + 1 - i);
            }
            ok = sum * 10 % 11 % 10 == d.charAt(j) - '0';
        }
        return ok;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = (number.charAt(number.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += digit > 9 ? digit - 9 : digit;
        }
        return number.length() >= 13 && number.length() <= 19 && sum % 10 == 0;
    }

    // ---- other answers ----

    /** Whether anything is live now: a live channel, or a live event between its start and end. */
    private Reply isLive() {
        boolean live = false;
        for (JsonObject c : store.all("velrerix_channel")) {
            live |= bool(c, "is_live", false);
        }
        for (JsonObject e : store.all("velrerix_event")) {
            live |= bool(e, "is_live", false) && nz(str(e, "start")).compareTo(now()) <= 0 && nz(str(e, "end")).compareTo(now()) >= 0;
        }
        return new Reply(200, obj("has_live", live));
    }

    /** SoundCloud resolve for the preaches' audio URLs: the stream is served here, for the subgroup's client id only. */
    private Reply resolve(Req r) {
        // SoundCloud's resolve answers with a 302 redirect to the track's API URL; this stub
        // returns the track JSON with 200 at once, which is what a client that follows redirects
        // ends up with.
        JsonObject preach = find("velrerix_preach", "url_audio", r.q("url"));
        if (find("subgroup", "soundcloud_client_id", r.q("client_id")) == null || preach == null) {
            String error = preach == null ? "404 - Not Found" : "401 - Unauthorized";
            return new Reply(preach == null ? 404 : 401, obj("errors", GSON.toJsonTree(Collections.singletonList(obj("error_message", error)))));
        }
        return new Reply(200, obj("kind", "track", "id", preach.get("id"), "title", str(preach, "title"), "permalink_url", r.q("url"),
                "stream_url", "{media}/stream/" + str(preach, "id")));
    }

    /** Files: uploaded photos as sent; otherwise a generated picture, sound or small file by extension. */
    private Reply media(Req r) throws IOException {
        String p = r.path.toLowerCase();
        if (uploads.containsKey(r.path)) {
            return new Reply(200, p.endsWith(".jpg") ? "image/jpeg" : "image/png", uploads.get(r.path));
        }
        // SoundCloud streams give MP3 audio; here every known preach with an accepted client_id
        // gets the same generated one-second WAV tone from wav().
        if (p.startsWith("/stream/")) {
            return find("subgroup", "soundcloud_client_id", r.q("client_id")) != null && store.get("velrerix_preach", p.substring(8)) != null
                    ? new Reply(200, "audio/wav", wav()) : message(404, "Áudio não encontrado.");
        }
        if (p.matches(".*\\.(png|jpe?g|gif|webp)")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                img.setRGB(i % 64, i / 64, i < 48 * 64 ? p.hashCode() & 0xFFFFFF : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        }
        return p.matches(".*\\.(mp3|wav|m4a|ogg)") ? new Reply(200, "audio/wav", wav())
                : new Reply(200, "application/octet-stream", ("Arquivo " + p.substring(p.lastIndexOf('/') + 1) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** One second of a quiet 440 Hz tone, 8 kHz mono 8-bit. */
    private static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        }
        return b.array();
    }

    /** The web pages the app opens: a coupon to print, an ad's page, the résumé page. */
    private Reply page(Req r) {
        String id = r.path.replaceAll("\\D", "");
        JsonObject rec = r.path.startsWith("/coupon/") ? store.get("coupon", id) : r.path.startsWith("/Ad/") ? store.get("ad", id) : null;
        String title = rec != null ? str(rec, "title") : r.path.equals("/User/MyResume") ? "Meu currículo" : null;
        String text = rec != null ? nz(str(rec, "description")) + "</p><p>" + nz(str(rec, "rules")) : "Publique e atualize seu currículo.";
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(title == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** The app's error reply (Message: success, error.message). */
    private static Reply message(int status, String text) {
        return new Reply(status, obj("success", false, "error", obj("message", text)));
    }

    private static Reply success(String text) {
        return new Reply(200, obj("success", true, "message", text));
    }

    /** The older endpoints' error reply (success false, error.error_code, error.error_message). */
    private static Reply oldError(int status, int code, String text) {
        return new Reply(status, obj("success", false, "error", obj("error_code", code, "error_message", text)));
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The first record of a resource whose field holds the value. */
    private JsonObject find(String res, String field, String value) {
        for (JsonObject rec : store.all(res)) {
            if (value != null && value.equals(str(rec, field))) {
                return rec;
            }
        }
        return null;
    }

    /** What a client may set on a record: everything but the server's own keys. */
    private static JsonObject fields(JsonObject body) {
        JsonObject o = body.deepCopy();
        o.remove("id");
        o.remove("resource_uri");
        o.remove("owner");
        return o;
    }

    private static List<String> one(String value) {
        return new ArrayList<>(Collections.singletonList(value));
    }

    private static boolean mine(Req r, JsonObject rec) {
        return r.me != null && uri(r.me).equals(str(rec, "owner"));
    }

    private static String uri(JsonObject rec) {
        return str(rec, "resource_uri");
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (str(o, k) != null) {
                return str(o, k);
            }
        }
        return null;
    }

    private static boolean bool(JsonObject o, String key, boolean dflt) {
        return str(o, key) == null ? dflt : Store.truthy(str(o, key));
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }
}
