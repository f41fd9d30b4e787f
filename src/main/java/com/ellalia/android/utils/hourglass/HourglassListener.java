/*
 * Receives countdown ticks carrying remaining and elapsed time, plus a finish notice.
 */
package com.ellalia.android.utils.hourglass;

public interface HourglassListener {
    void onTimerTick(long timeRemaining, long timePassed);
    void onTimerFinish();
}
