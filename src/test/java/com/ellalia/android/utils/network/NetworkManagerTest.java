package com.ellalia.android.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.data.AnalyticsEventsResponse;
import com.ellalia.android.utils.CommonUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private HttpServer server;

    /**
     * Each test creates its own server, so this frees port 8480 for the next one.
     */
    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * A call goes to the backend set as base_url, with the app's headers and the signed-in user's
     * token; a failed answer is asked for again once.
     */
    @Test
    public void callReachesBackendWithHeadersAndIsRetriedOnce() throws Exception {
        List<Headers> seen = new ArrayList<>();
        // Port 8480 is fixed because the app's backend address points there.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8480), 0);
        server.createContext("/user/me/get-user-events/", exchange -> {
            seen.add(exchange.getRequestHeaders());
            byte[] body = "{\"result\":[{\"name\":\"EVENT END STREAM\"}]}".getBytes(StandardCharsets.UTF_8);
            // The first request gets 500 (seen.size() is 1 after adding it) and every later one
            // 200, with the same body each time.
            exchange.sendResponseHeaders(seen.size() == 1 ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RheoApplication.getNonUiContext();
        // Stored before the call so the request picks them up as the Authorization and user_name
        // headers.
        CommonUtils.setAuthToken(context, "token-1");
        CommonUtils.setUserName(context, "streamer");

        Response<AnalyticsEventsResponse> response =
                NetworkManager.getInstance().getApiService().getAnalyticsEventsList().execute();

        assertTrue(response.isSuccessful());
        assertEquals(List.of("EVENT END STREAM"), response.body().getEvents());
        // Exactly two requests: the failed one and a single retry that succeeded.
        assertEquals(2, seen.size());
        // The headers of the retried request are checked, showing that the retry carries them as
        // well.
        Headers headers = seen.get(1);
        assertEquals("Bearer token-1", headers.getFirst("Authorization"));
        assertEquals("streamer", headers.getFirst("user_name"));
        assertEquals("com.android.ellalia", headers.getFirst("App-Name"));
        assertEquals("34", headers.getFirst("Version-code"));
        assertEquals("device-1", headers.getFirst("Device-id"));
        assertTrue(headers.containsKey("Network-type"));
    }
}
