/*
 * Retrofit callback for the call-request list: a successful reply stores the next-page URL and
 * fills the adapter, and every outcome resets the loading UI.
 */
package com.ellalia.android.services

import android.view.View
import com.ellalia.android.adapters.CoHostVideoCallRecyclerAdapter
import com.ellalia.android.data.VideoCallUsersListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VideoCallListCallback(
    private val runnable: FetchVideoCallListRunnable
) : Callback<VideoCallUsersListResponse> {
    override fun onResponse(
        call: Call<VideoCallUsersListResponse>,
        response: Response<VideoCallUsersListResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // A null next clears the URL, so the following fetch falls back to the first-page
            // path.
            runnable.service.userPaginationUrl = response.body()?.data?.next

            val listAdapter =
                runnable.service.mRootBinding?.callRecyclerView?.adapter as? CoHostVideoCallRecyclerAdapter
            // A null event list is submitted as an empty list.
            listAdapter?.submitList(response.body()?.data?.eventList ?: mutableListOf())
        }
        // This reset also runs for unsuccessful responses and for responses with no body.
        runnable.service.mCoHostAdapter.isPaginating = false
        runnable.service.mRootBinding?.loader?.visibility = View.GONE
        runnable.service.mRootBinding?.callRecyclerView?.visibility = View.VISIBLE
        // The empty text is shown when the adapter is missing, is of another type, or has zero
        // items.
        runnable.service.mRootBinding?.emptyCallListTextView?.visibility = if ((runnable.service.mRootBinding?.callRecyclerView?.adapter as? CoHostVideoCallRecyclerAdapter)?.itemCount
                ?: 0 == 0
        ) View.VISIBLE else View.GONE
    }

    /**
     * On failure the stack trace is printed and the same reset runs, leaving the pagination URL
     * unchanged.
     */
    override fun onFailure(call: Call<VideoCallUsersListResponse>, t: Throwable) {
        t.printStackTrace()

        runnable.service.mCoHostAdapter.isPaginating = false
        runnable.service.mRootBinding?.loader?.visibility = View.GONE
        runnable.service.mRootBinding?.callRecyclerView?.visibility = View.VISIBLE
        runnable.service.mRootBinding?.emptyCallListTextView?.visibility = if ((runnable.service.mRootBinding?.callRecyclerView?.adapter as? CoHostVideoCallRecyclerAdapter)?.itemCount
                ?: 0 == 0
        ) View.VISIBLE else View.GONE
    }

}
