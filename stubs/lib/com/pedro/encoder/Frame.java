/*
 * Stand-in for the RTMP encoder library's Frame (com.pedro.encoder, rtmp-rtsp-stream-client-java),
 * which no registry serves: a slice of a buffer of raw PCM audio.
 */
package com.pedro.encoder;

public class Frame {

    private final byte[] buffer;
    private final int offset;
    private final int size;

    public Frame(byte[] buffer, int offset, int size) {
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }
}
