package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;


/**
 * Stands in for Branch's link service, the API that the Branch SDK (io.branch.sdk.android) reaches
 * at the URL the app hands to Branch.setAPIUrl (the branch_api_url string): the session start
 * (v1/install on a first run, v1/open after it) gets a new session id and the tokens of the install
 * and the device (those it sent, else new ones), and a short-link request (v1/url) gets a new link
 * per request, kept with the link's data. The SDK speaks HTTPS only, with this machine's certificate
 * (MachineCertificate).
 */
public class BranchLinkService {

    /** The links made, by URL: what the SDK sent to make each one. */
    public final Map<String, JsonObject> links = new ConcurrentHashMap<>();
    private HttpsServer server;
    private String base;

    public void start(String host, int port) throws IOException {
        MachineCertificate.make(host);
        SSLContext tls = MachineCertificate.tls;
        base = "https://" + host + ":" + port + "/";
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject in;
        try (InputStream body = exchange.getRequestBody()) {
            in = JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException notJson) {
            in = new JsonObject();
        }
        JsonObject answer = new JsonObject();
        if (path.equals("/v1/install") || path.equals("/v1/open")) {
            String install = sentOrNew(in, "randomized_bundle_token");
            answer.addProperty("session_id", UUID.randomUUID().toString());
            answer.addProperty("randomized_bundle_token", install);
            answer.addProperty("randomized_device_token", sentOrNew(in, "randomized_device_token"));
            answer.addProperty("link", base + "a/" + install);
            JsonObject session = new JsonObject();
            session.addProperty("+clicked_branch_link", false);
            session.addProperty("+is_first_session", path.equals("/v1/install"));
            answer.addProperty("data", session.toString());
        } else if (path.equals("/v1/url")) {
            String url = base + "l/" + UUID.randomUUID().toString().substring(0, 8);
            links.put(url, in);
            answer.addProperty("url", url);
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static String sentOrNew(JsonObject in, String token) {
        JsonElement sent = in.get(token);
        return sent != null && sent.isJsonPrimitive() && !sent.getAsString().equals("bnc_no_value")
                ? sent.getAsString() : UUID.randomUUID().toString();
    }
}
