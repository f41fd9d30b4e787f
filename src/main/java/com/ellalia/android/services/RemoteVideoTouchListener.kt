/*
 * Drives the floating remote video window by touch. A press records the time and the window's
 * position, and cancels the pending collapse. A quick release toggles the resize and end-call
 * buttons, and a longer release schedules the chat collapse. Each move drags the window relative
 * to the position and point captured on the press, so the offsets never accumulate. The layout
 * params passed in are mutated directly and pushed to the window manager.
 */
package com.ellalia.android.services

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.ellalia.android.utils.AppUtilsKt
import kotlin.ranges.coerceIn

class RemoteVideoTouchListener(
    val service: ChatHeadServiceV2,
    private val layoutParams: WindowManager.LayoutParams
) : View.OnTouchListener {

    private var lastAction: Int = 0
    private var initialX: Int = 0
    private var initialY: Int = 0
    private var initialTouchX: Float = 0f
    private var initialTouchY: Float = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                service.clickStartTime = System.currentTimeMillis()
                initialX = layoutParams.x
                initialY = layoutParams.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                lastAction = event.action

                // Detach the pending collapse runnable from the queue
                service.closeChatHeadHandler.removeCallbacks(service.closeChatHeadHandlerAnimation)
                return true
            }

            MotionEvent.ACTION_UP -> {
                service.clickEndTime = System.currentTimeMillis()

                // A press of 200 ms or less counts as a tap. For example, down at 1000 and up at
                // 1150 toggles the buttons, while up at 1300 schedules the collapse.
                if (service.clickEndTime - service.clickStartTime <= 200L) {
                    if (service.isCallButtonsVisible) {
                        service.mViewerVideoSurfaceView?.resizeButton?.visibility = View.GONE
                        service.mViewerVideoSurfaceView?.callEndButton?.visibility = View.GONE

                    } else {
                        service.mViewerVideoSurfaceView?.resizeButton?.visibility = View.VISIBLE
                        service.mViewerVideoSurfaceView?.callEndButton?.visibility = View.VISIBLE
                        // Showing the buttons also queues their automatic hide five seconds later
                        // on the service's message handler.
                        service.messageHandler.postDelayed(HideCallButtonsRunnable(this), 5000L)
                    }
                    service.isCallButtonsVisible = !service.isCallButtonsVisible
                } else {
                    service.scheduleChatCollapseAnimation(5000L)
                }

                lastAction = event.action
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Each axis is clamped to the screen bounds. For example, starting at x 100 and
                // dragging -150 px gives -50, which is clamped to 0.
                layoutParams.x = (initialX + (event.rawX - initialTouchX).toInt())
                    .coerceIn(0, AppUtilsKt.screenWidthInPx.toInt())

                layoutParams.y = (initialY + (event.rawY - initialTouchY).toInt())
                    .coerceIn(0, AppUtilsKt.screenHeightInPx.toInt())

                Log.i(
                    service.TAG,
                    "x : ${layoutParams.x}" + "\n y : ${layoutParams.y}"
                )

                // Updating is limited to an attached view, because WindowManager.updateViewLayout
                // throws for a view it does not hold.
                if (service.mViewerVideoSurfaceView?.root?.isAttachedToWindow == true) {
                    service.mWindowManager?.updateViewLayout(
                        service.mViewerVideoSurfaceView?.root,
                        layoutParams
                    )
                }
                lastAction = event.action
                return true
            }
        }
        // Other actions, such as CANCEL, are not consumed.
        return false
    }
}
