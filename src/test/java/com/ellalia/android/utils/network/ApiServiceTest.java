package com.ellalia.android.utils.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellalia.android.app.JobTest;
import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.data.Comments;
import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.data.OverlayResponse;
import com.ellalia.android.data.OverlayResult;
import com.ellalia.android.data.StreamStatus;
import com.ellalia.android.data.VideoCallUsersListResponse;
import com.ellalia.android.model.login.LoginUserRequest;
import com.ellalia.android.model.login.LoginUserResponse;
import com.ellalia.android.model.nps.NPSRequest;
import com.ellalia.android.model.profile.ProfileResult;
import com.ellalia.android.model.rank.LevelData;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.List;
import java.util.concurrent.TimeUnit;

import goChat.ChatServiceGrpc;
import goChat.Services;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.RtmpTestPublisher;

/**
 * The backend calls of ApiService (through NetworkManager, as the app makes them) and the chat
 * through the generated gRPC stubs, against the stand-in servers: each answers from what was sent.
 */
public class ApiServiceTest extends JobTest {

    /**
     * Obtained from the NetworkManager singleton, so requests pass through the same client and
     * headers as the app's; NetworkManagerTest shows the stored token sent as a Bearer
     * Authorization header.
     */
    private final ApiService api = NetworkManager.getInstance().getApiService();

