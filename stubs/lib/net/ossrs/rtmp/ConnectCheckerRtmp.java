/*
 * Stand-in for the RTMP encoder library's connection callbacks (net.ossrs.rtmp, shipped with
 * rtmp-rtsp-stream-client-java), which no registry serves. RtmpDisplay calls them from its
 * connection thread.
 */
package net.ossrs.rtmp;

public interface ConnectCheckerRtmp {

    /** The server accepted the stream: it is live. */
    void onConnectionSuccessRtmp();

    /** The server could not be reached, refused the stream, or the connection dropped. */
    void onConnectionFailedRtmp(String reason);

    /** The stream was stopped by stopStream(). */
    void onDisconnectRtmp();
}
