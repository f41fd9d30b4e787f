/*
 * Turns what the RTMP ingest reports for a stream key into preview packets. getVideoData registers
 * a caller's stream under the key and sends the latest live session at once. The ingest listener
 * then pushes a fresh packet to all of that key's streams on each keyed session update, and goLive
 * completes and drops them. A packet carries the parameters as JSON text, a violation for each one
 * above a configured limit, and the key's HLS playlist URL.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;
import video_preview.VideoPreview;
import video_preview.VideoTestPreviewGrpc;

/**
 * Stands in for the live video preview gRPC service (video_preview.VideoTestPreview, bound by the
 * app's VideoTestPreviewGrpc). GetVideoData answers a stream key with what the RTMP ingest saw of
 * that key's stream: its parameters, the rules of the settings that they break, and the stream's
 * HLS URL; it sends a new packet whenever they change. GoLive ends the key's preview streams.
 */
public class VideoPreviewServer extends VideoTestPreviewGrpc.VideoTestPreviewImplBase {

    private final RtmpIngest ingest;
    private final JsonObject rules;
    private final String hlsBase;
    private final Map<String, List<StreamObserver<VideoPreview.VideoParamsPacket>>> watchers = new ConcurrentHashMap<>();

    /**
     * @param rules   the preview limits of the settings (max_height, max_framerate, max_bitrate_kbps,
     *                max_iframe_interval_s)
     * @param hlsBase where the stream's playlists are, e.g. http://127.0.0.1:8480/hls/
     */
    public VideoPreviewServer(RtmpIngest ingest, JsonObject rules, String hlsBase) {
        this.ingest = ingest;
        this.rules = rules;
        this.hlsBase = hlsBase;
        ingest.addListener(session -> {
            if (session.key != null) send(session.key, session);
        });
    }

    @Override
    public void getVideoData(VideoPreview.StreamKey request, StreamObserver<VideoPreview.VideoParamsPacket> observer) {
        String key = request.getKey();
        List<StreamObserver<VideoPreview.VideoParamsPacket>> list = watchers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        list.add(observer);
        ((ServerCallStreamObserver<VideoPreview.VideoParamsPacket>) observer).setOnCancelHandler(() -> list.remove(observer));
        RtmpIngest.Session session = ingest.latest(key);
        if (session != null && session.isLive()) send(key, session);
    }

    @Override
    public void goLive(VideoPreview.IsGoLive request, StreamObserver<VideoPreview.Empty> observer) {
        List<StreamObserver<VideoPreview.VideoParamsPacket>> list = watchers.remove(request.getStreamKey().getKey());
        if (list != null) {
            for (StreamObserver<VideoPreview.VideoParamsPacket> o : list) {
                synchronized (o) {
                    o.onCompleted();
                }
            }
        }
        observer.onNext(VideoPreview.Empty.getDefaultInstance());
        observer.onCompleted();
    }

    private void send(String key, RtmpIngest.Session session) {
        VideoPreview.VideoParamsPacket packet = packet(key, session);
        for (StreamObserver<VideoPreview.VideoParamsPacket> o : watchers.getOrDefault(key, List.of())) {
            synchronized (o) {
                o.onNext(packet);
            }
        }
    }

    private VideoPreview.VideoParamsPacket packet(String key, RtmpIngest.Session session) {
        Map<String, Object> meta = session.metadata;
        long spanMs = session.lastMediaTs - session.firstMediaTs;
        // Announced rates are in kbit/s; without them the rate is measured from what arrived.
        Number bitrate = meta.get("videodatarate") instanceof Number ? (Number) meta.get("videodatarate")
                : spanMs > 0 ? session.mediaBytes * 8 / spanMs : null;
        Number height = (Number) meta.get("height");
        Number framerate = meta.get("framerate") instanceof Number ? (Number) meta.get("framerate") : (Number) meta.get("fps");
        Number audio = (Number) meta.get("audiodatarate");
        Double iframe = session.keyFrameIntervalMs > 0 ? session.keyFrameIntervalMs / 1000.0 : null;

        JsonObject params = new JsonObject();
        if (height != null) params.addProperty("Resolution", height.intValue() + "p");
        if (framerate != null) params.addProperty("Framerate", String.valueOf(framerate.intValue()));
        if (bitrate != null) params.addProperty("Bitrate", shown(bitrate));
        if (audio != null) params.addProperty("AudioBitrate", String.valueOf(audio.intValue()));
        if (iframe != null) params.addProperty("IFrameInterval", shown(iframe));

        List<VideoPreview.ParamViolation> violations = new ArrayList<>();
        check(violations, height, "max_height", "Resolution %sp is above %sp", "Stream at %sp or lower");
        check(violations, framerate, "max_framerate", "Frame rate %s fps is above %s fps", "Set the frame rate to %s fps or lower");
        check(violations, bitrate, "max_bitrate_kbps", "Bitrate %s kbps is above %s kbps", "Set the bitrate to %s kbps or lower");
        check(violations, iframe, "max_iframe_interval_s", "Key frames come every %s s, more than %s s apart", "Set the key frame interval to %s s or less");
        return VideoPreview.VideoParamsPacket.newBuilder()
                .setVideoParams(params.toString())
                .addAllParamViolations(violations)
                .setManifestUrl(hlsBase + key + "/index.m3u8")
                .build();
    }

    private void check(List<VideoPreview.ParamViolation> out, Number value, String rule, String message, String advice) {
        if (value == null || !rules.has(rule) || value.doubleValue() <= rules.get(rule).getAsDouble()) return;
        String limit = rules.get(rule).getAsString();
        out.add(VideoPreview.ParamViolation.newBuilder()
                .addExcpMsg(String.format(message, shown(value), limit))
                .addRecommend(String.format(advice, limit))
                .build());
    }

    private static String shown(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
