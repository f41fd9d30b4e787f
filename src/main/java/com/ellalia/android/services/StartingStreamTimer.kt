/*
 * Countdown timer whose ticks and finish post runnables to the service's message handler. Those
 * runnables read and update the mutable count it holds. On finish it also calls the service's
 * timer-removal handler.
 */
package com.ellalia.android.services

import android.os.CountDownTimer
import android.util.Log

class StartingStreamTimer(
    val service: ChatHeadServiceV2,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    var count: Int = 4
    override fun onTick(millisUntilFinished: Long) {

        Log.i("TimeTick", "$count")
        Log.i("TimeTick", "${(count in 1..3)}")
        service.messageHandler.post(StartingStreamTickRunnable(this))

    }

    override fun onFinish() {
        service.messageHandler.post(StartingStreamFinishRunnable(this))
        service.startTimerRemovingHandler()
    }
}
