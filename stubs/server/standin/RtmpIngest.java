/*
 * Accepts RTMP publishers on the given host and port, with one daemon thread per connection. Each
 * connection gets a Session in a shared list, and listeners are called when it publishes a key,
 * sends metadata, shows a new key-frame gap or closes. Only enough of the command set is answered
 * to let a publisher start, and media is counted by bytes and timestamps without being decoded.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stands in for the RTMP ingest server that a live post's stream is sent to (the url and key that
 * create_post hands out). It does the RTMP handshake, reads the chunk stream, answers connect,
 * createStream and publish so that a real client gets through, and records per connection the
 * published key, when it connected and when it left, the stream's announced metadata, the bytes
 * of audio and video received and the gap between key frames. The video itself is not decoded.
 */
public class RtmpIngest {

    /** One connection of a publisher. */
    public static class Session {
        public volatile String app;
        public volatile String key;
        public final long connectedAt = System.currentTimeMillis();
        public volatile long closedAt;
        public final Map<String, Object> metadata = new LinkedHashMap<>();
        public volatile long mediaBytes;
        public volatile long firstMediaTs = -1, lastMediaTs;
        public volatile long lastKeyFrameTs = -1, keyFrameIntervalMs;

        public boolean isLive() {
            return closedAt == 0;
        }

        public long durationMillis() {
            return (closedAt == 0 ? System.currentTimeMillis() : closedAt) - connectedAt;
        }
    }

    private final String host;
    private final int port;
    private ServerSocket serverSocket;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<Consumer<Session>> listeners = new CopyOnWriteArrayList<>();

