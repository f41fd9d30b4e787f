/*
 * Runnable that shows the loader and hides the call list, then asks for a page of call requests
 * for the service's post; VideoCallListCallback handles the reply.
 */
package com.ellalia.android.services

import android.view.View
import com.ellalia.android.utils.network.NetworkManager

internal class FetchVideoCallListRunnable(val service: ChatHeadServiceV2) : Runnable {
    override fun run() {
        service.mRootBinding?.loader?.visibility = View.VISIBLE
        service.mRootBinding?.callRecyclerView?.visibility = View.GONE

        // With no stored next-page URL the first page is requested; for example, postId 7 gives
        // item/posts/list-call-requests/?post_id=7.
        NetworkManager.getInstance().apiService.fetchVideoCallRequestLists(
            service.let { chatHead ->
                // A leading '/' on the next-page URL is dropped before the request
                chatHead.userPaginationUrl?.let {
                    if (it.startsWith("/")) it.replaceRange(0..0, "") else it
                } ?: "item/posts/list-call-requests/?post_id=${chatHead.postId}"
            }
        ).enqueue(VideoCallListCallback(this))
    }

}
