/*
 * Stand-in for the RTMP encoder library's screen streamer (com.pedro.rtplibrary.rtmp.RtmpDisplay,
 * rtmp-rtsp-stream-client-java), which no registry serves. Screen capture and the encoders are a
 * device and a renderer: this keeps the screen-capture consent, draws each video frame as one
 * plain fill with the image layers the app puts on it and sends it as a JPEG video message, and
 * sends the app's mix of microphone and game sound as 16-bit PCM (the game sound itself is not
 * captured: its frames are silent). It publishes to the endpoint's RTMP server (handshake,
 * connect, createStream, publish, metadata) and reports the outcome through ConnectCheckerRtmp.
 */
package com.pedro.rtplibrary.rtmp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.pedro.encoder.Frame;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmpDisplay {

    /** Mixes one block of microphone samples with one block of game samples of the same length. */
    public interface AudioMixer {
        Frame mix(Frame microphone, Frame internal);
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int AUDIO_BLOCK = SAMPLE_RATE / 25 * 2;
    private static final int CHUNK_SIZE = 4096;

    private final Context context;
    private final ConnectCheckerRtmp connectChecker;
    private int resultCode;
    private Intent resultData;
    private int width, height, fps, bitrate, dpi;
    private AudioMixer mixer;
    private final SparseArray<Object[]> layers = new SparseArray<>();
    private boolean layersChanged = true;
    private byte[] frame;
    private volatile boolean videoPaused;
    private volatile boolean streaming;
    private Socket socket;
    private volatile OutputStream out;
    private int streamId;
    private long startedAt;

    public RtmpDisplay(Context context, ConnectCheckerRtmp connectChecker) {
        this.context = context.getApplicationContext();
        this.connectChecker = connectChecker;
    }

    /** The system's screen-capture consent screen. */
    public Intent sendIntent() {
        return ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
    }

    public void setIntentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /** False without the user's screen-capture consent. */
    public boolean prepareVideo(int width, int height, int fps, int bitrate, int dpi) {
        this.width = width;
        this.height = height;
        this.fps = Math.max(1, fps);
        // Unlike the library, which sets its video encoder to this bitrate, this stub uses it only
        // for the videodatarate entry in metadata(); every frame is compressed at JPEG quality 70
        // whatever the bitrate.
        this.bitrate = bitrate;
        this.dpi = dpi;
        return resultCode == Activity.RESULT_OK && resultData != null;
    }

    public boolean prepareAudio(AudioMixer mixer) {
        this.mixer = mixer;
        // Returns true here without opening or checking anything, unlike the library, whose
        // prepareAudio returns false when the microphone or the AAC encoder can't be set up. In
        // this stub, a missing RECORD_AUDIO permission or a recorder that fails to start shows up
        // only later, in sendAudio, as silent microphone blocks.
        return true;
    }

    /**
     * Draws bitmap over the screen in area, given in fractions of the frame (0..1); a null bitmap
     * takes the layer away. Layers are drawn in the order of their index.
     */
    public void setLayer(int index, Bitmap bitmap, RectF area) {
        synchronized (layers) {
            if (bitmap == null) {
                layers.remove(index);
            } else {
                layers.put(index, new Object[]{bitmap, area});
            }
            layersChanged = true;
        }
    }

    /** While paused no video is sent; the connection stays up. */
    public void setVideoPaused(boolean paused) {
        videoPaused = paused;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public synchronized void startStream(String url) {
        if (streaming) {
            return;
        }
        streaming = true;
        new Thread(() -> publish(url), "rtmp-display").start();
    }

    public void stopStream() {
        if (!streaming) {
            return;
        }
        try {
            send(3, 20, 0, 0, Amf0.encode("deleteStream", 0.0, null, (double) streamId));
        } catch (IOException ignored) {
            // closing anyway
        }
        if (end()) {
            connectChecker.onDisconnectRtmp();
        }
    }

    private void fail(String reason) {
        if (end()) {
            connectChecker.onConnectionFailedRtmp(reason);
        }
    }

    /** False when the stream had already ended. */
    private synchronized boolean end() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        close(socket);
        socket = null;
        return true;
    }

    private static void close(Socket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void publish(String url) {
        String app, name, host;
        int port;
        try {
            URI uri = new URI(url);
            String path = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            int slash = path.lastIndexOf('/');
            if (!"rtmp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || slash <= 0) {
                throw new IllegalArgumentException(url);
            }
            host = uri.getHost();
            port = uri.getPort() > 0 ? uri.getPort() : 1935;
            app = path.substring(1, slash);
            name = path.substring(slash + 1);
        } catch (Exception e) {
            fail("Endpoint malformed: " + url);
            return;
        }
        try {
            Socket s = new Socket();
            synchronized (this) {
                if (!streaming) return;
                socket = s;
            }
            s.connect(new InetSocketAddress(host, port), 5000);
            s.setSoTimeout(10000);
            out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            handshake(in);
            send(2, 1, 0, 0, ByteBuffer.allocate(4).putInt(CHUNK_SIZE).array());
            Map<String, Object> props = new LinkedHashMap<>();
            props.put("app", app);
            props.put("type", "nonprivate");
            props.put("tcUrl", "rtmp://" + host + ":" + port + "/" + app);
            send(3, 20, 0, 0, Amf0.encode("connect", 1.0, props));
            ChunkReader reader = new ChunkReader(in);
            reader.awaitResult();
            send(3, 20, 0, 0, Amf0.encode("createStream", 2.0, null));
            List<Object> created = reader.awaitResult();
            streamId = created.size() > 3 && created.get(3) instanceof Double ? ((Double) created.get(3)).intValue() : 1;
            send(4, 20, streamId, 0, Amf0.encode("publish", 3.0, null, name, "live"));
            String code = reader.awaitStatus();
            if (!"NetStream.Publish.Start".equals(code)) {
                fail(code);
                return;
            }
            s.setSoTimeout(0);
            send(4, 18, streamId, 0, Amf0.encode("@setDataFrame", "onMetaData", metadata()));
            startedAt = System.currentTimeMillis();
            connectChecker.onConnectionSuccessRtmp();
            new Thread(this::sendAudio, "rtmp-display-audio").start();
            new Thread(() -> {
                try {
                    while (true) reader.next();
                } catch (IOException e) {
                    fail("Connection lost");
                }
            }, "rtmp-display-reader").start();
            sendVideo();
        } catch (IOException e) {
            fail(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private void handshake(DataInputStream in) throws IOException {
        byte[] c0c1 = new byte[1537];
        c0c1[0] = 3;
        out.write(c0c1);
        out.flush();
        byte[] s0s1 = new byte[1537];
        in.readFully(s0s1);
        in.readFully(new byte[1536]);
        out.write(s0s1, 1, 1536);
        out.flush();
    }

    private Map<String, Object> metadata() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("width", (double) width);
        m.put("height", (double) height);
        m.put("framerate", (double) fps);
        m.put("videodatarate", bitrate / 1000.0);
        m.put("videocodecid", 1.0);
        m.put("audiocodecid", 3.0);
        m.put("audiosamplerate", (double) SAMPLE_RATE);
        m.put("audiosamplesize", 16.0);
        m.put("audiodatarate", SAMPLE_RATE * 16 / 1000.0);
        m.put("stereo", false);
        return m;
    }

    private void sendVideo() throws IOException {
        long period = 1000L / fps;
        for (long n = 0; streaming; n++) {
            if (!videoPaused) {
                byte[] jpeg = currentFrame();
                byte[] tag = new byte[jpeg.length + 1];
                // 0x11 is FLV frame type 1 (keyframe) with codec 1 (JPEG), so every frame goes out
                // whole and self-contained. The library sends H.264 here, with 0x17 or 0x27 tags.
                tag[0] = 0x11;
                System.arraycopy(jpeg, 0, tag, 1, jpeg.length);
                send(6, 9, streamId, (int) (System.currentTimeMillis() - startedAt), tag);
            }
            long due = startedAt + (n + 1) * period - System.currentTimeMillis();
            if (due > 0) {
                try {
                    Thread.sleep(due);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The screen as one plain fill, with the layers drawn over it; drawn again only after a change. */
    private byte[] currentFrame() {
        synchronized (layers) {
            if (!layersChanged) return frame;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(32, 33, 36));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColor(Color.LTGRAY);
            paint.setTextSize(14f * dpi / 160);
            canvas.drawText("Screen " + width + "x" + height, 16f * dpi / 160, height / 2f, paint);
            for (int i = 0; i < layers.size(); i++) {
                RectF area = (RectF) layers.valueAt(i)[1];
                canvas.drawBitmap((Bitmap) layers.valueAt(i)[0], null,
                        new RectF(area.left * width, area.top * height, area.right * width, area.bottom * height), paint);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, jpeg);
            bitmap.recycle();
            frame = jpeg.toByteArray();
            layersChanged = false;
            return frame;
        }
    }

    private void sendAudio() {
        AudioRecord record = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(AUDIO_BLOCK,
                    AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                record.startRecording();
            } else {
                record.release();
                record = null;
            }
        }
        long sent = 0;
        try {
            while (streaming) {
                byte[] mic = new byte[AUDIO_BLOCK];
                int read = record != null ? record.read(mic, 0, AUDIO_BLOCK) : 0;
                if (read <= 0) {
                    Arrays.fill(mic, (byte) 0);
                }
                Frame mixed = mixer.mix(new Frame(mic, 0, AUDIO_BLOCK), new Frame(new byte[AUDIO_BLOCK], 0, AUDIO_BLOCK));
                byte[] tag = new byte[mixed.getSize() + 1];
                // 0x3E is FLV sound format 3 (linear PCM, little endian) at 44 kHz, 16-bit and
                // mono, matching the recorder's settings. The library sends AAC on this chunk
                // stream.
                tag[0] = 0x3E;
                System.arraycopy(mixed.getBuffer(), mixed.getOffset(), tag, 1, mixed.getSize());
                send(5, 8, streamId, (int) (sent * 1000 / SAMPLE_RATE), tag);
                sent += AUDIO_BLOCK / 2;
                long due = startedAt + sent * 1000 / SAMPLE_RATE - System.currentTimeMillis();
                if (due > 0) Thread.sleep(due);
            }
        } catch (IOException e) {
            fail("Connection lost");
        } catch (InterruptedException ignored) {
            // stopping
        } finally {
            if (record != null) {
                record.stop();
                record.release();
            }
        }
    }

    /** One message with a type 0 chunk header, split into chunks of CHUNK_SIZE. */
    private void send(int csid, int type, int msgStreamId, int timestamp, byte[] payload) throws IOException {
        OutputStream o = out;
        if (o == null) throw new IOException("not connected");
        ByteArrayOutputStream b = new ByteArrayOutputStream(payload.length + 16);
        b.write(csid);
        b.write(new byte[]{(byte) (timestamp >> 16), (byte) (timestamp >> 8), (byte) timestamp});
        b.write(new byte[]{(byte) (payload.length >> 16), (byte) (payload.length >> 8), (byte) payload.length});
        b.write(type);
        b.write(ByteBuffer.allocate(4).putInt(Integer.reverseBytes(msgStreamId)).array());
        for (int i = 0; i < payload.length; i += CHUNK_SIZE) {
            if (i > 0) b.write(0xc0 | csid);
            b.write(payload, i, Math.min(CHUNK_SIZE, payload.length - i));
        }
        synchronized (o) {
            o.write(b.toByteArray());
            o.flush();
        }
    }

    /** Reads the server's chunk stream and hands on its command messages. */
    private static class ChunkReader {
        private final DataInputStream in;
        private final Map<Integer, int[]> headers = new LinkedHashMap<>();
        private final Map<Integer, ByteArrayOutputStream> partial = new LinkedHashMap<>();
        private int chunkSize = 128;

        ChunkReader(DataInputStream in) {
            this.in = in;
        }

        /** The next whole command message, or null for any other message. */
        List<Object> next() throws IOException {
            int b = in.readUnsignedByte();
            int fmt = b >> 6, csid = b & 0x3f;
            if (csid == 0) csid = 64 + in.readUnsignedByte();
            else if (csid == 1) csid = 64 + in.readUnsignedByte() + in.readUnsignedByte() * 256;
            int[] h = headers.computeIfAbsent(csid, k -> new int[2]);
            if (fmt <= 2) {
                long ts = readInt(3);
                if (fmt <= 1) {
                    h[0] = (int) readInt(3);
                    h[1] = in.readUnsignedByte();
                }
                if (fmt == 0) in.readInt();
                if (ts == 0xffffff) in.readInt();
            }
            ByteArrayOutputStream p = partial.computeIfAbsent(csid, k -> new ByteArrayOutputStream());
            byte[] part = new byte[Math.min(chunkSize, h[0] - p.size())];
            in.readFully(part);
            p.write(part);
            if (p.size() < h[0]) return null;
            byte[] message = p.toByteArray();
            p.reset();
            if (h[1] == 1) {
                chunkSize = ByteBuffer.wrap(message).getInt() & 0x7fffffff;
            } else if (h[1] == 20) {
                return Amf0.decode(message);
            }
            return null;
        }

        private long readInt(int bytes) throws IOException {
            long v = 0;
            for (int i = 0; i < bytes; i++) v = (v << 8) | in.readUnsignedByte();
            return v;
        }

        /** The arguments of the next _result; an _error becomes an IOException. */
        List<Object> awaitResult() throws IOException {
            while (true) {
                List<Object> cmd = next();
                if (cmd == null || cmd.isEmpty()) continue;
                if ("_result".equals(cmd.get(0))) return cmd;
                if ("_error".equals(cmd.get(0))) throw new IOException("Refused: " + code(cmd));
            }
        }

        /** The status code of the next onStatus. */
        String awaitStatus() throws IOException {
            while (true) {
                List<Object> cmd = next();
                if (cmd != null && !cmd.isEmpty() && "onStatus".equals(cmd.get(0))) return code(cmd);
                if (cmd != null && !cmd.isEmpty() && "_error".equals(cmd.get(0))) return "Refused: " + code(cmd);
            }
        }

        private static String code(List<Object> cmd) {
            for (Object o : cmd) {
                if (o instanceof Map && ((Map<?, ?>) o).get("code") != null) return ((Map<?, ?>) o).get("code").toString();
            }
            return String.valueOf(cmd);
        }
    }

    /** The AMF0 values that RTMP commands and metadata are written in. */
    private static final class Amf0 {
        static byte[] encode(Object... values) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (Object v : values) write(b, v);
            return b.toByteArray();
        }

        private static void write(ByteArrayOutputStream b, Object v) {
            if (v == null) {
                b.write(5);
            } else if (v instanceof Double) {
                b.write(0);
                b.write(ByteBuffer.allocate(8).putDouble((Double) v).array(), 0, 8);
            } else if (v instanceof Boolean) {
                b.write(1);
                b.write((Boolean) v ? 1 : 0);
            } else if (v instanceof Map) {
                b.write(3);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    writeUtf(b, e.getKey().toString());
                    write(b, e.getValue());
                }
                b.write(new byte[]{0, 0, 9}, 0, 3);
            } else {
                b.write(2);
                writeUtf(b, v.toString());
            }
        }

        private static void writeUtf(ByteArrayOutputStream b, String s) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            b.write(bytes.length >> 8);
            b.write(bytes.length);
            b.write(bytes, 0, bytes.length);
        }

        /** Decodes values up to the first kind it does not know. */
        static List<Object> decode(byte[] data) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            List<Object> values = new ArrayList<>();
            try {
                while (buf.hasRemaining()) values.add(read(buf));
            } catch (IllegalArgumentException | java.nio.BufferUnderflowException ignored) {
                // the rest is not needed
            }
            return values;
        }

        private static Object read(ByteBuffer buf) {
            int type = buf.get() & 0xff;
            switch (type) {
                case 0: return buf.getDouble();
                case 1: return buf.get() != 0;
                case 2: return readUtf(buf, buf.getShort() & 0xffff);
                case 5: case 6: return null;
                case 8: buf.getInt(); // an ECMA array: a count, then the form of an object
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
                default: throw new IllegalArgumentException("AMF0 type " + type);
            }
        }

        private static String readUtf(ByteBuffer buf, int length) {
            byte[] bytes = new byte[length];
            buf.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
