/*
 * Animator update listener that sets each animated value as both the width and the height of the
 * app utility button and lays it out again in the root.
 */
package com.ellalia.android.services

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.ellalia.android.databinding.LayoutChatHeadV2Binding

internal class SizeAnimatorUpdateListener(
    val params: ViewGroup.LayoutParams,
    val binding: LayoutChatHeadV2Binding
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.toInt()?.let { newSize ->
            params.width = newSize
            params.height = newSize
            (binding.root as? ViewGroup)?.updateViewLayout(
                binding.appUtilityButton,
                params
            )
        }
    }

}
