/*
 * Resizes the app utility button on each frame to a square whose side is the animator's current
 * Float value, writing it into the held layout params and having the binding root lay the button
 * out again.
 */
package com.ellalia.android.services

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.ellalia.android.databinding.LayoutChatHeadV2Binding

class DimChatHeadUpdateListener(
    private val layoutParams: ViewGroup.LayoutParams,
    private val binding: LayoutChatHeadV2Binding,
    private val dimRunnable: DimChatHeadRunnable
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Frames whose value is not a Float, such as those from an ofInt animator, are ignored.
        val animatedValue = animator.animatedValue as? Float
        if (animatedValue != null) {
            layoutParams.width = animatedValue.toInt()
            layoutParams.height = animatedValue.toInt()
            (binding.root as? ViewGroup)?.updateViewLayout(
                binding.appUtilityButton,
                layoutParams
            )
        }
    }
}
