package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the streaming backend the app's AuthApi calls (config and region, catalogue,
 * curations, search, playback, device activation and tokens). It serves, on 127.0.0.1, answers
 * computed from the catalogue file beside it (catalogue.json) and the small media in media/. It also
 * serves the engine version's content API (details, search, slide shows; its setting
 * com.jalvalor.androidtv.contentApi takes this server's base URL without the last '/') and the
 * sync SDK's config (sync/config). An item whose "mode" is SSAI plays through a session (ssai/), which
 * tracks the item's "adBreaks".
 * Start: {@code java -cp <class path> server.StandInServer [port] [catalogue.json]}.
 */
public final class StandInServer {
    private static final Moshi MOSHI = new Moshi.Builder().build();
    private static final JsonAdapter<Object> JSON = MOSHI.adapter(Object.class);
    private static final long CODE_TTL_MS = 5 * 60_000L;

    private final Map<String, Object> catalogue;
    private final List<Map<String, Object>> items;
    private final Path mediaDir;
    private final HttpServer http;
    /** Activation codes: code -> {deviceId, expires, user}. */
    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    /** Issued tokens: access token -> refresh token, refresh token -> user id. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** SSAI sessions: session id -> the title's id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The region the geo lookup gives every client; the catalogue's "region" at start. */
    public volatile String region;

    @SuppressWarnings("unchecked")
    public StandInServer(int port, Path cataloguePath) throws IOException {
        catalogue = (Map<String, Object>) wholeNumbers(JSON.fromJson(Files.readString(cataloguePath)));
        items = (List<Map<String, Object>>) catalogue.get("items");
        region = (String) catalogue.get("region");
        mediaDir = cataloguePath.toAbsolutePath().getParent().resolve("media");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        StandInServer server = new StandInServer(port, file).start();
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's api.baseUrl setting takes, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Ends every issued access token's life, as their expiry would; refresh tokens stay valid. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        try {
            if (p[0].equals("media") || p[0].equals("md")) { // md/{page}/{page}.md: the settings' markdown pages
                media(ex, p[p.length - 1]);
                return;
            }
            Object data;
            switch (p[0]) {
                case "appconfig": // the ad tag template points at this server's own ads/ (an ad server stand-in)
                    data = JSON.fromJson(JSON.toJson(catalogue.get("config")).replace("{base}", baseUrl())); break;
                case "ads": // no ad breaks: an empty VMAP
                    send(ex, 200, "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\"/>");
                    return;
                case "geo":
                    ex.getResponseHeaders().add("x-crackle-region", region);
                    send(ex, 200, "");
                    return;
                case "content": data = content(p, q); break;
                case "playback": data = playback(item(p[1])); break;
                case "curations": data = p[1].equals("hero") ? hero() : curations(); break;
                case "playlists": data = playlistItems(p[1], q); break;
                case "genres": data = genres(type(p[1])); break;
                case "browse": data = browse(type(p[1]), q); break;
                case "search":
                    if (p.length == 3) { // the engine version's search/{country}/{query}
                        send(ex, 200, JSON.toJson(Map.of("Items", matching(p[2]).stream().map(this::legacyChannel).collect(Collectors.toList()))));
                        return;
                    }
                    data = p.length > 1 ? suggestions(q) : page(matching(q.get("q")), q); break;
                case "details": // the engine version's details/media/{id}/{country}
                    send(ex, 200, JSON.toJson(legacyDetails(item(p[2]))));
                    return;
                case "slideshow": // the engine version's slideshow/{name}/{country}: a curation's items, "home" all of them
                    send(ex, 200, JSON.toJson(Map.of("Slides", slides(p[1]))));
                    return;
                case "sync": data = syncConfig(q.get("appId"), ex); break;
                case "device": data = device(p[1], body(ex)); break;
                case "auth": data = auth(p[1], ex); break;
                case "drm": // a Widevine licence stand-in: it grants no keys
                    send(ex, 403, "");
                    return;
                case "ssai": // POST ssai/{id}: a session on the title; GET ssai/{session}, its trackingUrl: its ad breaks
                    send(ex, 200, JSON.toJson("GET".equals(ex.getRequestMethod()) ? avails(item(Optional.ofNullable(sessions.get(p[1]))
                            .orElseThrow(() -> new Failure(404, "session_not_found", "No session " + path)))) : ssaiSession(item(p[1]))));
                    return;
                default: throw new Failure(404, "not_found", "No such call: " + path);
            }
            envelope(ex, path, 200, data, null);
        } catch (Failure f) {
            envelope(ex, path, f.status, null, Map.of("message", f.getMessage(), "type", f.type, "code", f.status));
        } catch (RuntimeException e) {
            envelope(ex, path, 500, null, Map.of("message", String.valueOf(e), "type", "server_error", "code", 500));
        }
    }

