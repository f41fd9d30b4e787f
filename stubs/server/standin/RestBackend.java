package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import goChat.Services;

/**
 * Stands in for the app's REST backend: every endpoint that utils/network/ApiService.java declares,
 * answered from what it was sent. Users are made by login and named by the user-name check and are
 * known by their bearer token; posts, their RTMP keys and overlays belong to them; a post's
 * comments and call requests are its chat (ChatServer), its streamed time what the RTMP ingest
 * recorded for its key. The game list, tutorials and the settings (levels, NPS question, versions,
 * limits) come from the data files beside this class. Uploaded images are served under /media/, and
 * the highlight of a user's last ended stream is a small video made here.
 */
public class RestBackend implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private interface Route {
        Object answer(Call c) throws IOException;
    }

    /** An answer other than 200, e.g. for an unknown user or post. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class User {
        int id;
        String token = UUID.randomUUID().toString(), email, name, firstName, lastName, profileUrl;
        boolean highlights;
        JsonElement notificationToken;
        String selectedDesignId;
        final Map<String, JsonObject> overlays = new LinkedHashMap<>();
    }

    static class Post {
        String id, key = UUID.randomUUID().toString().replace("-", ""), title, gameId, image;
        User user;
        long start = System.currentTimeMillis(), end;
        JsonObject info;
    }

    private final JsonObject settings;
    private final ChatServer chat;
    private final RtmpIngest ingest;
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final List<User> users = new CopyOnWriteArrayList<>();
    private final Map<String, Post> posts = new ConcurrentHashMap<>();
    private final Map<String, String> callStates = new ConcurrentHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** What the feedback endpoints received, by endpoint. */
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();

    public RestBackend(JsonObject settings, ChatServer chat, RtmpIngest ingest) {
        this.settings = settings;
        this.chat = chat;
        this.ingest = ingest;
        // A post's stream ends when the ingest's last publisher of its key leaves, as end-stream records
        // it; a new publish of the key (a reconnect) makes the post live again.
        ingest.addListener(s -> posts.values().stream().filter(p -> p.key.equals(s.key)).forEach(p -> {
            if (s.isLive() && s.connectedAt > p.end) p.end = 0;
            else if (p.end == 0 && ingest.sessions(p.key).stream().noneMatch(RtmpIngest.Session::isLive)) p.end = s.closedAt;
        }));

        on("POST /user/login/", c -> {
            JsonObject in = c.json();
            User u = find(users, x -> x.email != null && x.email.equalsIgnoreCase(str(in, "email")));
            if (u == null) {
                u = new User();
                u.id = users.size() + 1;
                u.email = str(in, "email");
                u.firstName = str(in, "first_name");
                u.lastName = str(in, "last_name");
                u.profileUrl = str(in, "image_url");
                users.add(u);
            }
            return obj("access_token", u.token, "user_id", u.id, "user_name", u.name,
                    "profile_url", u.profileUrl, "cover_url", null, "is_new", u.name == null);
        });
        on("POST /user/me/check-username/", c -> {
            User u = c.user();
            String name = str(c.json(), "username");
            User owner = find(users, x -> x.name != null && x.name.equalsIgnoreCase(name));
            boolean free = name != null && !name.isBlank() && (owner == null || owner == u);
            if (free) u.name = name;
            return obj("is_user_created", free, "user_name", name);
        });
        on("GET /user/me/get-overlays/", c -> {
            User u = c.user();
            return obj("result", u.overlays.values(), "selected_design_id", u.selectedDesignId);
        });
        on("POST /user/me/set-overlay/", this::setOverlay);
        on("POST /user/me/delete-overlay/", c -> {
            User u = c.user();
            String id = str(c.json(), "design_id") != null ? str(c.json(), "design_id") : str(c.json(), "id");
            if (!u.overlays.values().removeIf(o -> id != null && (id.equals(str(o, "design_id")) || id.equals(str(o, "id"))))) {
                throw new Failure(404, "no overlay " + id);
            }
            if (!u.overlays.containsKey(u.selectedDesignId)) u.selectedDesignId = null;
            return obj("result", "success");
        });
        on("GET /item/posts/game-list/", c -> data("games.json"));
        on("GET /item/tutorials/", c -> withUrls(c, data("tutorials.json"), "tutorials", "language_image"));
        on("POST /item/posts/create_post/", c -> {
            User u = c.user();
            Map<String, List<Part>> parts = c.parts();
            Post p = new Post();
            p.id = String.valueOf(posts.size() + 1);
            p.user = u;
            p.info = JsonParser.parseString(parts.get("other_info").get(0).text()).getAsJsonObject();
            p.title = str(p.info, "title");
            p.gameId = str(p.info, "game_id");
            if (parts.containsKey("file")) p.image = store(c, "posts/" + p.id + ".jpg", parts.get("file").get(0));
            boolean streamedBefore = posts.values().stream().anyMatch(x -> x.user == u && ingest.streamedMillis(x.key) > 0);
            posts.put(p.id, p);
            chat.setStreamer(p.id, u.name);
            return obj("key", p.key, "base_url", settings.get("rtmp_url").getAsString(), "post_id", p.id,
                    "first_stream_done", streamedBefore);
        });
        on("POST /content/posts/end-stream/", c -> {
            JsonObject in = c.json();
            Post p = post(str(in, "post_id"));
            if (p.end == 0) p.end = System.currentTimeMillis();
            p.info.add("end_reason", in.get("reason"));
            return obj("result", "success", "post_id", p.id);
        });
        on("GET /v2/content/posts/([^/]+)/?", c -> postJson(c, post(c.m.group(1))));
        on("GET /streamer_level/stream_stats/", c -> {
            Post p = post(c.query("post_id"));
            return obj("data", obj("post_id", p.id, "stream_hours", hours(ingest.streamedMillis(p.key) / 3600000.0),
                    "watch_time", hours(chat.watchedMillis(p.id) / 3600000.0), "followers_delta", "0"));
        });
        on("GET /item/posts/comments/", c -> {
            String postId = post(c.query("post_id")).id;
            List<JsonObject> comments = new ArrayList<>();
            for (Services.ChatMessage m : chat.messages(postId)) {
                if (m.getMsgType().isEmpty()) {
                    comments.add(0, obj("id", String.valueOf(comments.size() + 1), "message", m.getMessage(),
                            "sender", m.getSender(), "profile_pic", m.getProfilePic()));
                }
            }
            return page(c, comments, "results", c.base + "item/posts/comments/?post_id=" + enc(postId));
        });
        on("GET /item/posts/list-call-requests/", c -> {
            String postId = post(c.query("post_id")).id;
            return obj("data", page(c, callRequests(postId), "event_list", "/item/posts/list-call-requests/?post_id=" + enc(postId)));
        });
        on("GET /item/posts/manage-call/", c -> {
            Post p = post(c.query("post_id"));
            String userId = c.query("user_id");
            JsonObject request = find(callRequests(p.id), r -> userId.equals(str(r, "user_id")));
            String state = settings.getAsJsonObject("call_action_states").has(c.query("call_action").toLowerCase(Locale.ROOT))
                    ? settings.getAsJsonObject("call_action_states").get(c.query("call_action").toLowerCase(Locale.ROOT)).getAsString() : null;
            if (request == null || state == null) throw new Failure(400, "no such call request or action");
            callStates.put(p.id + "/" + userId, state);
            request.addProperty("state", state);
            chat.post(Services.ChatMessage.newBuilder().setPostId(p.id).setSender(p.user.name == null ? "" : p.user.name)
                    .setMsgType("dynamic_player_actions").setMessage(request.toString()).build());
            return obj("result", "success", "state", state, "data", request);
        });
        on("POST /user/me/set-notification-token/", c -> {
            c.user().notificationToken = c.json();
            return obj("result", "success");
        });
        on("GET /user/me/get-user-events/", c -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : settings.getAsJsonArray("analytics_events")) events.add(obj("name", e.getAsString()));
            return obj("result", events);
        });
        on("POST /user/me/set-user-feedback/", c -> keep(c, "set-user-feedback"));
        on("POST /user/me/set-nps-feedback/", c -> keep(c, "set-nps-feedback"));
        on("POST /user/user_nps/", c -> keep(c, "user_nps"));
        on("GET /user/user_nps/", c -> withUrls(c, settings.getAsJsonObject("nps").deepCopy(), "platforms", "image"));
        on("GET /user/gen_highlight/", c -> highlight(c, c.user()));
        on("POST /user/gen_highlight/", c -> {
            c.user().highlights = c.json().get("create_highlight").getAsBoolean();
            return obj("result", "success", "create_highlight", c.user().highlights);
        });
        on("GET /common/v2/check-version/([^/]+)/", c -> {
            int version = Integer.parseInt(c.m.group(1));
            int min = settings.get("min_version_code").getAsInt(), latest = settings.get("latest_version_code").getAsInt();
            return obj("update_available", version < latest, "force_update", version < min);
        });
        on("GET /user/me/check-feature-enable-permission/", c -> {
            String level = levelData(c.user()).get("current_level").getAsString();
            return obj("can_enable_video_calling", settings.getAsJsonArray("video_call_levels").contains(GSON.toJsonTree(level)));
        });
        on("GET /streamer_level/streamer_level_data/(\\d+)/", c ->
                obj("data", levelData(find(users, u -> u.id == Integer.parseInt(c.m.group(1))))));
        on("GET /streamer_level/bonus_achievements/?", c -> {
            JsonArray achievements = settings.getAsJsonArray("achievements").deepCopy();
            for (JsonElement level : achievements) level.getAsJsonObject().addProperty("wh_level", hours(achieved(c.user()).get("time")));
            return obj("data", achievements);
        });
        on("GET /user/([^/]+)/", c -> {
            User u = find(users, x -> c.m.group(1).equalsIgnoreCase(x.name));
            if (u == null) throw new Failure(404, "no user " + c.m.group(1));
            JsonObject design = u.overlays.get(u.selectedDesignId);
            return obj("user_name", u.name, "payment_model", settings.get("payment_model").getAsInt(),
                    "level", levelData(u).get("current_level").getAsString(),
                    "default_design_url", design == null ? null : str(design, "overlay_image_url"),
                    "selected_design_id", u.selectedDesignId);
        });
        on("GET /media/(.+)", c -> {
            String name = c.m.group(1);
            byte[] bytes = media.get(name);
            if (bytes == null && name.startsWith("art/")) bytes = placeholder(name);
            Matcher highlight = Pattern.compile("highlights/(\\w+)\\.mp4").matcher(name);
            if (bytes == null && highlight.matches()
                    && posts.values().stream().anyMatch(p -> p.end > 0 && p.key.equals(highlight.group(1)))) {
                bytes = highlightVideo();
            }
            if (bytes == null) throw new Failure(404, "no file " + name);
            return bytes;
        });
    }

    private void on(String methodAndPath, Route route) {
        routes.put(Pattern.compile(methodAndPath), route);
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = null;
            String target = x.getRequestMethod() + " " + x.getRequestURI().getPath();
            for (Map.Entry<Pattern, Route> route : routes.entrySet()) {
                Matcher m = route.getKey().matcher(target);
                if (m.matches()) {
                    answer = route.getValue().answer(new Call(x, m));
                    break;
                }
            }
            if (answer == null) throw new Failure(404, "no endpoint " + target);
        } catch (Failure f) {
            status = f.status;
            answer = obj("detail", f.getMessage());
        } catch (Exception e) {
            status = 400;
            answer = obj("detail", String.valueOf(e));
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json");
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its match, body, query, the user of its bearer token and its own base URL. */
    private class Call {
        final HttpExchange x;
        final Matcher m;
        final byte[] body;
        final String base;

        Call(HttpExchange x, Matcher m) throws IOException {
            this.x = x;
            this.m = m;
            this.body = x.getRequestBody().readAllBytes();
            this.base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        }

        JsonObject json() {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String query(String name) {
            String q = x.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
            }
            return null;
        }

        User user() {
            String auth = x.getRequestHeaders().getFirst("Authorization");
            User u = auth == null ? null : find(users, x -> auth.equals("Bearer " + x.token));
            if (u == null) throw new Failure(401, "not logged in");
            return u;
        }

        Map<String, List<Part>> parts() {
            String type = x.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Map<String, List<Part>> parts = new LinkedHashMap<>();
            // Latin-1 keeps one char per byte, so file bytes come back unchanged.
            for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = chunk.substring(0, split);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                String content = chunk.substring(split + 4, chunk.length() - 2);
                parts.computeIfAbsent(name.find() ? name.group(1) : "", k -> new ArrayList<>())
                        .add(new Part(file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
            return parts;
        }
    }

    private static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Object setOverlay(Call c) {
        User u = c.user();
        Map<String, List<Part>> parts = c.parts();
        for (Part id : parts.getOrDefault("bulk_design_ids", List.of())) {
            u.overlays.computeIfAbsent(JsonParser.parseString(id.text()).getAsString(), d -> overlay(u, d));
        }
        if (!parts.containsKey("overlay_details")) return obj("result", "success");
        JsonObject details = JsonParser.parseString(parts.get("overlay_details").get(0).text()).getAsJsonObject();
        if (details.has("nameValuePairs")) details = details.getAsJsonObject("nameValuePairs");
        String designId = str(details, "design_id");
        if (designId == null) throw new Failure(400, "no design_id");
        JsonObject o = u.overlays.computeIfAbsent(designId, d -> overlay(u, d));
        if (details.has("overlay_colour")) o.add("overlay_colour", details.get("overlay_colour"));
        List<Part> images = new ArrayList<>();
        for (List<Part> list : parts.values()) for (Part p : list) if (p.fileName != null) images.add(p);
        String[] imageFields = {"overlay_image_url", "custom_overlay_image_url"};
        for (int i = 0; i < Math.min(2, images.size()); i++) {
            o.addProperty(imageFields[i], store(c, "overlays/" + u.id + "-" + designId + "-" + i + ".png", images.get(i)));
        }
        if (details.has("is_update_overlay_details")) {
            for (String group : settings.getAsJsonObject("overlay_detail_types").keySet()) o.add(group, new JsonArray());
        }
        for (Map.Entry<String, JsonElement> e : details.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            String group = "extra_details";
            for (Map.Entry<String, JsonElement> g : settings.getAsJsonObject("overlay_detail_types").entrySet()) {
                for (JsonElement name : g.getValue().getAsJsonArray()) {
                    if (name.getAsString().replace(" ", "").equalsIgnoreCase(e.getKey())) group = g.getKey();
                }
            }
            JsonObject detail = e.getValue().getAsJsonObject();
            o.getAsJsonArray(group).add(obj("type", e.getKey(), "value", str(detail, "value"),
                    "position", detail.has("position") ? detail.get("position").getAsInt() : -1));
        }
        if ("1".equals(str(details, "is_default_design"))) u.selectedDesignId = designId;
        return obj("result", "success", "data", o);
    }

    private JsonObject overlay(User u, String designId) {
        JsonObject o = obj("id", u.id + "-" + designId, "design_id", designId, "related_user_id", u.id,
                "overlay_colour", null, "overlay_image_url", null, "custom_overlay_image_url", null);
        for (String group : settings.getAsJsonObject("overlay_detail_types").keySet()) o.add(group, new JsonArray());
        return o;
    }

    private List<JsonObject> callRequests(String postId) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (Services.ChatMessage m : chat.messages(postId)) {
            if (!m.getMsgType().equalsIgnoreCase("dynamic_player_actions")) continue;
            JsonObject event = JsonParser.parseString(m.getMessage()).getAsJsonObject();
            if ("call_request".equalsIgnoreCase(str(event, "type"))) byUser.put(str(event, "user_id"), event);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : byUser.entrySet()) {
            JsonObject event = e.getValue().deepCopy();
            event.addProperty("post_id", postId);
            event.addProperty("state", callStates.getOrDefault(postId + "/" + e.getKey(), "1"));
            list.add(event);
        }
        return list;
    }

    private Object highlight(Call c, User u) {
        Post last = null;
        for (Post p : posts.values()) if (p.user == u && p.end > 0 && (last == null || p.end > last.end)) last = p;
        String problem = !u.highlights ? "Highlights are not turned on" : last == null ? "No stream has ended yet" : null;
        return obj("result", problem == null ? "success" : "pending", "data", obj(
                "post_id", last == null ? null : last.id,
                "thumbnail", last == null ? null : last.image,
                "last_created_highlight", problem != null ? "" : c.base + "media/highlights/" + last.key + ".mp4",
                "generate_highlight_exception", problem,
                "highlight_title", last == null ? null : last.title));
    }

    private JsonObject postJson(Call c, Post p) {
        return obj("id", p.id, "title", p.title, "game_id", p.gameId, "user_id", p.user.id,
                "user_name", p.user.name, "thumbnail", p.image, "is_live", p.end == 0,
                "start_time", Instant.ofEpochMilli(p.start).toString(),
                "end_time", p.end == 0 ? null : Instant.ofEpochMilli(p.end).toString(),
                "stream_hours", hours(ingest.streamedMillis(p.key) / 3600000.0));
    }

    /** Streamed hours, stream days, watch hours of viewers and followers, by target type. */
    private Map<String, Double> achieved(User u) {
        double streamed = 0, watched = 0;
        Set<Object> days = new HashSet<>();
        for (Post p : posts.values()) {
            if (p.user != u) continue;
            long ms = ingest.streamedMillis(p.key);
            streamed += ms / 3600000.0;
            watched += chat.watchedMillis(p.id) / 3600000.0;
            if (ms > 0) days.add(Instant.ofEpochMilli(p.start).atZone(ZoneOffset.UTC).toLocalDate());
        }
        return Map.of("hours", streamed, "days", (double) days.size(), "time", watched, "followers", 0.0);
    }

    private void addAchieved(JsonArray data, Map<String, Double> achieved) {
        for (JsonElement d : data) {
            d.getAsJsonObject().addProperty("achieved_value", achieved.getOrDefault(str(d.getAsJsonObject(), "type"), 0.0));
        }
    }

    /**
     * The levels of the settings with the user's achieved values; the current level is the first
     * whose targets (those that lead to the next level) are not all met.
     */
    private JsonObject levelData(User u) {
        if (u == null) throw new Failure(404, "no such user");
        Map<String, Double> achieved = achieved(u);
        JsonArray levels = settings.getAsJsonArray("levels").deepCopy();
        JsonObject current = null;
        for (JsonElement l : levels) {
            JsonObject level = l.getAsJsonObject();
            boolean met = true;
            for (String part : new String[]{"targets", "criteria"}) {
                for (JsonElement target : level.getAsJsonArray(part)) {
                    JsonArray data = target.getAsJsonObject().getAsJsonArray("data");
                    addAchieved(data, achieved);
                    for (JsonElement d : data) {
                        if (part.equals("targets") && d.getAsJsonObject().get("achieved_value").getAsDouble() < d.getAsJsonObject().get("target_value").getAsDouble()) met = false;
                    }
                }
            }
            if (current == null && (!met || l == levels.get(levels.size() - 1))) current = level;
        }
        boolean warning = false;
        for (JsonElement target : current.getAsJsonArray("criteria")) {
            for (JsonElement d : target.getAsJsonObject().getAsJsonArray("data")) {
                warning |= d.getAsJsonObject().get("achieved_value").getAsDouble() < d.getAsJsonObject().get("target_value").getAsDouble();
            }
        }
        return obj("current_level_data", levels, "current_level", str(current, "level"),
                "state", warning ? "at_risk" : "on_track", "definition", str(current, "definition"),
                "show_warning", warning);
    }

    private Object keep(Call c, String endpoint) {
        JsonObject in = c.json();
        in.addProperty("user_id", c.user().id);
        received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>()).add(in);
        return obj("result", "success");
    }

    private Object page(Call c, List<JsonObject> all, String field, String firstPage) {
        int size = settings.get("page_size").getAsInt();
        int page = c.query("page") == null ? 1 : Integer.parseInt(c.query("page"));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return obj("next", to < all.size() ? firstPage + "&page=" + (page + 1) : null, "count", all.size(),
                field, all.subList(from, to));
    }

    private Post post(String id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null) throw new Failure(404, "no post " + id);
        return p;
    }

    private String store(Call c, String name, Part part) {
        media.put(name, part.bytes);
        return c.base + "media/" + name;
    }

    /**
     * The highlight of an ended stream, made here: a one-second MP4 (ISO base media file) with one
     * 16x16 H.263 video track of ten blank frames.
     */
    static byte[] highlightVideo() {
        int frames = 10, frameSize = 64, timescale = 1000, duration = 1000;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(512),
                "isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) {
            int mdatData = pass == 0 ? 0 : ftyp.length + moov.length + 8;
            byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
            byte[] sampleEntry = box("H263", new byte[6], shorts(1, 0, 0), new byte[12], shorts(16, 16),
                    ints(0x480000, 0x480000, 0), shorts(1), new byte[32], shorts(0x18, 0xffff));
            byte[] stbl = box("stbl",
                    box("stsd", ints(0, 1), sampleEntry),
                    box("stts", ints(0, 1, frames, duration / frames)),
                    box("stsc", ints(0, 1, 1, frames, 1)),
                    box("stsz", ints(0, frameSize, frames)),
                    box("stco", ints(0, 1, mdatData)));
            byte[] minf = box("minf", box("vmhd", ints(1), new byte[8]),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, timescale, duration), shorts(0x55c4, 0)),
                    box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[13]), minf);
            byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), matrix, ints(16 << 16, 16 << 16)),
                    mdia);
            moov = box("moov", box("mvhd", ints(0, 0, 0, timescale, duration, 0x10000), shorts(0x100, 0), new byte[8],
                    matrix, new byte[24], ints(2)), trak);
        }
        return box(null, ftyp, moov, box("mdat", new byte[frames * frameSize]));
    }

    /** An MP4 box of the given type holding the parts (with a null type, the parts alone). */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) size += part.length;
        if (type != null) {
            out.writeBytes(ints(size));
            out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        }
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] shorts(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2 * values.length);
        for (int v : values) b.putShort((short) v);
        return b.array();
    }

    /** Art that the data files name and nothing uploads: one solid square, its colour from the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Makes the relative image paths ("art/x.png") of the data's items into URLs of this server. */
    private static JsonElement withUrls(Call c, JsonElement data, String list, String field) {
        for (JsonElement item : data.getAsJsonObject().getAsJsonArray(list)) {
            String path = str(item.getAsJsonObject(), field);
            if (path != null && !path.contains("://")) item.getAsJsonObject().addProperty(field, c.base + "media/" + path);
        }
        return data;
    }

    private JsonElement data(String file) throws IOException {
        return JsonParser.parseString(new String(RestBackend.class.getResourceAsStream(file).readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String hours(double hours) {
        return BigDecimal.valueOf(hours).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    /** A JSON object of key/value pairs, nulls kept. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }
}
