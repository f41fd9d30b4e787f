/*
 * Reads settings.json from the classpath, adds the derived RTMP URL to it, and builds the RTMP
 * ingest, the preview service and the REST handler from those settings. start() then binds every
 * server to the configured host and ports, serving the preview service over TLS with a certificate
 * made for that host. stop() shuts them down, and main keeps them running until the JVM exits.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;

/**
 * Starts and stops the stand-ins for the servers the app talks to, all on this machine at the
 * host and ports of settings.json: the REST backend, the gRPC chat and (over TLS) video-preview services, the
 * RTMP ingest, the YouTube Data API and Branch's link service. The app's settings (res/values) point at the same addresses.
 */
public class StandInServers {

    public final JsonObject settings;
    public final RtmpIngest ingest;
    public final ChatServer chat = new ChatServer();
    public final VideoPreviewServer preview;
    public final RestBackend rest;
    public final YouTubeDataApi youTube = new YouTubeDataApi();
    public final BranchLinkService branch = new BranchLinkService();
    private final String host;
    private HttpServer http;
    private ExecutorService httpThreads;
    private Server chatServer, previewServer;

    public StandInServers() throws IOException {
        try (InputStream in = StandInServers.class.getResourceAsStream("settings.json")) {
            settings = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        host = settings.get("host").getAsString();
        settings.addProperty("rtmp_url", "rtmp://" + host + ":" + port("rtmp") + "/live");
        ingest = new RtmpIngest(host, port("rtmp"));
        preview = new VideoPreviewServer(ingest, settings.getAsJsonObject("preview_rules"),
                "http://" + host + ":" + port("rest") + "/hls/");
        rest = new RestBackend(settings, chat, ingest);
    }

    public int port(String server) {
        return settings.getAsJsonObject("ports").get(server).getAsInt();
    }

    public StandInServers start() throws IOException {
        ingest.start();
        chatServer = OkHttpServerBuilder.forPort(new InetSocketAddress(host, port("chat")), InsecureServerCredentials.create())
                .addService(chat).build().start();
        MachineCertificate.make(host);
        previewServer = OkHttpServerBuilder.forPort(new InetSocketAddress(host, port("video_preview")),
                        TlsServerCredentials.newBuilder().keyManager(MachineCertificate.keyManagers.getKeyManagers()).build())
                .addService(preview).build().start();
        http = HttpServer.create(new InetSocketAddress(host, port("rest")), 0);
        http.createContext("/", rest);
        httpThreads = Executors.newCachedThreadPool();
        http.setExecutor(httpThreads);
        http.start();
        youTube.start(host, port("youtube"));
        branch.start(host, port("branch"));
        return this;
    }

    public void stop() throws IOException {
        http.stop(0);
        httpThreads.shutdownNow();
        chatServer.shutdownNow();
        previewServer.shutdownNow();
        ingest.stop();
        youTube.stop();
        branch.stop();
    }

    public static void main(String[] args) throws Exception {
        StandInServers servers = new StandInServers().start();
        System.out.println("Stand-in servers on " + servers.host + ": REST " + servers.port("rest") + ", chat "
                + servers.port("chat") + ", video preview " + servers.port("video_preview") + ", RTMP " + servers.port("rtmp")
                + ", YouTube Data API " + servers.port("youtube") + ", Branch " + servers.port("branch"));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                servers.stop();
            } catch (IOException ignored) {
                // stopping anyway
            }
        }));
        Thread.currentThread().join();
    }
}
