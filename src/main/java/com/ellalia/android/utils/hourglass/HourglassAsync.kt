package com.ellalia.android.utils.hourglass

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * A countdown of duration units: onTimerTick each unit with the units left, then onTimerFinish.
 * Both are called on the main thread.
 */
abstract class HourglassAsync(private val duration: Long, private val unit: TimeUnit) {

    private val handler = Handler(Looper.getMainLooper())
    private var remaining = 0L

    private val tick = object : Runnable {
        override fun run() {
            if (remaining <= 0) {
                onTimerFinish()
                return
            }
            onTimerTick(remaining)
            remaining--
            handler.postDelayed(this, unit.toMillis(1))
        }
    }

    abstract fun onTimerTick(remainingTime: Long)

    abstract fun onTimerFinish()

    fun startTimer() {
        stopTimer()
        remaining = duration
        handler.post(tick)
    }

    fun stopTimer() {
        handler.removeCallbacks(tick)
    }
}
