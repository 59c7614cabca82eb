/*
 * Stand-in for the app's backend server (police.speed.gps.antiradar). It replaces the PHP server
 * that the app talks to (notes/server-api.md): a small working server on 127.0.0.1 built on the
 * JDK's com.sun.net.httpserver, with all state in memory and no canned answers. Part 1 of 2
 * (Http.java holds request parsing and the JSON writer).
 *
 * Transport. Every API path is "<base><path>.php", POST (GET with a query works too); bodies may be
 * multipart/form-data (file parts allowed) or application/x-www-form-urlencoded. A path may start
 * with the mirror segment "/s2/" (the app's second base URL); it is stripped and served the same,
 * and "srv" in answers is then ".../s2/". Answers are HTTP 200 with exactly a JSON array. Unknown
 * paths and missing files answer 404. Keys the app reads with getString are JSON strings, keys read
 * with getInt/getLong are JSON numbers. Times: "ns" = server now, "dt" = creation, Unix seconds.
 * Ids: city messages 100001+, group messages 400001+, comments 700001+, cities (gid) 10001+,
 * groups (gi) 501+, markers 1+.
 *
 * Formats defined here for three answers the notes leave open (the app's parsers follow them):
 *   markers/load_markers.php  -> JSON array of 12-number arrays, one per marker inside the box
 *       pos_lat_diap1 <= lat <= pos_lat_diap2, pos_lon_diap1 <= lon <= pos_lon_diap2:
 *       [[type, lat, lon, id, speed_limit_kmh, direction_deg, section_part, limit_type, 0, 0, 0, draw_flag], ...]
 *       e.g. [[40,55.751,37.618,8,0,0,0,0,0,0,0,0]]. draw_flag 0 = draw on the map. No marker: [].
 *   cities/messages/create_message.php (request user_id, lat, lon, message_text or string_text,
 *       vip_status) -> [{"mes_id":"<id>"}]; [] when the text is empty. The message starts with
 *       is=0; an upload to upload_small/large_message_image.php with file name "<mes_id>.<ext>"
 *       sets is=1.
 *   users/support/load_support_response.php (user_id) -> the user's thread, oldest first, the last
 *       10 requests: [{"um":"<user text>","am":"<answer, \"\" while unanswered>","dt":<unix s>}].
 *       Answers come from an admin call: Java answerSupport(userId, text) or
 *       POST admin/answer_support.php (user_id, answer_text); each answers the user's oldest
 *       unanswered request. The app never calls the admin path.
 * Other answers the notes left open: first_open -> [{"result":"1"}]; change_my_name ->
 * [{"result":"1","nm":"<name>"}]; create_comment -> [{"result":"1","comment_id":"<id>"}];
 * create_marker -> [{"result":"1","marker_id":"<id>"}] (pos_type 0 deletes the nearest
 * user-created marker within 1 km and answers its id, or [] when there is none).
 * Server-side choices: user markers of types 30/31/40/41/45 expire after 3 h; message radius =
 * max(1, radius) * 25 km ("null" lat/lon = no distance filter); the profile's mr = mc + plmm, pl =
 * likes given, plmm = likes received, pc = pcmm = "0", lmun = "", lmui = "0", us = "0" after 5
 * user reports; feed rc = view count, cc = 0; the feed cursor per user_id restarts after 5 min
 * without a feed request or when repost_id is sent.
 * City-message and comment lists are always ascending by id (oldest first), 30 a page, every row
 * with "rm" = the number of older rows not yet sent. load_one_message uses the list meaning of
 * ns/dt too (CommentActivity's header time is now - ns*1000 + dt*1000). Uploads:
 * the id is the first non-empty file part's filename (else its part name) up to the first dot.
 * Seed (the app cannot create these): 36 cities, 7 fixed cameras (Moscow, St Petersburg), 3 feed
 * groups and 75 group messages with 0-3 generated JPEG images each; no videos (404).
 *
 * Run alone: java -cp <classes> -Dantiradar.server.port=8765 standin.server.AppServer
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every JSON route from one map of path handlers that the private constructor fills after
 * seed() has built the cities, fixed cameras, groups and group messages, so instances exist only
 * through start(). handle() runs each matched route while holding the server's monitor, so every
 * handler reads and changes the shared maps and counters without locks of its own. A path with no
 * route is tried as a GET or HEAD file whose bytes file() derives from the same in-memory users,
 * messages and generated pictures, and any RuntimeException from a route or file lookup becomes a
 * 500 plain-text reply.
 */
public final class AppServer {
    private static final int PAGE = 30;
    private static final int FEED_PAGE = 60;
    private static final long MARKER_TTL_S = 3 * 3600;
    private static final long FEED_IDLE_S = 300;
    private static final int BAN_AFTER_REPORTS = 5;

