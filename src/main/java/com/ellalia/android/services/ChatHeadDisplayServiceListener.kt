/*
 * Forwards display-service timer ticks straight to the chat-head service and reacts to state
 * changes.
 */
package com.ellalia.android.services

internal class ChatHeadDisplayServiceListener(val service: ChatHeadServiceV2) :
    DisplayServiceListener {
    override fun onTimerUpdated(timeInSec: Long) {
        service.setTimeText(timeInSec)
    }

    override fun onStateChange(state: Int) {
        // Only state 0 does anything: it posts a ServiceStateChangeRunnable to the service's
        // handler, and other states are ignored.
        when (state) {
            0 -> {
                service.messageHandler.post(ServiceStateChangeRunnable(this))
            }
        }
    }

}
