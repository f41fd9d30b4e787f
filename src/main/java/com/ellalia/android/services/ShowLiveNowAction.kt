package com.ellalia.android.services

/**
 * A () -> Unit form, so it can be passed where a completion action is expected. It shows the
 * live-now text.
 */
internal class ShowLiveNowAction(private val tick: ShowStreamLiveTick) : () -> Unit {
    override fun invoke() {
        tick.outer.outer.outer.showView(tick.outer.outer.outer.mTimerAnimationLayoutBinding.liveNowText)
    }
}
