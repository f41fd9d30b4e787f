/*
 * Jumps the chat list back to its first position, resets the service's unread chat counter to zero
 * and hides the unread indicator group.
 */
package com.ellalia.android.services

import android.view.View
import com.ellalia.android.databinding.LayoutChatHeadV2Binding

internal class NewChatButtonClickListener(
    private val binding: LayoutChatHeadV2Binding,
    private val service: ChatHeadServiceV2
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.chatRecyclerView.scrollToPosition(
            0
        )

        service.newChatCount = 0
        binding.unreadCommentGroup.visibility = View.GONE
    }

}
