/*
 * Runs when the countdown ends. It resets the shared count to 4, hides both noise filter texts and
 * shows the live-now text.
 */
package com.ellalia.android.services

internal class StartingStreamFinishRunnable(private val timer: StartingStreamTimer) : Runnable {
    override fun run() {
        timer.count = 4
        timer.service.hideView(timer.service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
        timer.service.hideView(timer.service.mTimerAnimationLayoutBinding.noiseFilterTextView)
        timer.service.showView(timer.service.mTimerAnimationLayoutBinding.liveNowText)
    }
}
