/*
 * Holds the menu tools, the index of the selected one and two badge counts, and redraws every row
 * on any change. A tap clears the chat count if the row is Chat, moves the selection to that row,
 * and then calls the callback set through setOnItemSelected. reselect calls the same callback
 * without changing any state.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R

/**
 * The icon column of the floating widget's menu. The selected tool is drawn opaque, the others
 * dimmed; Chat and Call carry a badge with their unseen count ("50+" above 50).
 */
class AppUtilityRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = mutableListOf<AppUtilAction>()
    private var onItemSelected: ((AppUtilAction) -> Unit)? = null
    /**
     * This is an index into items, not a tool. It starts at the first row and is not checked
     * against the list size.
     */
    private var selectedItem = 0
    private var chatBadgeCount = 0
    private var videoCallCount = 0

    fun setOnItemSelected(callback: (AppUtilAction) -> Unit) {
        onItemSelected = callback
    }

    fun submitList(list: List<AppUtilAction>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedItem(index: Int) {
        selectedItem = index
        notifyDataSetChanged()
    }

    /**
     * Hands the selected tool to the callback again, as when the menu opens anew.
     */
    fun reselect() {
        // Does nothing when the index is past the end of the list or when no callback is set.
        items.getOrNull(selectedItem)?.let { onItemSelected?.invoke(it) }
    }

    fun showChatBadgeCount(count: Int) {
        chatBadgeCount = count
        notifyDataSetChanged()
    }

    fun setVideoCallCount(count: Int) {
        videoCallCount = count
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        UtilityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_app_utility, parent, false) as ViewGroup
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount() = items.size

    inner class UtilityViewHolder(root: ViewGroup) : BaseViewHolder(root) {
        private val icon: ImageView = ViewCompat.requireViewById(root, R.id.utility_icon)
        private val badge: TextView = ViewCompat.requireViewById(root, R.id.utility_badge)

        override fun onBind(position: Int) {
            val item = items[position]
            icon.setImageResource(item.iconId)
            icon.alpha = if (position == selectedItem) 1f else 0.5f
            val count = when (item) {
                AppUtilAction.Chat -> chatBadgeCount
                AppUtilAction.Call -> videoCallCount
                else -> 0
            }
            badge.isVisible = count > 0
            // For example, 7 shows "7" and 51 shows "50+". At 0 the badge is hidden.
            badge.text = if (count > 50) "50+" else count.toString()
            itemView.setOnClickListener {
                // A tap resets only the chat count. The call count stays until setVideoCallCount
                // changes it.
                if (item == AppUtilAction.Chat) chatBadgeCount = 0
                // setSelectedItem redraws all rows, so both the old and the new selection update
                // their alpha.
                setSelectedItem(position)
                onItemSelected?.invoke(item)
            }
        }
    }
}
