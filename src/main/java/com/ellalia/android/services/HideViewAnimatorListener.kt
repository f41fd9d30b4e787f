/*
 * Animator listener that sets the view to GONE when an animation ends and then runs the optional
 * callback; start, repeat and cancel do nothing.
 */
package com.ellalia.android.services

import android.animation.Animator
import android.view.View

class HideViewAnimatorListener(
    private val view: View,
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        callback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