    private static final class User {
        String name = "", email = "", account = "", status = "1";
        int markers, reports;
        byte[] small, large;
    }

    private static final class Marker {
        long id;
        String uid;
        int type;
        double lat, lon, limit, dir, part, limitType;
        long created;
        boolean seeded;
    }

    private static final class City {
        int gid;
        String name;
        double lat, lon;
    }

    private static final class Msg {
        int id, vip;
        String uid, text;
        double lat, lon;
        long dt;
        final Set<String> likes = new HashSet<>();
        boolean deleted;
        byte[] small, large;
    }

    private static final class Comment {
        int id, mid;
        String uid, text, answerId;
        long dt;
        final Set<String> likes = new HashSet<>();
        boolean deleted;
    }

    private static final class Group {
        long gi;
        String name;
    }

    private static final class GroupMsg {
        int id, images, views;
        long gi, dt;
        String text;
        final Set<String> likes = new HashSet<>();
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Function<Http.Req, String>> routes = new HashMap<>();

    // All state below is guarded by "this".
    private final Map<String, User> users = new HashMap<>();
    private final Map<Long, Marker> markers = new LinkedHashMap<>();
    private final List<City> cities = new ArrayList<>();
    private final TreeMap<Integer, Msg> messages = new TreeMap<>();
    private final TreeMap<Integer, Comment> comments = new TreeMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final TreeMap<Integer, GroupMsg> groupMessages = new TreeMap<>();
    private final Map<String, long[]> feedCursors = new HashMap<>(); // {next index, last request s}
    private final List<Map<String, String>> support = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final List<String> shortLinks = new ArrayList<>();
    private final Map<String, Integer> pings = new HashMap<>();
    private final Map<String, Map<String, String>> installs = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long nextMarker = 1;
    private int nextMsg = 100001, nextComment = 700001;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        seed();
        routes.put("users/first_open.php", this::firstOpen);
        routes.put("users/ab_notifi.php", r -> ping("ab_notifi", r));
        routes.put("users/ads_open.php", r -> ping("ads_open", r));
        routes.put("markers/load_markers.php", this::loadMarkers);
        routes.put("markers/create_marker.php", this::createMarker);
        routes.put("cities/load_cities_list.php", this::loadCities);
        routes.put("cities/messages/load_messages.php", this::loadMessages);
        routes.put("cities/messages/load_one_message.php", this::loadOneMessage);
        routes.put("cities/messages/create_message.php", this::createMessage);
        routes.put("cities/messages/upload_small_message_image.php", r -> uploadMessageImage(r, true));
        routes.put("cities/messages/upload_large_message_image.php", r -> uploadMessageImage(r, false));
        routes.put("cities/messages/like_message.php", r -> likeMessage(r, true));
        routes.put("cities/messages/unlike_message.php", r -> likeMessage(r, false));
        routes.put("cities/messages/delete_message.php", this::deleteMessage);
        routes.put("cities/messages/report_message.php", this::reportMessage);
        routes.put("cities/comments/load_comments.php", this::loadComments);
        routes.put("cities/comments/create_comment.php", this::createComment);
        routes.put("cities/comments/like_comment.php", r -> likeComment(r, true));
        routes.put("cities/comments/unlike_comment.php", r -> likeComment(r, false));
        routes.put("cities/comments/report_comment.php", this::reportComment);
        routes.put("users/profiles/load_my_profile.php", this::loadMyProfile);
        routes.put("users/profiles/create_my_profile.php", this::createMyProfile);
        routes.put("users/profiles/change_my_name.php", this::changeMyName);
        routes.put("users/profiles/upload_small_image_profile.php", r -> uploadAvatar(r, true));
        routes.put("users/profiles/upload_large_image_profile.php", r -> uploadAvatar(r, false));
        routes.put("users/profiles/delete_image_profile.php", this::deleteAvatar);
        routes.put("users/profiles/load_other_profile.php", this::loadOtherProfile);
        routes.put("users/profiles/user_report.php", this::userReport);
        routes.put("feed/load_feed.php", this::loadFeed);
        routes.put("groups/messages/view_message.php", this::viewGroupMessage);
        routes.put("groups/messages/like_message.php", r -> likeGroupMessage(r, true));
        routes.put("groups/messages/unlike_message.php", r -> likeGroupMessage(r, false));
        routes.put("groups/messages/report_message.php", this::reportGroupMessage);
        routes.put("users/support/create_support_request.php", this::createSupport);
        routes.put("users/support/load_support_response.php", this::loadSupport);
        routes.put("v1/shortLinks", this::shortLink);
        routes.put("admin/answer_support.php",
                r -> answerSupport(r.get("user_id"), r.get("answer_text")) ? Http.ok() : Http.EMPTY);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static AppServer start(int port) {
        try {
            AppServer s = new AppServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer s = start(Integer.getInteger("antiradar.server.port", 8765));
        System.out.println("Stand-in server: http://127.0.0.1:" + s.port() + "/ (mirror /s2/)");
        Thread.currentThread().join();
    }

    // ---- accessors for tests ----

    /** Requests seen per kind: "first_open", "ab_notifi", "ads_open", "view_message". */
    public synchronized int pings(String kind) {
        return pings.getOrDefault(kind, 0);
    }

    /** Reports in arrival order, "kind:target_id:reporter_id"; kind is city_message, comment,
     *  group_message or user (user reports carry no reporter, so it is ""). */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Support requests in arrival order: every field the app sent, plus "answer" and "dt". */
    public synchronized List<Map<String, String>> supportRequests() {
        List<Map<String, String>> out = new ArrayList<>();
        support.forEach(m -> out.add(new LinkedHashMap<>(m)));
        return out;
    }

    /** Answers the user's oldest unanswered support request; false when there is none. */
    public synchronized boolean answerSupport(String userId, String answer) {
        for (Map<String, String> m : support) {
            if (m.get("user_id").equals(userId) && m.get("answer").isEmpty() && !answer.isEmpty()) {
                m.put("answer", answer);
                return true;
            }
        }
        return false;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Http.Req r = Http.parse(ex, "s2");
            Function<Http.Req, String> route = routes.get(r.path);
            if (route != null) {
                String json;
                synchronized (this) {
                    json = route.apply(r);
                }
                Http.send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file = null;
            if (r.method.equals("GET") || r.method.equals("HEAD")) {
                synchronized (this) {
                    file = file(r.path);
                }
            }
            if (file == null) {
                Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                boolean png = file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P';
                Http.send(ex, 200, png ? "image/png" : "image/jpeg", file);
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The user record for a requester id, created on first sight; null for an empty id. */
    private User user(String id) {
        return id.isEmpty() ? null : users.computeIfAbsent(id, k -> new User());
    }

    private String nameOf(String id) {
        User u = users.get(id);
        return u == null ? "" : u.name;
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double distanceM(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- the short-link service of the share buttons (Firebase Dynamic Links' REST call) ----

    /** {"longDynamicLink": "..."} -> {"shortLink": "<base>l/<n>"}; the long link is kept. */
    private String shortLink(Http.Req r) {
        // Only a "longDynamicLink" string is read from the JSON body, so a "suffix" option is
        // ignored and every link gets the same numbered form; a body without that field gets "{}"
        // with status 200 here, where the Firebase Dynamic Links REST endpoint answers an HTTP
        // error instead.
        Matcher m = Pattern.compile("\"longDynamicLink\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(r.get("json"));
        if (!m.find()) {
            return "{}";
        }
        shortLinks.add(m.group(1).replace("\\/", "/"));
        // The reply carries only "shortLink", while Firebase's reply also has a "previewLink" and
        // may carry warnings; the number is the 1-based position of the kept long link, so the
        // first call gives ".../l/1".
        return "{\"shortLink\":\"" + r.base + "l/" + shortLinks.size() + "\"}";
    }

    // ---- users/ pings ----

    private String firstOpen(Http.Req r) {
        Map<String, String> install = new LinkedHashMap<>(r.fields);
        install.put("time", String.valueOf(now()));
        installs.put(r.get("reg_id"), install);
        pings.merge("first_open", 1, Integer::sum);
        return Http.ok();
    }

    private String ping(String kind, Http.Req r) {
        user(r.get("user_id"));
        pings.merge(kind, 1, Integer::sum);
        return Http.EMPTY;
    }

    // ---- markers/ ----

    private boolean alive(Marker m, long now) {
        boolean temporary = m.type == 30 || m.type == 31 || m.type == 40 || m.type == 41 || m.type == 45;
        return m.seeded || !temporary || now - m.created < MARKER_TTL_S;
    }

    private String loadMarkers(Http.Req r) {
        user(r.get("user_id"));
        double lat1 = r.getDouble("pos_lat_diap1"), lat2 = r.getDouble("pos_lat_diap2");
        double lon1 = r.getDouble("pos_lon_diap1"), lon2 = r.getDouble("pos_lon_diap2");
        long now = now();
        markers.values().removeIf(m -> !alive(m, now));
        List<String> rows = new ArrayList<>();
        for (Marker m : markers.values()) {
            if (m.lat >= lat1 && m.lat <= lat2 && m.lon >= lon1 && m.lon <= lon2) {
                double[] c = {m.type, m.lat, m.lon, m.id, m.limit, m.dir, m.part, m.limitType, 0, 0, 0, 0};
                StringBuilder sb = new StringBuilder("[");
                for (int i = 0; i < c.length; i++) {
                    sb.append(i == 0 ? "" : ",").append(Http.num(c[i]));
                }
                rows.add(sb.append("]").toString());
            }
        }
        return Http.array(rows);
    }

    private String createMarker(Http.Req r) {
        String uid = r.get("user_id");
        int type = r.getInt(-1, "pos_type");
        double lat = r.getDouble("pos_lat"), lon = r.getDouble("pos_lon");
        if (type < 0 || Double.isNaN(lat) || Double.isNaN(lon)) {
            return Http.EMPTY;
        }
        User u = user(uid);
        if (type == 0) {
            Marker nearest = null;
            double best = 1000;
            for (Marker m : markers.values()) {
                double d = distanceM(lat, lon, m.lat, m.lon);
                if (!m.seeded && d <= best) {
                    best = d;
                    nearest = m;
                }
            }
            if (nearest == null) {
                return Http.EMPTY;
            }
            markers.remove(nearest.id);
            return Http.ok("marker_id", String.valueOf(nearest.id));
        }
        Marker m = marker(type, lat, lon, 0, 0, 0, 0);
        m.uid = uid;
        if (u != null) {
            u.markers++;
        }
        return Http.ok("marker_id", String.valueOf(m.id));
    }

    private Marker marker(int type, double lat, double lon, double limit, double dir, double part, double limitType) {
        Marker m = new Marker();
        m.id = nextMarker++;
        m.type = type;
        m.lat = lat;
        m.lon = lon;
        m.limit = limit;
        m.dir = dir;
        m.part = part;
        m.limitType = limitType;
        m.created = now();
        markers.put(m.id, m);
        return m;
    }

    // ---- cities/ ----

    private String loadCities(Http.Req r) {
        user(r.get("user_id"));
        double lat = r.getDouble("lat"), lon = r.getDouble("lon");
        final double plat = Double.isNaN(lat) ? 0 : lat, plon = Double.isNaN(lon) ? 0 : lon;
        String search = r.get("search").toLowerCase(Locale.ROOT);
        boolean next = r.getInt(0, "up_or_down") == 1;
        double after = r.getDouble("dist_up");
        List<Object[]> found = new ArrayList<>();
        for (City c : cities) {
            if (search.isEmpty() || c.name.toLowerCase(Locale.ROOT).contains(search)) {
                long d = Math.round(distanceM(plat, plon, c.lat, c.lon));
                if (!next || Double.isNaN(after) || d > after) {
                    found.add(new Object[]{d, c});
                }
            }
        }
        found.sort(Comparator.<Object[]>comparingLong(o -> (Long) o[0]).thenComparingInt(o -> ((City) o[1]).gid));
        List<String> rows = new ArrayList<>();
        for (Object[] o : found.subList(0, Math.min(PAGE, found.size()))) {
            City c = (City) o[1];
            rows.add(new Http.Row().s("gid", c.gid).s("lt", c.lat).s("ln", c.lon).s("nn", c.name).s("dn", o[0]).toString());
        }
        return Http.array(rows);
    }

    // ---- cities/messages/ ----

    private String messageRow(Msg m, String viewer, String base, int remaining) {
        return new Http.Row().n("rm", remaining).s("mynm", nameOf(viewer)).s("ms", m.text)
                .raw("uid", Http.idNum(m.uid)).s("nm", nameOf(m.uid)).n("ns", now()).n("dt", m.dt)
                .s("mid", m.id).n("lc", m.likes.size()).n("cc", commentCount(m.id)).n("rc", 0)
                .n("is", m.small != null || m.large != null ? 1 : 0).s("srv", base).toString();
    }

    private int commentCount(int mid) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.mid == mid && !c.deleted) {
                n++;
            }
        }
        return n;
    }

    private String loadMessages(Http.Req r) {
        String viewer = r.get("id", "user_id");
        user(viewer);
        double lat = r.getDouble("lat"), lon = r.getDouble("lon");
        double radiusM = Math.max(1, r.getInt(2, "radius")) * 25000.0;
        int vip = r.getInt(0, "vip_status", "st_or_vip");
        int dir = r.getInt(0, "up_or_down");
        int start = r.getInt(0, "start_message"), end = r.getInt(0, "end_message");
        List<Msg> visible = new ArrayList<>(); // ascending by id
        for (Msg m : messages.values()) {
            if (!m.deleted && m.vip == vip
                    && (Double.isNaN(lat) || Double.isNaN(lon) || distanceM(lat, lon, m.lat, m.lon) <= radiusM)) {
                visible.add(m);
            }
        }
        List<Msg> batch = new ArrayList<>();
        if (dir == 1 && end > 0) {
            for (Msg m : visible) {
                if (m.id > end && batch.size() < PAGE) {
                    batch.add(m);
                }
            }
        } else {
            List<Msg> older = new ArrayList<>();
            for (Msg m : visible) {
                if (dir != 2 || m.id < start) {
                    older.add(m);
                }
            }
            batch = older.subList(Math.max(0, older.size() - PAGE), older.size());
        }
        if (batch.isEmpty()) {
            return Http.EMPTY;
        }
        int oldestHeld = dir == 1 && start > 0 ? start : batch.get(0).id;
        int remaining = 0;
        for (Msg m : visible) {
            if (m.id < oldestHeld) {
                remaining++;
            }
        }
        List<String> rows = new ArrayList<>();
        for (Msg m : batch) {
            rows.add(messageRow(m, viewer, r.base, remaining));
        }
        return Http.array(rows);
    }

    private String loadOneMessage(Http.Req r) {
        String viewer = r.get("user_id");
        user(viewer);
        Msg m = messages.get(parseId(r.get("message_id")));
        if (m == null || m.deleted) {
            return Http.EMPTY;
        }
        int cc = commentCount(m.id);
        return "[" + new Http.Row().s("ms", m.text).n("ns", now()).n("dt", m.dt).s("uid", m.uid)
                .s("nm", nameOf(m.uid)).n("lc", m.likes.size()).n("rc", cc).n("cc", cc)
                .s("mynm", nameOf(viewer)).n("is", m.small != null || m.large != null ? 1 : 0)
                .s("srv", r.base) + "]";
    }

    private String createMessage(Http.Req r) {
        String uid = r.get("user_id");
        String text = r.get("message_text", "string_text");
        if (uid.isEmpty() || text.isEmpty()) {
            return Http.EMPTY;
        }
        user(uid);
        Msg m = new Msg();
        m.id = nextMsg++;
        m.uid = uid;
        m.text = text;
        m.lat = r.getDouble("lat");
        m.lon = r.getDouble("lon");
        m.vip = r.getInt(0, "vip_status", "st_or_vip");
        m.dt = now();
        messages.put(m.id, m);
        return "[" + new Http.Row().s("mes_id", m.id) + "]";
    }

    /** The id a file upload is for: the file name (or part name) without its extension. */
    private static String uploadKey(Http.Req r) {
        for (Http.Part p : r.files) {
            String n = p.filename != null && !p.filename.isEmpty() ? p.filename : p.name;
            n = n.substring(n.lastIndexOf('/') + 1);
            int dot = n.indexOf('.');
            n = dot < 0 ? n : n.substring(0, dot);
            if (!n.isEmpty() && p.data.length > 0) {
                return n;
            }
        }
        return "";
    }

    private static byte[] uploadBytes(Http.Req r) {
        for (Http.Part p : r.files) {
            if (p.data.length > 0) {
                return p.data;
            }
        }
        return null;
    }

    private String uploadMessageImage(Http.Req r, boolean small) {
        Msg m = messages.get(parseId(uploadKey(r)));
        byte[] data = uploadBytes(r);
        if (m == null || m.deleted || data == null) {
            return "[" + new Http.Row().s("result", "0") + "]";
        }
        m.small = small ? data : m.small;
        m.large = small ? m.large : data;
        return Http.ok();
    }

    private String likeMessage(Http.Req r, boolean like) {
        String uid = r.get("user_id");
        Msg m = messages.get(parseId(r.get("message_id")));
        if (m != null && !m.deleted && user(uid) != null) {
            toggle(m.likes, uid, like);
        }
        return Http.EMPTY;
    }

    private static void toggle(Set<String> likes, String uid, boolean like) {
        if (like) {
            likes.add(uid);
        } else {
            likes.remove(uid);
        }
    }

    private String deleteMessage(Http.Req r) {
        String uid = r.get("user_id");
        int id = parseId(r.get("message_id"));
        Msg m = messages.get(id);
        if (m != null && !m.deleted && m.uid.equals(uid)) {
            m.deleted = true;
            comments.values().forEach(c -> c.deleted |= c.mid == id);
            return Http.ok();
        }
        Comment c = comments.get(id);
        if (c != null && !c.deleted && c.uid.equals(uid)) {
            c.deleted = true;
            return Http.ok();
        }
        return Http.EMPTY;
    }

    private String report(String kind, boolean exists, String target, String reporter) {
        if (!exists) {
            return Http.EMPTY;
        }
        reports.add(kind + ":" + target + ":" + reporter);
        return Http.ok();
    }

    private String reportMessage(Http.Req r) {
        Msg m = messages.get(parseId(r.get("message_id")));
        return report("city_message", m != null && !m.deleted, r.get("message_id"), r.get("user_id"));
    }

    // ---- cities/comments/ ----

    private String loadComments(Http.Req r) {
        String viewer = r.get("user_id");
        user(viewer);
        int mid = parseId(r.get("message_id"));
        boolean older = r.getInt(0, "up_or_down") == 1;
        int before = r.getInt(0, "end_comment_id");
        List<Comment> all = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.mid == mid && !c.deleted && (!older || c.id < before)) {
                all.add(c);
            }
        }
        List<Comment> batch = all.subList(Math.max(0, all.size() - PAGE), all.size());
        int remaining = all.size() - batch.size();
        List<String> rows = new ArrayList<>();
        for (Comment c : batch) {
            rows.add(new Http.Row().n("rm", remaining).s("mynm", nameOf(viewer)).s("ct", c.text).s("uid", c.uid)
                    .s("nm", nameOf(c.uid)).n("ns", now()).n("dt", c.dt).s("mid", c.id).n("lc", c.likes.size()).toString());
        }
        return Http.array(rows);
    }

    private String createComment(Http.Req r) {
        String uid = r.get("user_id");
        String text = r.get("comment_text");
        Msg m = messages.get(parseId(r.get("message_id")));
        if (m == null || m.deleted || uid.isEmpty() || text.isEmpty()) {
            return Http.EMPTY;
        }
        user(uid);
        Comment c = new Comment();
        c.id = nextComment++;
        c.mid = m.id;
        c.uid = uid;
        c.text = text;
        c.answerId = r.get("answer_id");
        c.dt = now();
        comments.put(c.id, c);
        return Http.ok("comment_id", String.valueOf(c.id));
    }

    private String likeComment(Http.Req r, boolean like) {
        String uid = r.get("user_id");
        Comment c = comments.get(parseId(r.get("comment_id")));
        if (c != null && !c.deleted && user(uid) != null) {
            toggle(c.likes, uid, like);
        }
        return Http.EMPTY;
    }

    private String reportComment(Http.Req r) {
        Comment c = comments.get(parseId(r.get("comment_id")));
        return report("comment", c != null && !c.deleted, r.get("comment_id"), r.get("user_id"));
    }

    // ---- users/profiles/ ----

    private Http.Row profileRow(String uid, User u) {
        int given = 0, received = 0;
        for (Msg m : messages.values()) {
            given += m.likes.contains(uid) ? 1 : 0;
            received += !m.deleted && m.uid.equals(uid) ? m.likes.size() : 0;
        }
        for (Comment c : comments.values()) {
            given += c.likes.contains(uid) ? 1 : 0;
            received += !c.deleted && c.uid.equals(uid) ? c.likes.size() : 0;
        }
        for (GroupMsg g : groupMessages.values()) {
            given += g.likes.contains(uid) ? 1 : 0;
        }
        return new Http.Row().s("nm", u.name).s("mc", u.markers).s("pc", 0).s("pcmm", 0).s("pl", given)
                .s("plmm", received).s("mr", u.markers + received)
                .s("usim", u.small != null || u.large != null ? "1" : "0").s("lmun", "").s("lmui", "0").s("us", u.status);
    }

    private String loadMyProfile(Http.Req r) {
        String uid = r.get("user_id");
        User u = user(uid);
        return u == null ? Http.EMPTY : "[" + profileRow(uid, u) + "]";
    }

    private String createMyProfile(Http.Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return Http.EMPTY;
        }
        if (u.name.isEmpty()) {
            u.name = r.get("user_name");
        }
        u.email = r.get("user_email");
        u.account = r.get("user_acc_id");
        return Http.ok();
    }

    private String changeMyName(Http.Req r) {
        User u = user(r.get("user_id"));
        String name = r.get("user_name");
        if (u == null || name.isEmpty()) {
            return Http.EMPTY;
        }
        u.name = name;
        return Http.ok("nm", name);
    }

    private String uploadAvatar(Http.Req r, boolean small) {
        String uid = uploadKey(r);
        byte[] data = uploadBytes(r);
        if (uid.isEmpty() || data == null) {
            return "[" + new Http.Row().s("result", "0") + "]";
        }
        User u = user(uid);
        u.small = small ? data : u.small;
        u.large = small ? u.large : data;
        return Http.ok();
    }

    private String deleteAvatar(Http.Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return Http.EMPTY;
        }
        u.small = null;
        u.large = null;
        return Http.ok();
    }

    private String loadOtherProfile(Http.Req r) {
        String uid = r.get("user_id");
        User u = users.get(uid);
        if (u == null) {
            return Http.EMPTY;
        }
        return "[" + profileRow(uid, u) + "]";
    }

    private String userReport(Http.Req r) {
        String uid = r.get("user_id");
        User u = users.get(uid);
        if (u != null && ++u.reports >= BAN_AFTER_REPORTS) {
            u.status = "0";
        }
        return report("user", u != null, uid, "");
    }

    // ---- feed/ and groups/ ----

    private String feedRow(GroupMsg g, String base) {
        Group grp = groups.get(g.gi);
        return new Http.Row().s("ms", g.text).s("gi", g.gi).s("gn", grp.name).n("mt", 0).n("ns", now()).n("dt", g.dt)
                .s("mid", g.id).n("lc", g.likes.size()).n("cc", 0).n("rc", g.views).n("is", g.images > 0 ? 1 : 0)
                .n("ic", g.images).s("srv", base).s("bs", "").n("fz", 0).s("vs", "").toString();
    }

    private String loadFeed(Http.Req r) {
        String uid = r.get("user_id");
        user(uid);
        long now = now();
        GroupMsg repost = groupMessages.get(parseId(r.get("repost_id")));
        long[] cur = feedCursors.computeIfAbsent(uid, k -> new long[]{0, now});
        if (now - cur[1] > FEED_IDLE_S || repost != null) {
            cur[0] = 0;
        }
        cur[1] = now;
        List<GroupMsg> newestFirst = new ArrayList<>(groupMessages.descendingMap().values());
        List<String> rows = new ArrayList<>();
        if (repost != null) {
            rows.add(feedRow(repost, r.base));
        }
        int from = (int) Math.min(cur[0], newestFirst.size());
        int to = Math.min(from + FEED_PAGE, newestFirst.size());
        for (GroupMsg g : newestFirst.subList(from, to)) {
            if (g != repost) {
                rows.add(feedRow(g, r.base));
            }
        }
        cur[0] = to;
        return Http.array(rows);
    }

    private String viewGroupMessage(Http.Req r) {
        GroupMsg g = groupMessages.get(parseId(r.get("message_id")));
        if (g != null) {
            g.views++;
        }
        pings.merge("view_message", 1, Integer::sum);
        return Http.EMPTY;
    }

    private String likeGroupMessage(Http.Req r, boolean like) {
        String uid = r.get("user_id");
        GroupMsg g = groupMessages.get(parseId(r.get("message_id")));
        if (g != null && user(uid) != null) {
            toggle(g.likes, uid, like);
        }
        return Http.EMPTY;
    }

    private String reportGroupMessage(Http.Req r) {
        GroupMsg g = groupMessages.get(parseId(r.get("message_id")));
        return report("group_message", g != null, r.get("message_id"), r.get("user_id"));
    }

    // ---- users/support/ ----

    private String createSupport(Http.Req r) {
        String uid = r.get("user_id");
        if (uid.isEmpty() || r.get("string_text").isEmpty()) {
            return Http.EMPTY;
        }
        user(uid);
        Map<String, String> req = new LinkedHashMap<>(r.fields);
        req.put("user_id", uid);
        req.put("answer", "");
        req.put("dt", String.valueOf(now()));
        support.add(req);
        return Http.ok();
    }

    private String loadSupport(Http.Req r) {
        String uid = r.get("user_id");
        user(uid);
        List<String> rows = new ArrayList<>();
        for (Map<String, String> m : support) {
            if (m.get("user_id").equals(uid)) {
                rows.add(new Http.Row().s("um", m.get("string_text")).s("am", m.get("answer"))
                        .n("dt", Long.parseLong(m.get("dt"))).toString());
            }
        }
        return Http.array(rows.subList(Math.max(0, rows.size() - 10), rows.size()));
    }

    // ---- static files (§8) ----

    private static String jpgName(String s) {
        return s.endsWith(".jpg") ? s.substring(0, s.length() - 4) : null;
    }

    private static boolean inFolder(String folder, String id) {
        return id != null && id.length() >= 3 && id.substring(0, 3).equals(folder);
    }

    private byte[] file(String path) {
        String[] p = path.split("/");
        if (p.length == 6 && path.startsWith("images/users/avatars/") && inFolder(p[4], jpgName(p[5]))) {
            User u = users.get(jpgName(p[5]));
            return u == null ? null : p[3].equals("small") ? u.small : p[3].equals("large") ? u.large : null;
        }
        if (p.length == 4 && path.startsWith("images/users/small/")) {
            User u = users.get(String.valueOf(jpgName(p[3])));
            return u == null ? null : u.small;
        }
        if (p.length == 4 && path.startsWith("images/messages/") && jpgName(p[3]) != null) {
            Msg m = messages.get(parseId(jpgName(p[3])));
            return m == null || m.deleted ? null : p[2].equals("small") ? m.small : p[2].equals("large") ? m.large : null;
        }
        if (p.length == 6 && path.startsWith("images/groups/messages/") && inFolder(p[4], jpgName(p[5]))) {
            String name = jpgName(p[5]);
            boolean large = p[3].equals("large");
            if (!large && !p[3].equals("small")) {
                return null;
            }
            Msg m = messages.get(parseId(name));
            if (m != null) {
                return m.deleted ? null : large ? m.large : m.small;
            }
            GroupMsg g = groupMessages.get(parseId(name.substring(0, name.length() - 1)));
            int slot = name.charAt(name.length() - 1) - '0';
            return g == null || slot < 1 || slot > g.images ? null
                    : picture("g" + g.id + "/" + slot, large ? 1200 : 600, large ? 800 : 400);
        }
        if (p.length == 5 && path.startsWith("images/groups/avatars/small/") && jpgName(p[4]) != null) {
            try {
                return groups.containsKey(Long.parseLong(jpgName(p[4]))) ? picture("a" + jpgName(p[4]), 96, 96) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null; // videos/groups/messages/...: no video is stored
    }

    /** A generated JPEG for seeded group content (same key, same picture). */
    private byte[] picture(String key, int w, int h) {
        return pictures.computeIfAbsent(key + "@" + w, k -> {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int c = key.hashCode() * 0x9E3779B1;
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(c & 0xffffff));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(~c & 0xffffff));
            g.fillOval(w / 4, h / 4, w / 2, h / 2);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    // ---- seed: the app has no way to create cities, groups, group messages or fixed cameras ----

    private void seed() {
        Object[][] cityRows = {
                {"Moscow", 55.7558, 37.6173}, {"Saint Petersburg", 59.9343, 30.3351}, {"Novosibirsk", 55.0084, 82.9357},
                {"Yekaterinburg", 56.8389, 60.6057}, {"Kazan", 55.7963, 49.1088}, {"Nizhny Novgorod", 56.2965, 43.9361},
                {"Chelyabinsk", 55.1644, 61.4368}, {"Samara", 53.1959, 50.1002}, {"Omsk", 54.9885, 73.3242},
                {"Rostov-on-Don", 47.2357, 39.7015}, {"Ufa", 54.7388, 55.9721}, {"Krasnoyarsk", 56.0153, 92.8932},
                {"Voronezh", 51.6720, 39.1843}, {"Perm", 58.0105, 56.2502}, {"Volgograd", 48.7080, 44.5133},
                {"Tver", 56.8587, 35.9176}, {"Tula", 54.1931, 37.6177}, {"Yaroslavl", 57.6261, 39.8845},
                {"Minsk", 53.9006, 27.5590}, {"Almaty", 43.2220, 76.8512},
                {"Ryazan", 54.6269, 39.6916}, {"Lipetsk", 52.6031, 39.5708}, {"Penza", 53.1959, 45.0183},
                {"Kirov", 58.6036, 49.6680}, {"Cheboksary", 56.1322, 47.2519}, {"Izhevsk", 56.8526, 53.2045},
                {"Ulyanovsk", 54.3142, 48.4031}, {"Astrakhan", 46.3497, 48.0408}, {"Orenburg", 51.7682, 55.0970},
                {"Kaliningrad", 54.7104, 20.4522}, {"Makhachkala", 42.9849, 47.5047}, {"Tomsk", 56.4846, 84.9476},
                {"Kemerovo", 55.3547, 86.0873}, {"Barnaul", 53.3548, 83.7698}, {"Irkutsk", 52.2870, 104.3050},
                {"Vladivostok", 43.1155, 131.8855}};
        for (Object[] row : cityRows) {
            City c = new City();
            c.gid = 10001 + cities.size();
            c.name = (String) row[0];
            c.lat = (Double) row[1];
            c.lon = (Double) row[2];
            cities.add(c);
        }
        // Fixed cameras: type, lat, lon, limit, direction, section part, limit type.
        double[][] cams = {
                {1, 55.7601, 37.6186, 60, 180, 0, 0}, {10, 55.7520, 37.6300, 60, 90, 0, 0},
                {5, 55.7700, 37.5900, 80, 0, 1, 0}, {5, 55.7800, 37.5700, 80, 0, 2, 0}, {9, 55.7400, 37.6600, 0, 0, 0, 0},
                {1, 59.9350, 30.3300, 60, 270, 0, 0}, {10, 59.9400, 30.3200, 60, 0, 0, 0},
                {1, 57.6261, 39.8845, 60, 355, 0, 0}};
        for (double[] c : cams) {
            marker((int) c[0], c[1], c[2], c[3], c[4], c[5], c[6]).seeded = true;
        }
        String[] groupNames = {"Road news", "Speed cameras", "Drivers club"};
        for (int i = 0; i < groupNames.length; i++) {
            Group g = new Group();
            g.gi = 501 + i;
            g.name = groupNames[i];
            groups.put(g.gi, g);
        }
        String[] topics = {"New camera reported on the ring road", "Roadworks: expect delays in the evening",
                "Average-speed section extended by 3 km", "Police post moved to the next junction",
                "Winter tyres: the deadline is near", "Bridge closed for repairs this weekend"};
        long start = now() - 80 * 3600L;
        for (int i = 1; i <= 75; i++) {
            GroupMsg m = new GroupMsg();
            m.id = 400000 + i;
            m.gi = 501 + i % groupNames.length;
            m.text = topics[i % topics.length] + " (#" + i + ")";
            m.dt = start + i * 3600L;
            m.images = i % 4;
            groupMessages.put(m.id, m);
        }
    }
}
