/*
 * Sets the service's collapsedDrawable on the app utility button when an animation ends, and
 * leaves the image as it is when that value is null. Android also calls onAnimationEnd after a
 * cancel, so a cancelled animation swaps the icon too.
 */
package com.ellalia.android.services

import android.animation.Animator
import android.view.ViewGroup
import com.ellalia.android.databinding.LayoutChatHeadV2Binding

class DimChatHeadAnimatorListener(
    private val layoutParams: ViewGroup.LayoutParams,
    private val binding: LayoutChatHeadV2Binding,
    private val dimRunnable: DimChatHeadRunnable
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        dimRunnable.service.collapsedDrawable?.let {
            binding.appUtilityButton.setImageResource(it)
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
