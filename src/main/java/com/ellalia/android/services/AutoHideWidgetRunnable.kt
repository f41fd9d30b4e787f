/*
 * Snaps the floating chat head toward a screen edge with an animation and records which collapsed
 * icon fits where it lands. run reads the root view's WindowManager.LayoutParams from
 * service.mRootBinding. It uses the x axis in portrait and the y axis in any other orientation,
 * and picks a target and a drawable by comparing the current offset with quarters of the screen.
 * Each frame is written back into the same params and pushed through service.mWindowManager. run
 * must execute on a thread with a Looper, because ValueAnimator.start requires one.
 */
package com.ellalia.android.services

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import android.view.WindowManager
import com.ellalia.android.R
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.getPixel
import kotlin.math.abs

/**
 * Moves the chat head against the nearest screen edge when it is close to one
 * and swaps the collapsed icon to match.
 */
class AutoHideWidgetRunnable(val service: ChatHeadServiceV2) : Runnable {

    override fun run() {
        service.mRootBinding?.root?.let { root ->
            val params = root.layoutParams as? WindowManager.LayoutParams
            // Without window layout params there is no window position to move, so the run ends
            // and collapsedDrawable is left as it was.
            if (params == null) {
                return@let
            }
            val targetOrientation = Resources.getSystem().configuration.orientation

            // Each branch's duration is the travel distance in pixels divided by the display
            // density, about one millisecond per dp moved. For example, x = 200 on a 1080 px wide
            // screen is below 270, so the head snaps to 0 over 200 / 2.5 = 80 ms at density 2.5.
            val animator = when (targetOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    when {
                        params.x < AppUtilsKt.screenWidthInPx / 4f -> {
                            service.collapsedDrawable = R.drawable.semi_circle_start
                            ObjectAnimator.ofInt(
                                root,
                                "translateX",
                                params.x,
                                0
                            )
                                .setDuration(
                                    (params.x.toFloat() / Resources.getSystem().displayMetrics.density).toLong()
                                )
                        }
                        // Past three quarters of the width, the target puts the head's left edge
                        // getPixel(16) in from the right edge of the screen.
                        params.x > 3 * AppUtilsKt.screenWidthInPx / 4f -> {
                            service.collapsedDrawable = R.drawable.semi_circle_end
                            ObjectAnimator.ofInt(
                                root,
                                "translateX",
                                params.x,
                                (AppUtilsKt.screenWidthInPx - getPixel(16)).toInt()
                            )
                                .setDuration(
                                    (abs(params.x - (AppUtilsKt.screenWidthInPx - getPixel(16))) / Resources.getSystem().displayMetrics.density).toLong()
                                )
                        }
                        else -> {
                            // In the middle band the start and end values are equal, so the head
                            // does not move and the icon falls back to avd_rheo_widget.
                            service.collapsedDrawable = R.drawable.avd_rheo_widget
                            ObjectAnimator.ofInt(
                                root,
                                "translateX",
                                params.x,
                                params.x
                            )
                                .setDuration(
                                    (abs(params.x - (AppUtilsKt.screenWidthInPx - getPixel(16))) / Resources.getSystem().displayMetrics.density).toLong()
                                )
                        }
                    }
                }
                else -> {
                    // Here y is compared with signed quarters of the screen height: the band from
                    // -H/4 to H/4 leaves the head in place, and anything beyond it snaps to -H/2
                    // or H/2.
                    when {
                        params.y < -AppUtilsKt.screenHeightInPx / 4f -> {
                            service.collapsedDrawable = R.drawable.semi_circle_down
                            ObjectAnimator.ofInt(
                                root,
                                "translateY",
                                params.y,
                                -(AppUtilsKt.screenHeightInPx / 2).toInt()
                            )
                                .setDuration(
                                    (abs(params.y + AppUtilsKt.screenHeightInPx / 2) / Resources.getSystem().displayMetrics.density).toLong()
                                )
                        }
                        params.y > AppUtilsKt.screenHeightInPx / 4f -> {
                            service.collapsedDrawable = R.drawable.semi_circle_up
                            ObjectAnimator.ofInt(
                                root,
                                "translateY",
                                params.y,
                                (AppUtilsKt.screenHeightInPx / 2).toInt()
                            )
                                .setDuration((abs(params.y - AppUtilsKt.screenHeightInPx / 2) / Resources.getSystem().displayMetrics.density).toLong())
                        }
                        else -> {
                            service.collapsedDrawable = R.drawable.avd_rheo_widget
                            ObjectAnimator.ofInt(
                                root,
                                "translateY",
                                params.y,
                                params.y
                            )
                                .setDuration((abs(params.y - AppUtilsKt.screenHeightInPx / 2) / Resources.getSystem().displayMetrics.density).toLong())
                        }
                    }
                }
            }
            animator?.apply {

                addListener(
                    AutoHideAnimatorListener(
                        this@AutoHideWidgetRunnable
                    )
                )
                Log.e("#####", "time 0 - $duration")
                // ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so the density-based
                // time is multiplied by 15/2 in portrait and by 5 in landscape; the 80 ms above
                // becomes 80 * 15 / 2 = 600 ms.
                duration = (duration * 15) / (1 + Resources.getSystem().configuration.orientation)
                Log.e("#####", "time - $duration")
                // The values were computed for the axis of this orientation, so every frame writes to
                // that axis, also after a rotation.
                val orientation = Resources.getSystem().configuration.orientation
                addUpdateListener { animator ->
                    val animatedValue = animator.animatedValue
                    when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            params.x = animatedValue as Int
                        }
                        else -> {
                            params.y = animatedValue as Int
                        }
                    }
                    // updateViewLayout throws for a view the window manager does not hold, so
                    // frames that arrive after the head is detached are skipped.
                    if (root.isAttachedToWindow) {
                        service.mWindowManager?.updateViewLayout(
                            root,
                            params
                        )
                    }
                }
                start()
                // The flag is set as soon as the animation starts, not when it ends.
                service.isViewStateChanged = true
            }
        }
    }


}
