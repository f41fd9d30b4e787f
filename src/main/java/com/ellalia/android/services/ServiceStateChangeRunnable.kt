/*
 * Runnable that shows the overlay if it is hidden, gives DisplayService the service's post id,
 * then starts the countdown timer if one exists.
 */
package com.ellalia.android.services

internal class ServiceStateChangeRunnable(val listener: ChatHeadDisplayServiceListener) :
    Runnable {
    override fun run() {
        listener.service.apply {
            if (!DisplayService.isOverlayShown()) {
                showHideOverlay(true)
            }
            DisplayService.setPostId(postId)
            mCountDownTimer?.start()
        }
    }
}
