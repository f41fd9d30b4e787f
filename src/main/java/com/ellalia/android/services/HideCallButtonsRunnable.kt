/*
 * Hides the call buttons through the touch listener's service reference.
 */
package com.ellalia.android.services

internal class HideCallButtonsRunnable(private val touch: RemoteVideoTouchListener) : Runnable {
    override fun run() {
        touch.service.hideCallButtons()
    }
}
