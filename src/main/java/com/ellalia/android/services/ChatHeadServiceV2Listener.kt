/*
 * Receives chat events for the chat-head service and turns them into chat list, badge, call and
 * viewer-count updates. Incoming messages are filtered and handled on the service's message
 * handler. Reconnection runs at once when the network is up, or registers a connectivity receiver
 * to wait for it. After a connection completes, a delayed check reconnects if streaming is still
 * active.
 */
package com.ellalia.android.services

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.view.isVisible

import com.ellalia.android.adapters.AppUtilityRecyclerAdapter
import com.ellalia.android.data.CommentChat
import com.ellalia.android.model.StreamEventResponse
import com.ellalia.android.utils.helpers.grpc.ChatHelper
import com.ellalia.android.utils.network.NetworkUtils
import com.google.gson.Gson

import goChat.Services

class ChatHeadServiceV2Listener(private val service: ChatHeadServiceV2) : ChatHelper.OnChatMessageReceivedListener {
    /**
     * Guards against registering the network receiver more than once; this class never resets it.
     */
    private var isRegisteredReceiverForNetworkChange = false

    override fun onMessageReceived(note: Services.ChatMessage) {
        Log.d(service.TAG, "Message : " + note.message)
        // All message handling runs inside this posted runnable, so the adapter and views are
        // changed from the handler's thread.
        service.messageHandler.post(Runnable {
            // Messages with a null or empty sender are dropped.
            if (!note.sender.isNullOrEmpty()) {
                Log.i(javaClass.name, "first_chat_update " + note.sender)
                // Deleted or blocked messages remove the matching item, found by message text and
                // sender.
                if (note.msgType.equals("deleted", ignoreCase = true) || note.msgType.equals("blocked", ignoreCase = true)) {
                    val msg = note.message
                    val senderId = note.sender
                    service.mChatAdapter?.removeChatItem(msg, senderId)
                } else if (!note.message.equals(service.rheoHeartMessage, ignoreCase = true)) {
                    if ("dynamic_player_actions".equals(note.msgType, ignoreCase = true)) {
                        try {
                            // Only a "call_request" event type is acted on; JSON that fails to
                            // parse is printed and dropped.
                            val response = Gson().fromJson(note.message, StreamEventResponse::class.java)
                            if ("call_request".equals(response.type, ignoreCase = true)) {
                                service.handleCoHostVideoCall(response)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        val chat = CommentChat("", note.message, note.sender, note.profilePic)
                        // The unread count rises for every shown chat, even when the chat panel is
                        // open.
                        service.newChatCount++
                        service.mChatAdapter?.addItem(chat)
                        if (service.mRootBinding?.chatContainer?.isShown == true) {
                            // When the list is at position 0 it scrolls to show the new item;
                            // otherwise a new-chat button is shown.
                            if (service.mChatLayoutManager?.findFirstVisibleItemPosition() == 0) {
                                service.mRootBinding?.chatRecyclerView?.scrollToPosition(0)
                            } else {
                                service.showNewChatButton()
                            }
                        } else {
                            (service.mRootBinding?.utilityIconRecyclerview?.adapter as? AppUtilityRecyclerAdapter)
                                ?.showChatBadgeCount(service.newChatCount)

                            // The closed-head unread count is shown only while the utility icon
                            // row is not shown, and hidden otherwise.
                            service.mRootBinding?.unreadCommentCountClosedChatHead?.apply {
                                isVisible = if (service.mRootBinding != null &&
                                    service.mRootBinding?.utilityIconRecyclerview?.isShown == false
                                ) {
                                    service.setUnreadCount(this)
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun waitAndRequestReconnection() {
        // When the network is up, the chat client reconnects at once.
        if (NetworkUtils.isNetworkConnected(service)) {
            service.connectChatClient()
        } else if (!isRegisteredReceiverForNetworkChange) {
            service.registerReceiver(
                service.networkStateReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
            isRegisteredReceiverForNetworkChange = true
        }
    }

    override fun onConnectionComplete() {
        val handler = Handler(Looper.getMainLooper())
        val delay: Long = 2000
        // After 2000 ms the client reconnects only if the display service still reports streaming.
        handler.postDelayed({
            Log.i("ChatConnection", "Checking to reconnect chat client")
            if (DisplayService.isStreaming()) {
                service.connectChatClient()
            }
        }, delay)
    }

    override fun updateLivePeople(count: Int) {
        // The count is stored at once, while the text view is updated on the message handler.
        service.maxConcurrentViewers = count
        service.messageHandler.post(Runnable {
            if (service.mControllerBinding?.liveCountTextView != null) {
                service.mControllerBinding?.liveCountTextView?.text =
                    service.maxConcurrentViewers.toString()
            }
        })
    }

    override fun setUpViewersRequest() {
        service.setUpViewersRequest()
    }
}