    /** Logs in (making the user on first sight), keeps the token as the app does, claims the name. */
    private LoginUserResponse login(String name) throws Exception {
        LoginUserResponse user = api.authorizeLogin(new LoginUserRequest("First", "Last", name + "@example.com",
                (String) null, "id-token", "google")).execute().body();
        // Stored before any further call, so claiming the name and everything after it run as this
        // user; calling login again switches users.
        CommonUtils.setAuthToken(RheoApplication.getNonUiContext(), user.getAccessToken());
        // Only a new user claims a username; a returning user already has one, as the second login
        // of ann shows.
        if (user.getIsNew()) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("username", name);
            assertTrue(api.checkUsernameAndSave(body).execute().body().isUserCreated());
        }
        return user;
    }

    /**
     * Used for the JSON info parts of multipart calls such as createPost and setOverlayDetails;
     * the text is sent as it is.
     */
    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    @Test
    public void usersAndOverlaysAnswerFromWhatWasSent() throws Exception {
        assertTrue(login("ann").getIsNew());
        LoginUserResponse again = login("ann");
        // The second login of the same email reports an existing user and returns the name claimed
        // on first sight.
        assertFalse(again.getIsNew());
        assertEquals("ann", again.getUserName());
        login("bob");
        HashMap<String, Object> taken = new HashMap<>();
        taken.put("username", "ann");
        // Still signed in as bob here, so asking for ann's name fails because another user already
        // holds it.
        assertFalse(api.checkUsernameAndSave(taken).execute().body().isUserCreated());

        // Switches back to ann, because the overlay and profile calls below act on the signed-in
        // user.
        login("ann");
        // The eight-byte PNG file signature, enough for the upload to be compared byte for byte
        // when the profile's design URL is fetched.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        MultipartBody.Part image = MultipartBody.Part.createFormData("overlay_image_file", "o.png",
                RequestBody.create(MediaType.parse("image/png"), png));
        // googlepay at position 1 and instagram at position 2 go in one JSON object; the fetch
        // below expects them split into payment and social lists, with instagram keeping position
        // 2.
        assertTrue(api.setOverlayDetails(image, json("{\"design_id\":\"d2\",\"overlay_colour\":\"#CC08CD3A\","
                + "\"is_default_design\":\"1\",\"is_update_overlay_details\":true,"
                + "\"googlepay\":{\"value\":\"ann@pay\",\"position\":1},\"instagram\":{\"value\":\"ann.live\",\"position\":2}}"))
                .execute().isSuccessful());

        OverlayResponse overlays = api.fetchOverlayDetails().execute().body();
        assertEquals("d2", overlays.getSelectedDesignId());
        OverlayResult overlay = overlays.getResult().get(0);
        assertEquals("#CC08CD3A", overlay.getOverlayColour());
        assertEquals("googlepay", overlay.getPaymentDetails().get(0).getType());
        assertEquals("ann@pay", overlay.getPaymentDetails().get(0).getValue());
        assertEquals("ann.live", overlay.getSocialMediaDetails().get(0).getValue());
        assertEquals(Integer.valueOf(2), overlay.getSocialMediaDetails().get(0).getPosition());

        // The selected design shows on the profile, a user who has not streamed is at level
        // Bronze, and the default design URL serves back exactly the uploaded bytes.
        ProfileResult profile = api.loadUserProfile("ann").execute().body();
        assertEquals("d2", profile.getSelectedDesignId());
        assertEquals("Bronze", profile.getLevel());
        assertArrayEquals(png, new OkHttpClient().newCall(new Request.Builder().url(profile.getDefaultDesignUrl()).build())
                .execute().body().bytes());
        assertFalse(api.checkFeaturesEnablePermission().execute().body().getCanEnableVideoCalling());

        JsonObject delete = new JsonObject();
        delete.addProperty("design_id", "d2");
        // Deletion is by design_id; afterwards the overlay list is empty and the profile no longer
        // names a selected design.
        assertTrue(api.deleteOverlayDetails(delete).execute().isSuccessful());
        assertTrue(api.fetchOverlayDetails().execute().body().getResult().isEmpty());
        assertNull(api.loadUserProfile("ann").execute().body().getSelectedDesignId());
    }

    @Test
    public void livePostChatStreamAndStats() throws Exception {
        LoginUserResponse cat = login("cat");
        String info = "{\"title\":\"Evening run\",\"game_id\":\"1\",\"is_video_call_enabled\":true}";
        // No image part is sent; the answer gives the ingest URL and reports that this user has
        // not streamed yet, which flips once a stream has ended.
        RTMPDetails rtmp = api.createPost(null, json(info)).execute().body();
        assertEquals("rtmp://127.0.0.1:1935/live", rtmp.getBase_url());
        assertFalse(rtmp.getFirstStreamDone());
        String postId = rtmp.getPostId();

        // A plaintext channel to the chat port; blocking stubs are used for single calls and async
        // stubs for the joinChat streams.
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", servers.port("chat")).usePlaintext().build();
        ChatServiceGrpc.ChatServiceBlockingStub chat = ChatServiceGrpc.newBlockingStub(channel);
        assertEquals(0, chat.getTotal(Services.PostRef.newBuilder().setPostId(postId).build()).getCount());
        Inbox streamerInbox = new Inbox();
        // cat, who made the post, and dan both join; only cat's Inbox is kept to read delivered
        // messages.
        ChatServiceGrpc.newStub(channel).joinChat(Services.JoinRequest.newBuilder().setPostId(postId).setUser("cat").build(), streamerInbox);
        ChatServiceGrpc.newStub(channel).joinChat(Services.JoinRequest.newBuilder().setPostId(postId).setUser("dan").build(), new Inbox());
        long deadline = System.currentTimeMillis() + 5000;
        // Joining is asynchronous, so the count is polled every 50 ms for up to 5 s; with two
        // users joined it must settle at 1, as the streamer is not counted.
        while (chat.getTotal(Services.PostRef.newBuilder().setPostId(postId).build()).getCount() != 1) {
            assertTrue("the viewer is not counted", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }

        // 21 messages: the first comments page holds 20, newest first ("hi 21"), and the next page
        // holds the one left, "hi 1", with no further page.
        for (int i = 1; i <= 21; i++) {
            chat.sendMessage(Services.ChatMessage.newBuilder().setPostId(postId).setSender("dan").setMessage("hi " + i).build());
        }
        // Live delivery is oldest first, the reverse of the comments list.
        assertEquals("hi 1", streamerInbox.poll(5, TimeUnit.SECONDS).getMessage());
        Comments first = api.getComments(postId).execute().body();
        assertEquals(20, first.getResults().size());
        assertEquals("hi 21", first.getResults().get(0).getMessage());
        Comments last = api.getPagedCommentsFromUrl(first.getNext()).execute().body();
        assertEquals("hi 1", last.getResults().get(0).getMessage());
        assertNull(last.getNext());

        // A dynamic_player_actions message of type call_request from user 4 creates a call request
        // in state "1"; accepting user 4 gives state "2", which the list then shows.
        chat.sendMessage(Services.ChatMessage.newBuilder().setPostId(postId).setSender("dan").setMsgType("dynamic_player_actions")
                .setMessage("{\"type\":\"call_request\",\"user_id\":4,\"user_name\":\"dan\"}").build());
        String listUrl = "item/posts/list-call-requests/?post_id=" + postId;
        assertEquals("1", callRequests(listUrl).get(0).getState());
        assertEquals("2", api.manageVideoCalls(4, postId, "accept").execute().body().getState());
        assertEquals("2", callRequests(listUrl).get(0).getState());

        // Publishing under the post's key for about a second, then closing the socket, gives the
        // stream some time before streamEnded is called.
        try (RtmpTestPublisher publisher = new RtmpTestPublisher(servers.port("rtmp"), rtmp.getKey())) {
            Thread.sleep(1000);
        }
        HashMap<String, Object> end = new HashMap<>();
        end.put("post_id", postId);
        assertTrue(api.streamEnded(end).execute().isSuccessful());
        StreamStatus stats = api.getStreamStatus(postId).execute().body().getStreamStatus();
        // The stats are strings, parsed as doubles; both must be above zero after the publish and
        // the joined viewer.
        assertTrue(stats.getStreamHours(), Double.parseDouble(stats.getStreamHours()) > 0);
        assertTrue(stats.getWatchTime(), Double.parseDouble(stats.getWatchTime()) > 0);
        // Shutting the channel down also cuts the two joinChat streams opened above.
        channel.shutdownNow();

        assertEquals("Evening run", api.getSpecificPostWithUid(postId).execute().body().getTitle());
        assertTrue(Double.parseDouble(api.getAchievements().execute().body().getAchievements().get(0).getCurrentWatchHour()) > 0);
        LevelData level = api.getStreamerLevelInfo(cat.getUserId()).execute().body().getData();
        assertEquals("Bronze", level.getCurrentLevel());
        assertTrue(level.getLevelData().get(0).getTargets().get(0).getData().get(0).getAchievedValue() > 0);
        // A second post by cat now reports that a first stream is done.
        assertTrue(api.createPost(null, json(info)).execute().body().getFirstStreamDone());

        // An empty string before any highlight exists; after generateHighlight the answer names
        // this post and its title.
        assertEquals("", api.getHighlightsResponse().execute().body().getData().getLastCreatedHighlight());
        assertTrue(api.generateHighlight(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"create_highlight\":true}")).execute().isSuccessful());
        HighlightsObject highlight = api.getHighlightsResponse().execute().body().getData();
        assertEquals(postId, highlight.getPostId());
        assertEquals("Evening run", highlight.getTitle());
    }

    @Test
    public void settingsAndFeedbackCalls() throws Exception {
        // Version 20 is forced to update and version 34 has no update available; 34 is the
        // Version-code the app sends, as NetworkManagerTest checks.
        assertTrue(api.checkSupportedAppVersion("20").execute().body().getForceUpdate());
        assertFalse(api.checkSupportedAppVersion("34").execute().body().getUpdateAvailable());
        assertEquals("com.example.skyracers", api.getGameDetails().execute().body().get(0).getPackageName());
        assertTrue(api.fetchLanguage().execute().body().getTutorials().get(0).getLanguageImage().startsWith("http://127.0.0.1:8480/"));
        assertTrue(api.getAnalyticsEventsList().execute().body().getEvents().contains("EVENT END STREAM"));

        // The NPS calls are made as a signed-in user.
        login("eve");
        assertEquals("Other issues", api.loadNPSQuestion().execute().body().getResults().get(0).getOptions().get(3).getOption());
        assertTrue(api.reportUserFeedback(new NPSRequest("0", "1", List.of("2"), null, "no sound")).execute().isSuccessful());
        // servers.rest.received keeps each request body by endpoint name, so the test reads back
        // the feedback text exactly as the app sent it.
        assertEquals("no sound", servers.rest.received.get("set-nps-feedback").get(0).get("feedback_text").getAsString());
    }

    /** What a chat listener receives. */
    private static class Inbox extends LinkedBlockingQueue<Services.ChatMessage> implements StreamObserver<Services.ChatMessage> {
        @Override
        public void onNext(Services.ChatMessage message) {
            add(message);
        }

        /**
         * Errors and completion are ignored; a test waiting on poll then gets null once its
         * timeout runs out.
         */
        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * The URL is relative and carries the post id as a query; the answer wraps the list in data.
     */
    private List<com.ellalia.android.model.StreamEventResponse> callRequests(String url) throws Exception {
        VideoCallUsersListResponse list = api.fetchVideoCallRequestLists(url).execute().body();
        return list.getData().getEventList();
    }
}
