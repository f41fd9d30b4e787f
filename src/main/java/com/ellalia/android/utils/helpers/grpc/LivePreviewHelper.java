/*
 * Streams live video preview packets from a gRPC server and passes them to a callback supplied by
 * the caller. One shared instance owns a TLS channel and an async stub that sends an app-version
 * header on every call. connectLiveGo opens a server-streaming getVideoData call and forwards each
 * packet while isStreamDisconnected is false. disconnect sends a goLive request, and its first
 * reply sets that flag and asks the callback to remove the preview. Only a new connectLiveGo
 * clears the flag again.
 */
package com.ellalia.android.utils.helpers.grpc;

import android.content.Context;
import android.util.Log;

import com.ellalia.android.R;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import video_preview.VideoPreview;
import video_preview.VideoTestPreviewGrpc;

/**
 * Helper class for the live video preview stream provided by grpc.
 * Methods provided - connectLiveGo, disconnect
 */
public class LivePreviewHelper {

    /**
     * Created lazily, so the Context passed on the first getInstance call is the one this instance
     * keeps for as long as it exists.
     */
    private static LivePreviewHelper livePreviewHelper;
    private final String TAG = "VideoPreviewHelper";
    VideoTestPreviewGrpc.VideoTestPreviewStub asyncStub;
    StreamObserver<VideoPreview.StreamKey> streamObserverServer;
    ManagedChannel channel;
    Context context;
    String postId;
    boolean isStreamDisconnected;

    /**
     * These methods run on whatever thread gRPC uses to deliver observer events, which is not
     * necessarily the main thread.
     */
    public interface LivePreviewCallback {
        void onPreviewReceived(VideoPreview.VideoParamsPacket response);

        void onErrorReceived(String errorMessage);

        void onRemovePreview();
    }

    private LivePreviewHelper(Context context) {
        this.context = context;

        // The preview server is reached over TLS
        channel = ManagedChannelBuilder.forAddress(context.getString(R.string.grpc_host),
                context.getResources().getInteger(R.integer.grpc_preview_port)).useTransportSecurity().build();
        asyncStub = VideoTestPreviewGrpc.newStub(channel);
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("app-version", Metadata.ASCII_STRING_MARSHALLER), Integer.toString(34));
        // The returned stub replaces the bare one and adds these headers to every RPC made through
        // it; the version value is a fixed literal.
        asyncStub = MetadataUtils.attachHeaders(asyncStub, metadata);
    }

    public static LivePreviewHelper getInstance(Context context) {
        if (livePreviewHelper == null) {
            livePreviewHelper = new LivePreviewHelper(context);
        }
        return livePreviewHelper;
    }

    /**
     * Starts receiving preview packets for the given stream
     *
     * @param streamKey           Key identifying the stream
     * @param livePreviewCallback used to deliver received previews and errors
     */
    public void connectLiveGo(String streamKey, final LivePreviewCallback livePreviewCallback) {
        StreamObserver<VideoPreview.VideoParamsPacket> clientStreamObserver = new StreamObserver<VideoPreview.VideoParamsPacket>() {
            @Override
            public void onNext(VideoPreview.VideoParamsPacket response) {
                Log.i(TAG, "on Next called");

                // Packets that arrive after disconnect's reply are dropped here, because nothing
                // in this code cancels the streaming call itself.
                if (!isStreamDisconnected) {
                    livePreviewCallback.onPreviewReceived(response);
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "on Error called" + t.getMessage());
                // Errors still reach the callback after a disconnect, because this path does not
                // check isStreamDisconnected.
                livePreviewCallback.onErrorReceived(t.getLocalizedMessage());
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, "on Completed called");
            }
        };

        Log.i(TAG, "Stream Key " + streamKey);

        VideoPreview.StreamKey key = VideoPreview.StreamKey.newBuilder().setKey(streamKey).build();
        // The flag is cleared before the call starts, so an earlier disconnect does not suppress
        // packets from this new stream.
        isStreamDisconnected = false;
        asyncStub.getVideoData(key, clientStreamObserver);
    }

    public void disconnect(String streamKey, final LivePreviewCallback livePreviewCallback) {
        final StreamObserver<VideoPreview.Empty> clientStreamObserver = new StreamObserver<VideoPreview.Empty>() {
            @Override
            public void onNext(VideoPreview.Empty response) {
                Log.i(TAG, "on Next called");
                // Only a reply triggers removal; if goLive fails, onError just logs and packets
                // keep being forwarded.
                isStreamDisconnected = true;
                livePreviewCallback.onRemovePreview();
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "on Error called" + t.getMessage());
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, "on Completed called");
            }
        };

        VideoPreview.StreamKey key = VideoPreview.StreamKey.newBuilder().setKey(streamKey).build();
        // The key is wrapped twice, first in a StreamKey and then inside the IsGoLive request that
        // goLive takes.
        VideoPreview.IsGoLive isGoLive = VideoPreview.IsGoLive.newBuilder().setStreamKey(key).build();
        asyncStub.goLive(isGoLive, clientStreamObserver);
    }
}
