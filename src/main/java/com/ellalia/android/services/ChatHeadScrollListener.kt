/*
 * Starts loading the next page of the service's video-call list when the user scrolls to the end
 * of the recycler view. The adapter's isPaginating flag ensures only one fetch is in flight at a
 * time.
 */
package com.ellalia.android.services

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatHeadScrollListener(
    private val layoutManager: LinearLayoutManager?,
    private val service: ChatHeadServiceV2
) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager?.childCount ?: 0
        val totalItemCount = layoutManager?.itemCount ?: 0
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        if (!service.mCoHostAdapter.isPaginating && service.userPaginationUrl != null) {
            // Example: 5 visible rows starting at position 15 reach 20 of 20 items, so a fetch
            // starts. An empty list reports position -1, which the second check rejects.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                && firstVisibleItemPosition >= 0
            ) {
                service.mCoHostAdapter.isPaginating = true
                service.fetchVideoCallList()
            }
        }
    }
}
