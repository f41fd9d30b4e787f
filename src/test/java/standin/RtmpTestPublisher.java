package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

/** A bare RTMP publisher for the tests: handshake, connect, createStream, publish, metadata, frames. */
public class RtmpTestPublisher implements AutoCloseable {

    private final Socket socket;
    private final OutputStream out;

    /** Publishes key at the ingest and returns once the ingest reports NetStream.Publish.Start. */
    public RtmpTestPublisher(int port, String key) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(5000);
        out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        out.write(3);
        out.write(new byte[1536]);
        in.readFully(new byte[1 + 1536 * 2]);
        out.write(new byte[1536]);
        RtmpIngest.writeMessage(out, 3, 20, 0, 0, RtmpIngest.Amf0.encode("connect", 1.0,
                Map.of("app", "live", "tcUrl", "rtmp://127.0.0.1:" + port + "/live")));
        RtmpIngest.writeMessage(out, 3, 20, 0, 0, RtmpIngest.Amf0.encode("createStream", 2.0, null));
        RtmpIngest.writeMessage(out, 4, 20, 1, 0, RtmpIngest.Amf0.encode("publish", 3.0, null, key, "live"));
        StringBuilder replies = new StringBuilder();
        while (!replies.toString().contains("NetStream.Publish.Start")) {
            replies.append((char) in.readUnsignedByte());
        }
    }

    public void metadata(Map<String, Object> metadata) throws IOException {
        RtmpIngest.writeMessage(out, 4, 18, 1, 0, RtmpIngest.Amf0.encode("@setDataFrame", "onMetaData", metadata));
    }

    /** A video message of the given size; the first byte marks a key frame or an inter frame. */
    public void videoFrame(int timestampMs, boolean keyFrame, int size) throws IOException {
        byte[] frame = new byte[size];
        frame[0] = (byte) (keyFrame ? 0x17 : 0x27);
        RtmpIngest.writeMessage(out, 6, 9, 1, timestampMs, frame);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
