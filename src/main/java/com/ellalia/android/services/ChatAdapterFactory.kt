/*
 * Creates the chat list adapter and hooks the service's chat RecyclerView up for paging and unread
 * tracking. The scroll listener reads positions from service.mChatLayoutManager and shares
 * isLoading, commentNextUrl and newChatCount with the service.
 */
package com.ellalia.android.services

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.adapters.ChatListAdapter
import com.ellalia.android.utils.AppUtilsKt

class ChatAdapterFactory(
    private val service: ChatHeadServiceV2
) : () -> ChatListAdapter {
    override fun invoke(): ChatListAdapter {
        return ChatListAdapter(mutableListOf()).apply {
            // Three stickers fit in half the screen width less two 12 dp gaps: if dpToPx(12) is 30
            // and the width is 1080 px, the size is (540 - 60) / 3 = 160 px.
            chatStickerSize =
                ((Resources.getSystem().displayMetrics.widthPixels / 2) - (AppUtilsKt.dpToPx(12) * 2)) / 3
            service.mRootBinding?.chatRecyclerView?.addItemDecoration(ChatItemDecorator(AppUtilsKt.dpToPx(12)))
            service.mRootBinding?.chatRecyclerView?.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val visibleItemCount = service.mChatLayoutManager?.childCount ?: 0
                    val totalItemCount = service.mChatLayoutManager?.itemCount ?: 0
                    val visibleItemPos =
                        service.mChatLayoutManager?.findFirstVisibleItemPosition() ?: 0


                    if (!service.isLoading && service.commentNextUrl != null) {
                        // A fetch starts once the last loaded item is on screen, and only while no
                        // load is running and a next URL exists; setting isLoading first keeps
                        // later scroll events from starting a second fetch.
                        if (visibleItemPos + visibleItemCount >= totalItemCount && visibleItemPos >= 0) {
                            service.isLoading = true
                            showLoading = true
                            service.fetchCommentsFromUrl()
                        }
                    }

                    if (visibleItemPos == 0) {
                        service.newChatCount = 0
                        service.mRootBinding?.unreadCommentGroup?.visibility = View.GONE
                    }
                }

            })
        }
    }

}
