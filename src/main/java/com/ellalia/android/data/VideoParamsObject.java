/*
 * Holds video settings (frame rate, video bitrate, audio bitrate, resolution and I-frame interval)
 * as plain strings. It does not parse or check them, so turning them into numbers is left to
 * whoever reads them.
 */
package com.ellalia.android.data;

public class VideoParamsObject {
    /**
     * The capitalised names are kept as they are, so any name-based mapping, such as JSON field
     * matching, sees these exact spellings.
     */
    String Framerate;
    String Bitrate;
    String AudioBitrate;
    String Resolution;
    String IFrameInterval;

    public String getFramerate() {
        return Framerate;
    }

    public void setFramerate(String framerate) {
        Framerate = framerate;
    }

    public String getBitrate() {
        return Bitrate;
    }

    public void setBitrate(String bitrate) {
        Bitrate = bitrate;
    }

    public String getAudioBitrate() {
        return AudioBitrate;
    }

    public void setAudioBitrate(String audioBitrate) {
        AudioBitrate = audioBitrate;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getIFrameInterval() {
        return IFrameInterval;
    }

    public void setIFrameInterval(String iFrameInterval) {
        IFrameInterval = iFrameInterval;
    }
}
