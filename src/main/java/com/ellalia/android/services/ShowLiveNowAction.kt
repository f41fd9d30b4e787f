/*
 * Shows the live-now text through the timer's service; the tick runnable passes it to hideView.
 */
package com.ellalia.android.services

internal class ShowLiveNowAction(private val tick: StartingStreamTickRunnable) : () -> Unit {
    override fun invoke() {
        tick.timer.service.showView(tick.timer.service.mTimerAnimationLayoutBinding.liveNowText)
    }
}