    // ---- catalogue

    private String type(String kind) {
        return kind.equals("movies") ? "Movie" : "Series";
    }

    private Map<String, Object> item(String id) {
        return items.stream().filter(i -> i.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new Failure(404, "content_not_found", "No content " + id));
    }

    private List<Map<String, Object>> children(String id) {
        return items.stream().filter(i -> id.equals(i.get("parent")) && !"Trailer".equals(i.get("type")))
                .collect(Collectors.toList());
    }

    private Object content(String[] p, Map<String, String> q) {
        Map<String, Object> item = item(p[1]);
        if (p.length == 2) return itemDto(item);
        switch (p[2]) {
            case "children": return children(p[1]).stream().map(this::childDto).collect(Collectors.toList());
            case "trailer":
                return items.stream().filter(i -> p[1].equals(i.get("parent")) && "Trailer".equals(i.get("type")))
                        .findFirst().map(this::childDto).orElseThrow(() -> new Failure(404, "content_not_found", "No trailer"));
            case "info": return itemDto(playable(item));
            case "recommendations":
                return items.stream().filter(i -> i != item && i.get("type").equals(item.get("type"))
                        && !Collections.disjoint(genresOf(i), genresOf(item))).map(this::itemDto).collect(Collectors.toList());
            default: throw new Failure(404, "not_found", "No such call");
        }
    }

    /** The item itself when playable, else its first playable descendant. */
    private Map<String, Object> playable(Map<String, Object> item) {
        if (item.get("media") != null) return item;
        for (Map<String, Object> child : children((String) item.get("id"))) {
            try {
                return playable(child);
            } catch (Failure ignored) {
            }
        }
        throw new Failure(404, "not_playable", "Nothing playable under " + item.get("id"));
    }

    @SuppressWarnings("unchecked")
    private List<String> genresOf(Map<String, Object> item) {
        return (List<String>) item.getOrDefault("genres", List.of());
    }

    private Object playback(Map<String, Object> item) {
        if (item.get("media") == null) throw new Failure(400, "not_playable", item.get("id") + " is not playable");
        Map<String, Object> drm = new HashMap<>();
        drm.put("keyUrl", null);
        drm.put("keyCert", null);
        return Map.of("contentId", item.get("id"), "mediaId", Math.abs((long) item.get("id").hashCode()), "sessionId",
                UUID.randomUUID().toString(), "mode", item.getOrDefault("mode", "CSAI"),
                "streams", List.of(Map.of("type", "hls", "url", baseUrl() + "media/" + item.get("media"), "drm", drm),
                        // the DASH rendition the player asks for, its Widevine keys from this server's licence stand-in
                        // (an SSAI title's is where its session starts: ssai/{id})
                        Map.of("type", "dash_widevine", "url", "SSAI".equals(item.get("mode")) ? baseUrl() + "ssai/" + item.get("id") : baseUrl() + "media/" + dash(item),
                                "drm", Map.of("keyUrl", baseUrl() + "drm/widevine"))));
    }

    private String dash(Map<String, Object> item) {
        return item.get("media").toString().replace(".m3u8", ".mpd");
    }

