package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellalia.android.data.CommentChat
import com.ellalia.android.databinding.ChatItemV2Binding
import com.ellalia.android.databinding.FooterLoadingLayoutBinding
import com.ellalia.android.utils.AppConstants
import com.ellalia.android.utils.BindingUtils

/**
 * The live chat, newest message first (the list is shown reversed, so at the bottom). A message
 * that is an image URL is shown as a sticker of chatStickerSize pixels. While showLoading is set,
 * a loading row follows the oldest message.
 */
class ChatListAdapter(items: List<CommentChat>?) : androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {

    private val items = items.orEmpty().toMutableList()

    var chatStickerSize = 0

    var showLoading = false
        set(value) {
            if (field != value) {
                field = value
                if (value) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
            }
        }

    /** The welcome row of an empty chat. */
    fun addRheoBot() {
        addItem(CommentChat(null, "Welcome to your live chat! Your viewers' messages show up here.", "Rheo", null))
    }

    fun addItem(item: CommentChat) {
        items.add(0, item)
        notifyItemInserted(0)
    }

    /** An older page: it goes after the oldest message and ends the loading row. */
    fun addItems(olderItems: List<CommentChat>) {
        showLoading = false
        val start = items.size
        items.addAll(olderItems)
        notifyItemRangeInserted(start, olderItems.size)
    }

    /** Takes away the messages of this sender with this text (deleted or blocked). */
    fun removeChatItem(message: String?, userId: String?) {
        for (i in items.indices.reversed()) {
            if (items[i].message == message && items[i].sender == userId) {
                items.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    override fun getItemCount(): Int = items.size + if (showLoading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position == items.size) AppConstants.VIEW_TYPE_LOADING_FOOTER else AppConstants.VIEW_TYPE_CHAT_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == AppConstants.VIEW_TYPE_LOADING_FOOTER) {
            return object : BaseViewHolder(FooterLoadingLayoutBinding.inflate(inflater, parent, false).root) {
                override fun onBind(position: Int) = Unit
            }
        }
        return ChatViewHolder(ChatItemV2Binding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ChatViewHolder(private val binding: ChatItemV2Binding) : BaseViewHolder(binding.root) {
        override fun onBind(position: Int) {
            val item = items[position]
            binding.userNameTextView.text = item.sender
            BindingUtils.setRoundImageUri(binding.profileImageView, item.profilePic, item.sender.orEmpty(), 32)
            val sticker = item.message.orEmpty().let {
                it.startsWith("http") && it.substringBefore('?').substringAfterLast('.').lowercase() in STICKER_TYPES
            }
            binding.messageTextView.visibility = if (sticker) View.GONE else View.VISIBLE
            binding.stickerImageView.visibility = if (sticker) View.VISIBLE else View.GONE
            if (sticker) {
                binding.stickerImageView.layoutParams.width = chatStickerSize
                binding.stickerImageView.layoutParams.height = chatStickerSize
                BindingUtils.setImageUrl(binding.stickerImageView, item.message)
            } else {
                binding.messageTextView.text = item.message
            }
        }
    }

    private companion object {
        val STICKER_TYPES = setOf("png", "gif", "jpg", "jpeg", "webp")
    }
}
