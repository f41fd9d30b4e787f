package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import goChat.ChatServiceGrpc;
import goChat.Services;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

/**
 * Stands in for the live chat gRPC service (goChat.ChatService, src/main/proto/services.proto).
 * It keeps each post's messages, relays every message sent to a post to that post's listeners,
 * counts a post's viewers (listeners other than the post's streamer) and adds up how long they
 * listened.
 */
public class ChatServer extends ChatServiceGrpc.ChatServiceImplBase {

    private static class Listener {
        final String user;
        final long since = System.currentTimeMillis();
        final StreamObserver<Services.ChatMessage> observer;

        Listener(String user, StreamObserver<Services.ChatMessage> observer) {
            this.user = user;
            this.observer = observer;
        }
    }

    private final Map<String, List<Services.ChatMessage>> messages = new ConcurrentHashMap<>();
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, String> streamers = new ConcurrentHashMap<>();
    private final Map<String, Long> watchedMillis = new ConcurrentHashMap<>();

    @Override
    public void joinChat(Services.JoinRequest request, StreamObserver<Services.ChatMessage> observer) {
        Listener listener = new Listener(request.getUser(), observer);
        List<Listener> list = listeners.computeIfAbsent(request.getPostId(), k -> new CopyOnWriteArrayList<>());
        list.add(listener);
        ((ServerCallStreamObserver<Services.ChatMessage>) observer).setOnCancelHandler(() -> {
            list.remove(listener);
            if (!listener.user.equals(streamers.get(request.getPostId()))) {
                watchedMillis.merge(request.getPostId(), System.currentTimeMillis() - listener.since, Long::sum);
            }
        });
    }

    @Override
    public void sendMessage(Services.ChatMessage message, StreamObserver<Services.Ack> observer) {
        post(message);
        observer.onNext(Services.Ack.getDefaultInstance());
        observer.onCompleted();
    }

    @Override
    public void getTotal(Services.PostRef request, StreamObserver<Services.Total> observer) {
        observer.onNext(Services.Total.newBuilder().setCount(viewers(request.getPostId()).size()).build());
        observer.onCompleted();
    }

    /** Keeps the message (a deleted or blocked notice withdraws the earlier one) and relays it. */
    public void post(Services.ChatMessage message) {
        List<Services.ChatMessage> kept = messages.computeIfAbsent(message.getPostId(), k -> new CopyOnWriteArrayList<>());
        String type = message.getMsgType();
        if (type.equalsIgnoreCase("deleted") || type.equalsIgnoreCase("blocked")) {
            kept.removeIf(m -> m.getSender().equals(message.getSender()) && m.getMessage().equals(message.getMessage()));
        } else {
            kept.add(message);
        }
        for (Listener l : listeners.getOrDefault(message.getPostId(), List.of())) {
            synchronized (l.observer) {
                l.observer.onNext(message);
            }
        }
    }

    /** The post's messages, oldest first. */
    public List<Services.ChatMessage> messages(String postId) {
        return new ArrayList<>(messages.getOrDefault(postId, List.of()));
    }

    public void setStreamer(String postId, String userName) {
        streamers.put(postId, userName);
    }

    private Set<String> viewers(String postId) {
        Set<String> users = listening(postId);
        users.remove(streamers.get(postId));
        return users;
    }

    /** The users listening to the post's chat, its streamer included. */
    public Set<String> listening(String postId) {
        Set<String> users = new HashSet<>();
        for (Listener l : listeners.getOrDefault(postId, List.of())) users.add(l.user);
        return users;
    }

    /** Time the post's viewers have listened, those still listening included. */
    public long watchedMillis(String postId) {
        long total = watchedMillis.getOrDefault(postId, 0L);
        for (Listener l : listeners.getOrDefault(postId, List.of())) {
            if (!l.user.equals(streamers.get(postId))) total += System.currentTimeMillis() - l.since;
        }
        return total;
    }
}