    public RtmpIngest(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread t = new Thread(() -> serve(socket), "rtmp-ingest-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "rtmp-ingest");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
    }

    /** Called with a session whenever its key, metadata or state changes. */
    public void addListener(Consumer<Session> listener) {
        listeners.add(listener);
    }

    public List<Session> sessions(String key) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) if (key != null && key.equals(s.key)) list.add(s);
        return list;
    }

    /** The newest session that published this key, or null. */
    public Session latest(String key) {
        List<Session> list = sessions(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public long streamedMillis(String key) {
        long total = 0;
        for (Session s : sessions(key)) total += s.durationMillis();
        return total;
    }

    private void changed(Session session) {
        for (Consumer<Session> l : listeners) l.accept(session);
    }

    private void serve(Socket socket) {
        Session session = new Session();
        sessions.add(session);
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            // Handshake: C0 C1 -> S0 S1 S2 (S2 echoes C1) -> C2
            byte[] c0c1 = new byte[1537];
            in.readFully(c0c1);
            byte[] s0s1s2 = new byte[1 + 1536 * 2];
            // S1 is left as all zeros and S2 only copies C1, whereas the RTMP handshake has S1
            // carry a time field and random bytes.
            s0s1s2[0] = 3;
            System.arraycopy(c0c1, 1, s0s1s2, 1 + 1536, 1536);
            out.write(s0s1s2);
            out.flush();
            in.readFully(new byte[1536]);
            readChunks(in, out, session);
        } catch (IOException ended) {
            // the publisher left
        } finally {
            session.closedAt = System.currentTimeMillis();
            changed(session);
        }
    }

    /** Per chunk stream: the last message header and the message being assembled. */
    private static class ChunkStream {
        long timestamp, delta;
        int length, type, streamId;
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
    }

    private void readChunks(DataInputStream in, OutputStream out, Session session) throws IOException {
        Map<Integer, ChunkStream> streams = new HashMap<>();
        int chunkSize = 128;
        while (true) {
            int b = in.readUnsignedByte();
            int fmt = b >> 6, csid = b & 0x3f;
            if (csid == 0) csid = 64 + in.readUnsignedByte();
            else if (csid == 1) csid = 64 + in.readUnsignedByte() + in.readUnsignedByte() * 256;
            ChunkStream cs = streams.computeIfAbsent(csid, k -> new ChunkStream());
            if (fmt <= 2) {
                long ts = readInt(in, 3);
                if (fmt <= 1) {
                    cs.length = (int) readInt(in, 3);
                    cs.type = in.readUnsignedByte();
                }
                if (fmt == 0) cs.streamId = Integer.reverseBytes(in.readInt());
                if (ts == 0xffffff) ts = in.readInt() & 0xffffffffL;
                if (fmt == 0) cs.timestamp = ts;
                else cs.delta = ts;
            }
            if (fmt > 0 && cs.payload.size() == 0) cs.timestamp += cs.delta;
            byte[] part = new byte[Math.min(chunkSize, cs.length - cs.payload.size())];
            in.readFully(part);
            cs.payload.write(part);
            if (cs.payload.size() < cs.length) continue;
            byte[] message = cs.payload.toByteArray();
            cs.payload.reset();
            if (cs.type == 1) {
                chunkSize = ByteBuffer.wrap(message).getInt() & 0x7fffffff;
            } else if (cs.type == 20) {
                command(Amf0.decodeAll(message), cs.streamId, out, session);
            } else if (cs.type == 18) {
                List<Object> data = Amf0.decodeAll(message);
                if (data.contains("onMetaData")) {
                    for (Object o : data) if (o instanceof Map) session.metadata.putAll((Map<String, Object>) o);
                    changed(session);
                }
            } else if (cs.type == 8 || cs.type == 9) {
                media(session, cs.type, cs.timestamp, message);
            }
        }
    }

    private void media(Session session, int type, long ts, byte[] message) {
        session.mediaBytes += message.length;
        if (session.firstMediaTs < 0) session.firstMediaTs = ts;
        session.lastMediaTs = ts;
        // The first byte of a video tag holds the frame type; 1 is a key frame.
        if (type == 9 && message.length > 0 && (message[0] >> 4) == 1) {
            if (session.lastKeyFrameTs >= 0) {
                session.keyFrameIntervalMs = ts - session.lastKeyFrameTs;
                changed(session);
            }
            session.lastKeyFrameTs = ts;
        }
    }

    private void command(List<Object> cmd, int streamId, OutputStream out, Session session) throws IOException {
        if (cmd.isEmpty()) return;
        String name = String.valueOf(cmd.get(0));
        Object txId = cmd.size() > 1 ? cmd.get(1) : 0.0;
        switch (name) {
            case "connect":
                Map<?, ?> props = cmd.size() > 2 && cmd.get(2) instanceof Map ? (Map<?, ?>) cmd.get(2) : Map.of();
                session.app = props.get("app") == null ? "" : props.get("app").toString();
                // The acknowledgement window is announced here, but this stub never sends
                // Acknowledgement messages as bytes arrive, unlike an RTMP peer, which must send
                // one each time the received byte count passes the window.
                writeMessage(out, 2, 5, 0, ByteBuffer.allocate(4).putInt(2500000).array());
                writeMessage(out, 2, 6, 0, ByteBuffer.allocate(5).putInt(2500000).put((byte) 2).array());
                writeMessage(out, 3, 20, 0, Amf0.encode("_result", txId,
                        Map.of("fmsVer", "FMS/3,0,1,123", "capabilities", 31.0),
                        Map.of("level", "status", "code", "NetConnection.Connect.Success",
                                "description", "Connection succeeded.", "objectEncoding", 0.0)));
                break;
            case "createStream":
                writeMessage(out, 3, 20, 0, Amf0.encode("_result", txId, null, 1.0));
                break;
            case "releaseStream":
            case "FCPublish":
                writeMessage(out, 3, 20, 0, Amf0.encode("_result", txId, null));
                break;
            case "publish":
                session.key = cmd.size() > 3 ? String.valueOf(cmd.get(3)) : null;
                writeMessage(out, 5, 20, streamId, Amf0.encode("onStatus", 0.0, null,
                        Map.of("level", "status", "code", "NetStream.Publish.Start",
                                "description", "Publishing started.")));
                changed(session);
                break;
            case "deleteStream":
            case "FCUnpublish":
                throw new IOException("unpublished");
            default:
                break;
        }
    }

    private static long readInt(InputStream in, int bytes) throws IOException {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            int b = in.read();
            if (b < 0) throw new IOException("closed");
            v = (v << 8) | b;
        }
        return v;
    }

    private static void writeMessage(OutputStream out, int csid, int type, int streamId, byte[] payload) throws IOException {
        writeMessage(out, csid, type, streamId, 0, payload);
    }

    /** Writes one message with a type 0 chunk header, split into 128-byte chunks. */
    public static void writeMessage(OutputStream out, int csid, int type, int streamId, int timestamp, byte[] payload) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(csid);
        b.write(new byte[]{(byte) (timestamp >> 16), (byte) (timestamp >> 8), (byte) timestamp});
        b.write(new byte[]{(byte) (payload.length >> 16), (byte) (payload.length >> 8), (byte) payload.length});
        b.write(type);
        b.write(ByteBuffer.allocate(4).putInt(Integer.reverseBytes(streamId)).array());
        for (int i = 0; i < payload.length; i += 128) {
            if (i > 0) b.write(0xc0 | csid);
            b.write(payload, i, Math.min(128, payload.length - i));
        }
        synchronized (out) {
            out.write(b.toByteArray());
            out.flush();
        }
    }

    /** The AMF0 values that RTMP commands and metadata are written in. */
    public static final class Amf0 {
        public static byte[] encode(Object... values) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (Object v : values) write(b, v);
            return b.toByteArray();
        }

        private static void write(ByteArrayOutputStream b, Object v) {
            if (v == null) {
                b.write(5);
            } else if (v instanceof Number) {
                b.write(0);
                b.writeBytes(ByteBuffer.allocate(8).putDouble(((Number) v).doubleValue()).array());
            } else if (v instanceof Boolean) {
                b.write(1);
                b.write((Boolean) v ? 1 : 0);
            } else if (v instanceof Map) {
                b.write(3);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    writeUtf(b, e.getKey().toString());
                    write(b, e.getValue());
                }
                b.writeBytes(new byte[]{0, 0, 9});
            } else {
                b.write(2);
                writeUtf(b, v.toString());
            }
        }

        private static void writeUtf(ByteArrayOutputStream b, String s) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            b.write(bytes.length >> 8);
            b.write(bytes.length);
            b.writeBytes(bytes);
        }

        public static List<Object> decodeAll(byte[] data) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            List<Object> values = new ArrayList<>();
            while (buf.hasRemaining()) values.add(read(buf));
            return values;
        }

        private static Object read(ByteBuffer buf) {
            int type = buf.get() & 0xff;
            switch (type) {
                case 0: return buf.getDouble();
                case 1: return buf.get() != 0;
                case 2: return readUtf(buf, buf.getShort() & 0xffff);
                case 0x0c: return readUtf(buf, buf.getInt());
                case 8: buf.getInt(); // ECMA array: a count, then the same form as an object
                case 3: {
                    Map<String, Object> map = new LinkedHashMap<>();
                    while (true) {
                        String k = readUtf(buf, buf.getShort() & 0xffff);
                        if (k.isEmpty() && buf.get(buf.position()) == 9) {
                            buf.get();
                            return map;
                        }
                        map.put(k, read(buf));
                    }
                }
                case 0x0a: {
                    List<Object> list = new ArrayList<>();
                    for (int n = buf.getInt(); n > 0; n--) list.add(read(buf));
                    return list;
                }
                case 0x0b: buf.getDouble(); buf.getShort(); return null;
                default: return null; // null, undefined
            }
        }

        private static String readUtf(ByteBuffer buf, int length) {
            byte[] bytes = new byte[length];
            buf.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
