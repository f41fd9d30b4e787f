/*
 * Runs each countdown tick on the service handler. While isStreamOnRheo holds, counts 4 down to 1
 * keep the noise filter texts and speaker animation visible, starting the animation only when it
 * is idle. Otherwise the title is hidden and live-now is shown.
 */
package com.ellalia.android.services

import android.util.Log

internal class StartingStreamTickRunnable(val timer: StartingStreamTimer) : Runnable {
    override fun run() {
        if (timer.service.isStreamOnRheo) {
            if (timer.count in 1..4) {
                timer.service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView.text =
                    "Capturing your surround sound"
                timer.service.showView(timer.service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
                timer.service.showView(timer.service.mTimerAnimationLayoutBinding.noiseFilterTextView)

                timer.service.showView(timer.service.mTimerAnimationLayoutBinding.speakerAnimationView)
                if (!timer.service.mTimerAnimationLayoutBinding.speakerAnimationView.isAnimating)
                    timer.service.mTimerAnimationLayoutBinding.speakerAnimationView.playAnimation()
            } else {
                if (timer.count == 1)
                    Log.i("TimeTick --> inside", "${timer.count}")
            }
            // The count is decremented on every tick while on Rheo. Counts 4 to 1 show the views;
            // after that, 0 and below change nothing until the finish runnable resets it.
            timer.count--
        } else {
            timer.service.hideView(timer.service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView, ShowLiveNowAction(this))
        }
    }
}
