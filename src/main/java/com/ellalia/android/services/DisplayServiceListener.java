package com.ellalia.android.services;

/**
 * What DisplayService tells the screens and widgets about the stream, on the main thread.
 */
public interface DisplayServiceListener {

    /** Every second while live: the seconds since the stream went live. */
    void onTimerUpdated(long seconds);

    /** Constants.STREAM_STATE_CONNECTING or Constants.STREAM_STATE_CONNECTED. */
    void onStateChange(int state);
}
