package com.ellalia.android.services

/**
 * What the streamer does with a co-host call request; value is the backend's call_action.
 */
enum class VideoCallAction(val value: String) {
    Accept("accept"),
    Deny("deny"),
    End("end"),
    Refund("refund")
}
