package com.ellalia.android.utils.helpers.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ellalia.android.data.VideoParamsObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.RtmpTestPublisher;
import standin.StandInServers;
import video_preview.VideoPreview;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewHelperTest {

    /**
     * The preview of a stream key reports what the stream sent to the RTMP ingest under that key:
     * its parameters, the rules they break and its HLS URL; disconnecting ends the preview.
     */
    @Test
    public void previewReportsThePublishedStreamAndEndsOnDisconnect() throws Exception {
        // The callback may run on another thread, so packets are handed over through a blocking
        // queue that the test drains with a timed poll.
        LinkedBlockingQueue<VideoPreview.VideoParamsPacket> packets = new LinkedBlockingQueue<>();
        CountDownLatch removed = new CountDownLatch(1);
        LivePreviewHelper.LivePreviewCallback callback = new LivePreviewHelper.LivePreviewCallback() {
            @Override
            public void onPreviewReceived(VideoPreview.VideoParamsPacket response) {
                packets.add(response);
            }

            @Override
            public void onErrorReceived(String errorMessage) {
            }

            @Override
            public void onRemovePreview() {
                removed.countDown();
            }
        };
        StandInServers servers = new StandInServers().start();
        LivePreviewHelper helper = LivePreviewHelper.getInstance(RuntimeEnvironment.getApplication());
        // The preview is requested before anything is published under key-1, so the packets that
        // follow come from this publisher.
        helper.connectLiveGo("key-1", callback);

        try (RtmpTestPublisher publisher = new RtmpTestPublisher(servers.port("rtmp"), "key-1")) {
            publisher.metadata(Map.of("width", 1920.0, "height", 1080.0, "framerate", 30.0,
                    "videodatarate", 8000.0, "audiodatarate", 128.0));
            // Key frames at 0 ms and 4000 ms with an inter frame between give a key frame interval
            // of 4000 - 0 = 4000 ms, which the test expects back as "4".
            publisher.videoFrame(0, true, 300);
            publisher.videoFrame(40, false, 300);
            publisher.videoFrame(4000, true, 300);

            VideoPreview.VideoParamsPacket packet;
            // Packets that arrive before the interval is known lack IFrameInterval and are
            // skipped; each wait lasts at most 5 s, and a null poll fails the test.
            do {
                packet = packets.poll(5, TimeUnit.SECONDS);
                assertNotNull("no preview packet with a key frame interval", packet);
            } while (!packet.getVideoParams().contains("IFrameInterval"));

            // The parameters arrive as a JSON string, so they are read with Gson into
            // VideoParamsObject; a height of 1080 is expected back as "1080p".
            VideoParamsObject params = new Gson().fromJson(packet.getVideoParams(), VideoParamsObject.class);
            assertEquals("1080p", params.getResolution());
            assertEquals("30", params.getFramerate());
            assertEquals("8000", params.getBitrate());
            assertEquals("128", params.getAudioBitrate());
            assertEquals("4", params.getIFrameInterval());
            List<String> messages = new ArrayList<>();
            // Messages are gathered across all violations in order: two are expected, the first
            // naming the 8000 kbps video rate and the second the 4 s key frame interval.
            for (VideoPreview.ParamViolation v : packet.getParamViolationsList()) messages.addAll(v.getExcpMsgList());
            assertEquals(2, messages.size());
            assertTrue(messages.get(0), messages.get(0).contains("8000 kbps"));
            assertTrue(messages.get(1), messages.get(1).contains("every 4 s"));
            assertEquals("http://127.0.0.1:8480/hls/key-1/index.m3u8", packet.getManifestUrl());

            helper.disconnect("key-1", callback);
            assertTrue(removed.await(5, TimeUnit.SECONDS));
        } finally {
            // The try-with-resources has already closed the publisher's socket by now, and this
            // still runs when an assertion fails.
            servers.stop();
        }
    }
}
