/*
 * Serves channels.list, playlistItems.list and resumable videos.insert from in-memory maps. The
 * bearer token picks or creates the caller's channel. An upload is kept under a random id from its
 * POST until PUT chunks fill its announced length, and the finished video then joins the channel's
 * list that playlistItems reads. Errors travel as ApiError and are answered as a JSON error body
 * with their status code.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the YouTube Data API v3, at the root URL the app's setting youtube_api_root_url
 * names: the calls the app makes (channels.list with mine=true, videos.insert as a resumable
 * upload) and playlistItems.list, which lists a channel's uploads. The caller is the account its
 * bearer token names (GoogleSignInStandIn issues the account's name as its token); each account
 * has one channel, made at its first call, and keeps the videos uploaded to it.
 */
public class YouTubeDataApi {

    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+)");

    private static class Channel {
        final String id, uploadsId, title;
        final List<JsonObject> videos = new ArrayList<>();

        Channel(String account, int number) {
            id = "UC" + number;
            uploadsId = "UU" + number;
            title = account;
        }
    }

    /** A resumable upload under way: its metadata and the bytes received so far. */
    private static class Upload {
        final Channel channel;
        final JsonObject video;
        final long length;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Upload(Channel channel, JsonObject video, long length) {
            this.channel = channel;
            this.video = video;
            this.length = length;
        }
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private HttpServer server;

    public YouTubeDataApi start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            Channel caller = caller(x);
            Map<String, String> query = query(x);
            // The part parameter, which the real API requires and uses to choose the returned
            // resource parts, is ignored here; responses carry all the parts built below.
            String target = x.getRequestMethod() + " " + x.getRequestURI().getPath();
            switch (target) {
                case "GET /youtube/v3/channels":
                    // The real API can also select channels by id, forUsername and other filters;
                    // this stub answers only mine=true and rejects the rest with 400.
                    if (!"true".equals(query.get("mine"))) throw new ApiError(400, "only mine=true is served");
                    answer(x, 200, list("youtube#channelListResponse", List.of(channelJson(caller))));
                    break;
                case "GET /youtube/v3/playlistItems":
                    answer(x, 200, list("youtube#playlistItemListResponse", playlistItems(caller, query.get("playlistId"))));
                    break;
                case "POST /upload/youtube/v3/videos":
                    startUpload(x, caller, query);
                    break;
                case "PUT /upload/youtube/v3/videos":
                    continueUpload(x, caller, query.get("upload_id"));
                    break;
                default:
                    throw new ApiError(404, "no endpoint " + target);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            answer(x, e.code, body);
        }
    }

    private Channel caller(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        // Any non-empty bearer token is taken as an account name here, while the real API
        // validates OAuth 2.0 access tokens.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            throw new ApiError(401, "Login Required");
        }
        String account = auth.substring("Bearer ".length());
        return channels.computeIfAbsent(account, a -> new Channel(a, channels.size() + 1));
    }

    private void startUpload(HttpExchange x, Channel caller, Map<String, String> query) throws IOException {
        if (!"resumable".equals(query.get("uploadType"))) throw new ApiError(400, "only resumable uploads are served");
        String length = x.getRequestHeaders().getFirst("X-Upload-Content-Length");
        if (length == null) throw new ApiError(400, "X-Upload-Content-Length is required");
        JsonObject video = JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8)).getAsJsonObject();
        String id = UUID.randomUUID().toString();
        uploads.put(id, new Upload(caller, video, Long.parseLong(length)));
        x.getResponseHeaders().set("Location", "http://" + x.getRequestHeaders().getFirst("Host")
                + "/upload/youtube/v3/videos?uploadType=resumable&upload_id=" + id);
        answer(x, 200, null);
    }

    private void continueUpload(HttpExchange x, Channel caller, String uploadId) throws IOException {
        Upload upload = uploadId == null ? null : uploads.get(uploadId);
        if (upload == null || upload.channel != caller) throw new ApiError(404, "no upload " + uploadId);
        String range = x.getRequestHeaders().getFirst("Content-Range");
        Matcher m = range == null ? null : CONTENT_RANGE.matcher(range);
        if (m == null || !m.matches()) throw new ApiError(400, "Content-Range is required");
        if (m.group(1) != null) {
            if (Long.parseLong(m.group(1)) != upload.received.size()) throw new ApiError(400, "chunk out of order: " + range);
            upload.received.write(body(x));
        }
        if (upload.received.size() < upload.length) {
            if (upload.received.size() > 0) x.getResponseHeaders().set("Range", "bytes=0-" + (upload.received.size() - 1));
            answer(x, 308, null);
            return;
        }
        uploads.remove(uploadId);
        JsonObject video = upload.video;
        video.addProperty("kind", "youtube#video");
        video.addProperty("id", "v" + UUID.randomUUID().toString().replace("-", "").substring(0, 11));
        JsonObject snippet = video.has("snippet") ? video.getAsJsonObject("snippet") : new JsonObject();
        // Like YouTube, an upload goes to the caller's channel whatever channelId it names.
        snippet.addProperty("channelId", caller.id);
        snippet.addProperty("channelTitle", caller.title);
        video.add("snippet", snippet);
        JsonObject status = video.has("status") ? video.getAsJsonObject("status") : new JsonObject();
        status.addProperty("uploadStatus", "uploaded");
        video.add("status", status);
        JsonObject details = new JsonObject();
        details.addProperty("fileSize", String.valueOf(upload.received.size()));
        video.add("fileDetails", details);
        caller.videos.add(video);
        answer(x, 200, video);
    }

    /** A channel's uploads; another account sees only the public ones. */
    private List<JsonObject> playlistItems(Channel caller, String playlistId) {
        Channel owner = channels.values().stream().filter(c -> c.uploadsId.equals(playlistId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "no playlist " + playlistId));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject video : owner.videos) {
            String privacy = video.getAsJsonObject("status").has("privacyStatus")
                    ? video.getAsJsonObject("status").get("privacyStatus").getAsString() : "public";
            if (owner != caller && !"public".equals(privacy)) continue;
            JsonObject snippet = video.getAsJsonObject("snippet").deepCopy();
            snippet.addProperty("playlistId", playlistId);
            snippet.addProperty("position", items.size());
            JsonObject resource = new JsonObject();
            resource.addProperty("kind", "youtube#video");
            resource.addProperty("videoId", video.get("id").getAsString());
            snippet.add("resourceId", resource);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlistId + "." + video.get("id").getAsString());
            item.add("snippet", snippet);
            item.add("status", video.getAsJsonObject("status").deepCopy());
            items.add(item);
        }
        return items;
    }

    private static JsonObject channelJson(Channel channel) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", channel.title);
        JsonObject related = new JsonObject();
        related.addProperty("uploads", channel.uploadsId);
        JsonObject contentDetails = new JsonObject();
        contentDetails.add("relatedPlaylists", related);
        JsonObject statistics = new JsonObject();
        // View and subscriber counts are fixed at zero here, whereas the real API reports the
        // channel's actual counts.
        statistics.addProperty("viewCount", "0");
        statistics.addProperty("subscriberCount", "0");
        statistics.addProperty("videoCount", String.valueOf(channel.videos.size()));
        JsonObject json = new JsonObject();
        json.addProperty("kind", "youtube#channel");
        json.addProperty("id", channel.id);
        json.add("snippet", snippet);
        json.add("contentDetails", contentDetails);
        json.add("statistics", statistics);
        return json;
    }

    private static JsonObject list(String kind, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject pageInfo = new JsonObject();
        // No paging: all items come in one response, while the real API pages results by
        // maxResults (default 5) with a nextPageToken.
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", items.size());
        JsonObject json = new JsonObject();
        json.addProperty("kind", kind);
        json.add("pageInfo", pageInfo);
        json.add("items", array);
        return json;
    }

    /** The request body; the client gzips what it sends unless told not to. */
    private static byte[] body(HttpExchange x) throws IOException {
        InputStream in = x.getRequestBody();
        if ("gzip".equalsIgnoreCase(x.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> query = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange x, int status, JsonObject json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
