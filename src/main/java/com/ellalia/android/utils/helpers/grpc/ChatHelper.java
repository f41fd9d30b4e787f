/*
 * Keeps a single process-wide gRPC client for a post's live chat. One async stub, built on one
 * channel, serves three calls: a server stream that delivers a joined post's messages, a message
 * send, and a viewer-count request. Each call reports back through the caller's listener.
 * joinedChat holds the one current chat stream. Joining cancels the previous stream, and callbacks
 * from a stream that is no longer current are dropped, so leaving a chat never triggers a
 * reconnect. Methods touching joinedChat lock on the instance.
 */
package com.ellalia.android.utils.helpers.grpc;

import android.content.Context;
import android.util.Log;

import com.ellalia.android.R;
import com.ellalia.android.utils.CommonUtils;

import goChat.ChatServiceGrpc;
import goChat.Services;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;
import io.grpc.stub.StreamObserver;

/**
 * Helper class for the live chat of a post provided by grpc.
 * Methods provided - setPostChatJoinTask, sendMessage, getTotal, closeConnection
 */
public class ChatHelper {

    /**
     * Created on first getInstance and kept for the life of the process.
     */
    private static ChatHelper chatHelper;
    private final String TAG = "ChatHelper";
    private final Context context;
    private final ChatServiceGrpc.ChatServiceStub asyncStub;
    /**
     * The current chat stream, or null when none. Set in beforeStart and cleared by
     * closeConnection.
     */
    private ClientCallStreamObserver<Services.JoinRequest> joinedChat;

    public interface OnChatMessageReceivedListener {
        void onMessageReceived(Services.ChatMessage note);

        /** The chat connection broke. */
        void waitAndRequestReconnection();

        /** The server ended the chat connection. */
        void onConnectionComplete();

        void updateLivePeople(int count);

        /** The viewer count has been answered (or failed): time to schedule the next request. */
        void setUpViewersRequest();
    }

    private ChatHelper(Context context) {
        this.context = context;
        // Host and port come from app resources.
        ManagedChannel channel = ManagedChannelBuilder.forAddress(context.getString(R.string.grpc_host),
                context.getResources().getInteger(R.integer.grpc_chat_port)).usePlaintext().build();
        asyncStub = ChatServiceGrpc.newStub(channel);
    }

    public static synchronized ChatHelper getInstance(Context context) {
        if (chatHelper == null) {
            // Stores the application context so the singleton holds no activity. Contexts passed
            // on later calls are ignored.
            chatHelper = new ChatHelper(context.getApplicationContext());
        }
        return chatHelper;
    }

    /**
     * Joins the post's chat (leaving the chat joined before): every message of the post then
     * reaches the listener, the user's own included.
     */
    public synchronized void setPostChatJoinTask(String postId, final OnChatMessageReceivedListener listener) {
        // Cancels any earlier stream first, so at most one chat is joined.
        closeConnection();
        Services.JoinRequest request = Services.JoinRequest.newBuilder()
                .setPostId(postId == null ? "" : postId)
                .setUser(CommonUtils.getUserName(context))
                .build();
        asyncStub.joinChat(request, new ClientResponseObserver<Services.JoinRequest, Services.ChatMessage>() {
            private ClientCallStreamObserver<Services.JoinRequest> call;

            @Override
            public void beforeStart(ClientCallStreamObserver<Services.JoinRequest> requestStream) {
                // call keeps this stream's own handle, so isJoined can tell whether this stream is
                // still the current one.
                call = requestStream;
                joinedChat = requestStream;
            }

            @Override
            public void onNext(Services.ChatMessage message) {
                listener.onMessageReceived(message);
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "chat connection broke: " + t.getMessage());
                // A stream cancelled through closeConnection also ends here, with a CANCELLED
                // status. By then joinedChat no longer matches, so no reconnect is requested.
                if (isJoined(call)) {
                    listener.waitAndRequestReconnection();
                }
            }

            @Override
            public void onCompleted() {
                if (isJoined(call)) {
                    listener.onConnectionComplete();
                }
            }
        });
    }

    /**
     * Compares by reference. The method is synchronized so it sees the null written by
     * closeConnection.
     */
    private synchronized boolean isJoined(ClientCallStreamObserver<Services.JoinRequest> call) {
        return joinedChat == call;
    }

    /** Sends as the signed-in user; the message comes back through the joined chat. */
    public void sendMessage(String message, String postId, final OnChatMessageReceivedListener listener) {
        String profilePic = CommonUtils.getUserProfilePic(context);
        Services.ChatMessage chatMessage = Services.ChatMessage.newBuilder()
                .setMessage(message)
                .setSender(CommonUtils.getUserName(context))
                .setProfilePic(profilePic == null ? "" : profilePic)
                .setPostId(postId == null ? "" : postId)
                .build();
        asyncStub.sendMessage(chatMessage, new StreamObserver<Services.Ack>() {
            @Override
            public void onNext(Services.Ack ack) {
                Log.i(TAG, "message sent");
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "message not sent: " + t.getMessage());
                // A failed send asks for reconnection whichever chat is joined; no current-stream
                // check applies here.
                listener.waitAndRequestReconnection();
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, "on Completed called");
            }
        });
    }

    /** Asks how many viewers the post's chat has. */
    public void getTotal(String postId, final OnChatMessageReceivedListener listener) {
        Services.PostRef post = Services.PostRef.newBuilder().setPostId(postId == null ? "" : postId).build();
        // After a count arrives, completion follows, so every request ends in exactly one
        // setUpViewersRequest, whether it succeeded or failed.
        asyncStub.getTotal(post, new StreamObserver<Services.Total>() {
            @Override
            public void onNext(Services.Total total) {
                listener.updateLivePeople(total.getCount());
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "viewer count not answered: " + t.getMessage());
                listener.setUpViewersRequest();
            }

            @Override
            public void onCompleted() {
                listener.setUpViewersRequest();
            }
        });
    }

    /** Leaves the joined chat. */
    public synchronized void closeConnection() {
        if (joinedChat != null) {
            ClientCallStreamObserver<Services.JoinRequest> call = joinedChat;
            // Cleared before cancelling, so the callbacks that the cancel triggers find the stream
            // no longer joined.
            joinedChat = null;
            call.cancel("chat closed", null);
        }
    }
}
