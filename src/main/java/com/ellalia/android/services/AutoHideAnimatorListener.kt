/*
 * Posts the service's dim-chat-head runnable when an auto-hide animation ends, unless the stream
 * is paused or muted.
 */
package com.ellalia.android.services

import android.animation.Animator

class AutoHideAnimatorListener(private val autoHide: AutoHideWidgetRunnable) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // NO-OP
    }

    override fun onAnimationEnd(animation: Animator) {
        // Paused or muted streams keep the chat head undimmed.
        if (!autoHide.service.isStreamPaused && !autoHide.service.isStreamMute) {
            autoHide.service.closeChatHeadHandler.post(autoHide.service.mDimChatHeadRunnable)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // NO-OP
    }

    override fun onAnimationRepeat(animation: Animator) {
        // NO-OP
    }
}