    /** A session on an SSAI title: its own DASH media, and where its ad breaks are tracked (paths on this host). */
    private Object ssaiSession(Map<String, Object> item) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, (String) item.get("id"));
        return Map.of("manifestUrl", "/media/" + dash(item), "trackingUrl", "/ssai/" + id);
    }

    /**
     * The title's ad breaks as the stitched stream has them: each break's start moves by the ad time stitched in
     * before it, its duration is its ads' total, and each ad starts where the one before it ends.
     */
    @SuppressWarnings("unchecked")
    private Object avails(Map<String, Object> item) {
        List<Object> avails = new ArrayList<>();
        long stitched = 0;
        for (Map<String, Object> adBreak : (List<Map<String, Object>>) item.getOrDefault("adBreaks", List.of())) {
            long start = (long) adBreak.get("startTimeInSeconds") + stitched, at = start;
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> ad : (List<Map<String, Object>>) adBreak.get("ads")) {
                Map<String, Object> timed = new HashMap<>(ad);
                timed.put("startTimeInSeconds", at);
                at += (long) ad.get("durationInSeconds");
                ads.add(timed);
            }
            avails.add(Map.of("startTimeInSeconds", start, "durationInSeconds", at - start, "ads", ads));
            stitched += at - start;
        }
        return Map.of("avails", avails);
    }

    private List<Map<String, Object>> top(String type) {
        return items.stream().filter(i -> i.get("type").equals(type)).collect(Collectors.toList());
    }

    private Object genres(String type) {
        return top(type).stream().flatMap(i -> genresOf(i).stream()).distinct().sorted()
                .map(g -> Map.of("id", g.toLowerCase(), "name", g, "type", "Genre", "label", g)).collect(Collectors.toList());
    }

    private Object browse(String type, Map<String, String> q) {
        String genre = q.get("genre");
        List<Map<String, Object>> list = top(type).stream().filter(i -> genre == null || genresOf(i).contains(genre))
                .collect(Collectors.toList());
        Comparator<Map<String, Object>> order;
        switch (q.getOrDefault("sortOrder", "latest")) {
            case "popular": order = Comparator.comparing(i -> -(long) i.get("popularity")); break;
            case "alpha-asc": order = Comparator.comparing(i -> (String) i.get("title")); break;
            case "alpha-desc": order = Comparator.comparing(i -> (String) i.get("title"), Comparator.reverseOrder()); break;
            default: order = Comparator.comparing(i -> (String) i.get("added"), Comparator.reverseOrder());
        }
        list.sort(order);
        return page(list, q);
    }

    private List<Map<String, Object>> matching(String query) {
        String text = query == null ? "" : query.toLowerCase();
        return items.stream().filter(i -> i.get("genres") != null && (((String) i.get("title")).toLowerCase().contains(text)
                || ((String) i.getOrDefault("cast", "")).toLowerCase().contains(text))).collect(Collectors.toList());
    }

    private Object suggestions(Map<String, String> q) {
        List<Object> titles = matching(q.get("q")).stream().map(i -> i.get("title")).sorted().collect(Collectors.toList());
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        return Map.of("pagination", pagination(1, limit, titles.size()), "items", titles.subList(0, Math.min(limit, titles.size())));
    }

    /** Items of one page (1-based page, size) with their pagination. */
    private Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("size", "20"));
        List<Object> slice = list.stream().skip((long) (page - 1) * size).limit(size).map(this::itemDto).collect(Collectors.toList());
        return new HashMap<>(Map.of("pagination", pagination(page, size, list.size()), "items", slice));
    }

    private Map<String, Object> pagination(int page, int size, int total) {
        return Map.of("pageSize", size, "pageNumber", page, "totalPages", (total + size - 1) / size, "totalItems", total);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> curationList() {
        return (List<Map<String, Object>>) catalogue.get("curations");
    }

    private Object curations() {
        List<Object> blocks = new ArrayList<>();
        List<Map<String, Object>> list = curationList();
        for (int n = 0; n < list.size(); n++) {
            Map<String, Object> c = list.get(n);
            Map<String, Object> source = new HashMap<>(Map.of("id", n + 1, "name", c.get("title"), "url", "playlists/" + c.get("id"), "urlV2", ""));
            source.put("contentId", c.get("id"));
            blocks.add(Map.of("id", c.get("id"), "position", n, "type", "playlist", "title", c.get("title"), "config", "",
                    "source", source, "displayStyle", Map.of("id", 1, "name", "poster")));
        }
        return Map.of("items", List.of(Map.of("page", Map.of("name", "home", "blocks", blocks))));
    }

    @SuppressWarnings("unchecked")
    private Object playlistItems(String id, Map<String, String> q) {
        Map<String, Object> c = curationList().stream().filter(x -> x.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new Failure(404, "playlist_not_found", "No playlist " + id));
        List<Map<String, Object>> list = ((List<String>) c.get("items")).stream().map(this::item).collect(Collectors.toList());
        Map<String, Object> page = page(list, q);
        page.put("id", id);
        page.put("name", c.get("title"));
        return page;
    }

    @SuppressWarnings("unchecked")
    private Object hero() {
        Map<String, Object> hero = (Map<String, Object>) catalogue.get("hero");
        Map<String, Object> item = item((String) hero.get("contentId"));
        Map<String, Object> dto = new HashMap<>(hero);
        dto.putAll(Map.of("genres", genresOf(item).stream().map(g -> Map.of("id", Math.abs(g.hashCode() % 1000), "name", g)).collect(Collectors.toList()),
                "mediaSunsetDate", 0, "lastModifiedBy", "catalogue", "channelId", 1, "startDate", 0, "mediaTrailerId", 0,
                "mediaContentId", item.get("id"), "description", "About " + item.get("title"), "channelTrailerId", 0));
        dto.putAll(Map.of("title", item.get("title"), "minimumAge", 0, "mediaId", 1, "lastModifiedDate", 0, "deleted", 0,
                "backgroundImage", baseUrl() + "media/poster.png", "rating", item.get("rating"), "type", item.get("type")));
        items.stream().filter(i -> item.get("id").equals(i.get("parent")) && "Trailer".equals(i.get("type")))
                .findFirst().ifPresent(t -> dto.put("trailerContentId", t.get("id")));
        return dto;
    }

    private List<Object> images() {
        return List.of(Map.of("id", "img", "type", "poster", "url", baseUrl() + "media/poster.png", "aspectRatio", "16:9", "width", 1280, "height", 720));
    }

    private Map<String, Object> itemDto(Map<String, Object> i) {
        Map<String, Object> meta = new HashMap<>(Map.of("locale", "en-US", "languageId", 1, "title", i.get("title"),
                "slug", ((String) i.get("title")).toLowerCase().replace(' ', '-'), "shortDescription", "About " + i.get("title"),
                "duration", String.valueOf(i.getOrDefault("duration", 0L))));
        if (i.get("episode") != null) meta.put("episodeNumber", i.get("episode"));
        if (i.get("season") != null) meta.put("seasonNumber", i.get("season"));
        if (i.get("year") != null) meta.put("originalProductionYear", i.get("year"));
        if (i.get("cast") != null) meta.put("cast", i.get("cast"));
        Map<String, Object> assets = new HashMap<>(Map.of("images", images()));
        if (i.get("duration") != null) {
            assets.put("video", List.of(Map.of("id", i.get("id") + "v", "type", "hls", "aspectRatio", "16:9", "frameWidth", 1280,
                    "frameHeight", 720, "bitRates", List.of(3000), "duration", i.get("duration"))));
        }
        Map<String, Object> dto = new HashMap<>(Map.of("id", i.get("id"), "type", i.get("type"), "assets", assets, "metadata", List.of(meta),
                "rating", List.of(Map.of("id", "r" + i.get("id"), "region", "US", "ratingSystem", "MPAA", "rating", i.get("rating"), "ratingAge", 0))));
        dto.put("catalog", List.of(Map.of("locale", "en-US", "languageId", "1", "categories",
                genresOf(i).stream().map(g -> Map.of("id", g.toLowerCase(), "name", g, "type", "Genre", "label", g)).collect(Collectors.toList()))));
        if (i.get("parent") != null) dto.put("parentId", i.get("parent"));
        return dto;
    }

    private Map<String, Object> childDto(Map<String, Object> i) {
        Map<String, Object> dto = new HashMap<>(Map.of("id", i.get("id"), "type", i.get("type"), "title", i.get("title"),
                "images", images(), "shortDescription", "About " + i.get("title")));
        if (i.get("episode") != null) dto.put("episodeNumber", i.get("episode"));
        if (i.get("season") != null) dto.put("seasonNumber", i.get("season"));
        if (i.get("duration") != null) dto.put("duration", i.get("duration"));
        return dto;
    }

    // ---- the engine version's content API and the sync SDK's config

    private Map<String, Object> legacyDetails(Map<String, Object> i) {
        return Map.of("ID", i.get("id"), "Title", i.get("title"), "Description", "About " + i.get("title"),
                "ReleaseYear", i.getOrDefault("year", ""), "DurationInSeconds", String.valueOf(playable(i).get("duration")),
                "Images", Map.of("Img_587x330", baseUrl() + "media/poster.png"));
    }

    private Object legacyChannel(Map<String, Object> i) {
        return Map.of("ItemType", "Channel", "ChannelInfo", Map.of("Id", i.get("id"), "Title", i.get("title"), "Description",
                "About " + i.get("title"), "ReleaseYear", i.getOrDefault("year", ""), "Images", Map.of("Img_220x330", baseUrl() + "media/poster.png")));
    }

    @SuppressWarnings("unchecked")
    private List<Object> slides(String name) {
        List<Object> slides = curationList().stream().filter(c -> name.equals("home") || c.get("id").equals(name))
                .flatMap(c -> ((List<String>) c.get("items")).stream()).distinct().map(this::item)
                .map(i -> Map.of("Title", i.get("title"), "AppDataID", i.get("id"), "SlideDescription", "About " + i.get("title"),
                        "SlideImage_640x350", baseUrl() + "media/poster.png", "OneSheetImage_185_277", baseUrl() + "media/poster.png"))
                .collect(Collectors.toList());
        if (slides.isEmpty()) throw new Failure(404, "not_found", "No slide show " + name);
        return slides;
    }

    @SuppressWarnings("unchecked")
    private Object syncConfig(String appId, HttpExchange ex) {
        if (appId == null || appId.isEmpty()) throw new Failure(400, "missing_app_id", "appId is required");
        Map<String, Object> config = new HashMap<>((Map<String, Object>) catalogue.get("sync"));
        config.put("isActive", true);
        config.put("externalIp", ex.getRemoteAddress().getAddress().getHostAddress());
        return config;
    }

    // ---- device activation and tokens

    private Object device(String call, Map<String, Object> body) {
        codes.values().removeIf(c -> (long) c.get("expires") < System.currentTimeMillis());
        switch (call) {
            case "activationcode": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                long expires = System.currentTimeMillis() + CODE_TTL_MS;
                codes.put(code, new HashMap<>(Map.of("deviceId", body.get("deviceId"), "expires", expires)));
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ROOT);
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                return Map.of("code", code, "codeType", body.get("codeType"), "brand", "standin", "expires", utc.format(new Date(expires)),
                        "deviceId", body.get("deviceId"), "deviceModel", body.get("deviceModel"), "platformId", "tv");
            }
            case "link": { // the second device (a phone or web page) links the code to its user
                Map<String, Object> code = codes.get((String) body.get("code"));
                if (code == null) throw new Failure(404, "code_not_found", "Unknown or expired code");
                code.put("user", body.getOrDefault("email", "viewer@example.test"));
                return Map.of("linked", true);
            }
            case "authenticate": {
                String key = (String) body.get("deviceActivationCode");
                Map<String, Object> code = codes.get(key);
                if (code == null || !code.get("deviceId").equals(body.get("deviceId")))
                    throw new Failure(404, "code_not_found", "Unknown or expired code");
                if (code.get("user") == null) throw new Failure(403, "code_not_linked", "The code is not linked yet");
                codes.remove(key);
                return session((String) code.get("user"));
            }
            default: throw new Failure(404, "not_found", "No such call");
        }
    }

    private Object auth(String call, HttpExchange ex) {
        String bearer = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("").replaceFirst("^Bearer ", "");
        if (call.equals("refresh")) {
            String user = refreshTokens.remove(Optional.ofNullable(ex.getRequestHeaders().getFirst("x-crackle-refresh-token")).orElse(""));
            if (user == null) throw new Failure(401, "invalid_token", "Unknown refresh token");
            accessTokens.remove(bearer);
            return session(user);
        }
        String refresh = accessTokens.remove(bearer);
        if (refresh == null) throw new Failure(401, "invalid_token", "Expired or unknown access token");
        refreshTokens.remove(refresh);
        return Map.of();
    }

    private Object session(String user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, refresh);
        refreshTokens.put(refresh, user);
        Map<String, Object> prefs = Map.of("caption", false);
        // The reply announces a 3600-second lifetime, but no timer ends a token here. An access
        // token lasts until expireAccessTokens clears it, a refresh replaces it, or another auth
        // call removes it.
        return Map.of("auth", Map.of("accessToken", access, "expiresIn", "3600", "refreshToken", refresh),
                "user", Map.of("userId", "u-" + Math.abs(user.hashCode()), "email", user, "createdOn", "2024-01-01T00:00",
                        "modifiedOn", "2024-01-01T00:00", "userPreferences", prefs));
    }

    // ---- plumbing

    private void media(HttpExchange ex, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) throw new Failure(404, "not_found", "No media " + name);
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void envelope(HttpExchange ex, String path, int status, Object data, Object error) throws IOException {
        Map<String, Object> env = new HashMap<>(Map.of("path", "/" + path, "version", "1.0", "status", String.valueOf(status),
                "timestamp", String.valueOf(System.currentTimeMillis())));
        env.put("data", data);
        env.put("error", error);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        send(ex, status, MOSHI.adapter(Object.class).serializeNulls().toJson(env));
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? Map.of() : (Map<String, Object>) JSON.fromJson(text);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** JSON numbers that are whole become longs, so they are written back as integers. */
    @SuppressWarnings("unchecked")
    private static Object wholeNumbers(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return ((Double) value).longValue();
        if (value instanceof List) return ((List<Object>) value).stream().map(StandInServer::wholeNumbers).collect(Collectors.toList());
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> map.put(k, wholeNumbers(v)));
            return map;
        }
        return value;
    }

    private static final class Failure extends RuntimeException {
        final int status;
        final String type;

        Failure(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }
}
