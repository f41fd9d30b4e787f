/*
 * Click handler that starts a stream with a noise-capture phase first. On click it clears the
 * shared skip flag and stores a CountDownTimer on the service. It then swaps the action buttons
 * for the setup title and asks the view model to create the live post. The timer's ticks and
 * finish hand all view changes to the service's messageHandler. The finish callback also sets the
 * skip flag back to true and calls startTimerRemovingHandler.
 */
package com.ellalia.android.services

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.ellalia.android.viewModel.RheoStreamViewModel
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody

/**
 * The Ref boxes are shared with the creator, so skipNoiseCancellation changes are seen both ways
 * and part.element is read at click time, not at construction.
 */
class StartStreamClickListener(private val service: ChatHeadServiceV2, private val skipNoiseCancellation: Ref.BooleanRef, private val rheoStreamViewModel: RheoStreamViewModel, private val part: Ref.ObjectRef<MultipartBody.Part?>): View.OnClickListener {

    override fun onClick(view: View?) {
        // The ticks capture the surround sound; once they are done the game is launched at the end.
        skipNoiseCancellation.element = false

        // The timer is only assigned to the service here, not started.
        service.mCountDownTimer = object : CountDownTimer(1000, 1000) {
            // Remaining noise-capture ticks; reset when the timer finishes
            var count = 4
            override fun onTick(millisUntilFinished: Long) {
                Log.i("TimeTick", count.toString())
                Log.i("TimeTick", (count in 1..3).toString())
                // count is read and decremented inside the posted runnable, so the two log lines
                // above see the value before that tick's decrement.
                service.messageHandler.post(Runnable {
                    if(service.isStreamOnRheo && !skipNoiseCancellation.element) {
                        // With count starting at 4, ticks at 4, 3, 2 and 1 each show the title,
                        // text and speaker animation, and playAnimation is skipped while it is
                        // already running.
                        if (count in 1..4) {
                            service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView.text =
                                "Capturing your surround sound"
                            service.showView(service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
                            service.showView(service.mTimerAnimationLayoutBinding.noiseFilterTextView)
                            service.showView(service.mTimerAnimationLayoutBinding.speakerAnimationView)
                            if (!service.mTimerAnimationLayoutBinding.speakerAnimationView.isAnimating) {
                                service.mTimerAnimationLayoutBinding.speakerAnimationView.playAnimation()
                            }
                        } else {
                            if (count == 1) {
                                Log.i("TimeTick --> inside", count.toString())
                            }
                        }
                        count--
                    } else {
                        // The text hide is passed as the trailing lambda of the title hide, so it
                        // is chained to that call rather than run beside it.
                        service.hideView(service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView) {
                            service.hideView(service.mTimerAnimationLayoutBinding.noiseFilterTextView)
                        }
                    }
                })
            }

            override fun onFinish() {
                service.messageHandler.post(object : Runnable {
                    override fun run() {
                        // Restoring 4 lets a later run of the same timer object start the
                        // countdown over.
                        count = 4
                        service.hideView(service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
                        service.hideView(service.mTimerAnimationLayoutBinding.noiseFilterTextView)
                        service.showView(service.mTimerAnimationLayoutBinding.liveNowText)
                    }
                })
                skipNoiseCancellation.element = true
                service.startTimerRemovingHandler()
            }
        }

        service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView.text = "Setting up your stream"
        service.hideView(service.mTimerAnimationLayoutBinding.actionGroup) {
            service.showView(service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
        }
        service.showCommonViewsForStream()

        // A null stream title is sent as an empty string; the game id may be null.
        rheoStreamViewModel.createLivePostAndGetRTMPURL(
            service.streamTitle ?: "",
            service.gameDetails?.id,
            part.element,
            service.isVideoCallingEnabled
        )
    }
}
