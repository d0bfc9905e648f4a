/*
 * Stand-in for the app's backend server, which can't be had here.
 * It serves the app's UploadService calls (news feed, league data, SMS login) from data.json,
 * a small data file next to this class. Everything is answered locally: SMS codes are appended
 * to an outbox file and printed instead of being sent.
 */
package sportsapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class SportsBackend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final JsonObject DATA = loadData();
    /** Last SMS code issued per mobile number. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Binds 127.0.0.1 on the given port (0 = any free port) and starts serving. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SportsBackend::handle);
        server.setExecutor(null); // default executor: requests run on the server's dispatcher thread
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SportsBackend running at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static JsonObject loadData() {
        try (InputStream in = SportsBackend.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("data.json not found on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (ex.getRequestURI().getPath()) {
                case "/api.jsp/":
                    String mn = form.get("mn");
                    if (mn == null || mn.isEmpty()) mn = ex.getRequestHeaders().getFirst("x-at");
                    api(ex, mn == null ? "" : mn, form);
                    break;
                case "/api/league.jsp/":
                    send(ex, 200, ok(leagues()));
                    break;
                case "/api/matchs.jsp/":
                    send(ex, 200, ok(matches(findLeague(form.get("eid")))));
                    break;
                case "/api/points.jsp/":
                    send(ex, 200, ok(points(findLeague(form.get("eid")))));
                    break;
                default:
                    send(ex, 404, message(1, "not found"));
            }
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String method, Map<String, String> form) throws IOException {
        String mobile = form.get("mobile");
        switch (method) {
            case "getUserMobileLoginYzm": {
                String expected = sign(mobile, form.get("t"));
                if (expected == null || !expected.equals(form.get("s"))) {
                    send(ex, 403, message(1, "签名错误"));
                    return;
                }
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                CODES.put(mobile, code);
                deliverSms(mobile, code);
                send(ex, 200, message(0, "短信下发成功"));
                return;
            }
            case "userMobileLogin": {
                String yzm = form.get("yzm");
                if (mobile == null || yzm == null || !yzm.equals(CODES.get(mobile))) {
                    send(ex, 200, message(1, "验证码错误"));
                    return;
                }
                JsonObject user = new JsonObject();
                user.addProperty("userName", mobile.length() >= 7
                        ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile);
                user.addProperty("iconAddr", "");
                user.addProperty("mobile", mobile);
                JsonObject body = message(0, "登录成功");
                body.add("data", user);
                send(ex, 200, body);
                return;
            }
            case "getIndexPageV2":
                send(ex, 200, ok(indexPage(toInt(form.get("pn"), 1), toInt(form.get("ps"), 15), toInt(form.get("type"), 0))));
                return;
            case "getNewsDetailV2": {
                JsonObject news = findNews(toInt(form.get("newsId"), Integer.MIN_VALUE));
                send(ex, 200, news == null ? message(1, "资讯不存在") : ok(newsDetail(news)));
                return;
            }
            default:
                send(ex, 400, message(1, "unknown method"));
        }
    }

    /** The app's signature: an MD5 chain over the mobile, 1-7 rounds chosen by the last two digits of t. */
    static String sign(String mobile, String t) {
        if (mobile == null || mobile.isEmpty() || t == null || !t.matches(".*\\d\\d")) return null;
        int num = ((Integer.parseInt(t.substring(t.length() - 2)) + 100) % 7) + 1;
        String s = md5hex(mobile + "SALT_PLACEHOLDER_1").toUpperCase();
        for (int i = 0; i < num; i++) s = md5hex(s + "SALT_PLACEHOLDER_2").toUpperCase();
        return s;
    }

    static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void deliverSms(String mobile, String code) throws IOException {
        Path outbox = Paths.get(System.getProperty("sportsapi.outbox", "target/sms-outbox.txt"));
        if (outbox.getParent() != null) Files.createDirectories(outbox.getParent());
        Files.write(outbox, (mobile + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    private static JsonObject indexPage(int pn, int ps, int type) {
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) ofType.add(e.getAsJsonObject());
        }
        JsonArray rows = new JsonArray();
        long from = (long) (pn - 1) * ps;
        for (long i = from; pn >= 1 && ps >= 1 && i < ofType.size() && i < from + ps; i++) {
            rows.add(copy(ofType.get((int) i), "id", "title", "createTime", "readNumber"));
        }
        JsonObject page = new JsonObject();
        page.add("bannerList", DATA.get("banners").deepCopy());
        if (rows.size() > 0) page.add("newsList", rows); // the app reads a missing list as "no more data"
        return page;
    }

    private static JsonObject findNews(int id) {
        for (JsonElement e : DATA.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject newsDetail(JsonObject news) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"title", "content", "expertName", "expertIcon", "expertTitle", "createTime"}) {
            d.addProperty(key, news.has(key) ? news.get(key).getAsString() : ""); // no expert -> ""
        }
        d.add("readNumber", news.get("readNumber"));
        return d;
    }

    private static JsonArray leagues() {
        JsonArray areas = new JsonArray();
        for (JsonElement a : DATA.getAsJsonArray("areas")) {
            JsonArray list = new JsonArray();
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("league")) {
                list.add(copy(l.getAsJsonObject(), "id", "name"));
            }
            JsonObject area = copy(a.getAsJsonObject(), "area");
            area.add("league", list);
            areas.add(area);
        }
        return areas;
    }

    private static JsonObject findLeague(String eid) {
        int id = toInt(eid, Integer.MIN_VALUE);
        for (JsonElement a : DATA.getAsJsonArray("areas")) {
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("league")) {
                if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray matches(JsonObject league) {
        Map<String, JsonArray> byDate = new TreeMap<>(); // "yyyy-MM-dd" sorts chronologically as text
        if (league != null) {
            for (JsonElement e : league.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                byDate.computeIfAbsent(m.get("date").getAsString(), d -> new JsonArray())
                        .add(copy(m, "time", "host", "away", "result"));
            }
        }
        JsonArray days = new JsonArray();
        byDate.forEach((date, games) -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("scdule", games); // sic: the app expects this spelling
            days.add(day);
        });
        return days;
    }

    private static JsonArray points(JsonObject league) {
        List<JsonObject> teams = new ArrayList<>();
        if (league != null) league.getAsJsonArray("table").forEach(e -> teams.add(e.getAsJsonObject()));
        teams.sort(Comparator.comparingInt((JsonObject t) -> 3 * num(t, "won") + num(t, "drawn"))
                .thenComparingInt(t -> num(t, "goalsFor") - num(t, "goalsAgainst")).reversed());
        JsonArray table = new JsonArray();
        for (JsonObject t : teams) {
            JsonObject row = new JsonObject();
            row.addProperty("number", table.size() + 1);
            row.add("name", t.get("name"));
            row.addProperty("played", num(t, "won") + num(t, "drawn") + num(t, "lost"));
            for (String key : new String[] {"won", "drawn", "lost"}) row.add(key, t.get(key));
            row.addProperty("goals", num(t, "goalsFor") + ":" + num(t, "goalsAgainst"));
            row.addProperty("pts", 3 * num(t, "won") + num(t, "drawn"));
            table.add(row);
        }
        return table;
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.add(key, src.get(key));
        return o;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                form.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException malformed) {
                // skip a pair with a broken %-escape
            }
        }
        return form;
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject message(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
