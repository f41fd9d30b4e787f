/*
 * Creates the co-host video call list adapter and routes each of its callbacks to
 * ChatHeadServiceV2: accept goes to acceptVideoCall, refund goes to refundCall, and picking a user
 * collapses the head and opens the co-host calling view.
 */
package com.ellalia.android.services

import com.ellalia.android.adapters.CoHostVideoCallRecyclerAdapter

class CoHostAdapterFactory(
    private val service: ChatHeadServiceV2
) : () -> CoHostVideoCallRecyclerAdapter {
    override fun invoke(): CoHostVideoCallRecyclerAdapter {
        return CoHostVideoCallRecyclerAdapter().apply {
            onCallAccepted = service::acceptVideoCall
            onCallDenied = { item, position ->
                if (item.state == "3" || item.state == "2") {
                    service.denyVideoCall(item, VideoCallAction.End, position)
                } else {
                    service.denyVideoCall(item, VideoCallAction.Deny, position)
                }
            }
            onCallRefunded = { item, position ->
                service.refundCall(item, VideoCallAction.Refund, position)
            }
            onUserSelected = { _, _ ->
                service.collapseView()
                service.showCoHostCallingView()
            }
        }
    }

}
