/*
 * Animator listener that runs an optional callback when an animation ends; start, repeat and
 * cancel events do nothing, and a null callback makes it a no-op.
 */
package com.ellalia.android.services

import android.animation.Animator

class ShowViewAnimatorListener(private val cb: (() -> Unit)?): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if(cb != null)
            cb()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
