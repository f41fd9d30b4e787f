/*
 * Shows NPSOption rows as text beside a checkbox and keeps its own list of the options. submitList
 * updates that list with DiffUtil, and checking a box writes the new state back into the stored
 * NPSOption. The checkbox then reports the row's position to the click listener. getList exposes
 * the same stored list, so callers can read the checked states users set.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.databinding.ListItemNpsBinding
import com.ellalia.android.model.nps.NPSOption

class NPSRecyclerListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each bind passes this listener into the holder, so a listener set later reaches a row only
     * after that row is bound again.
     */
    private var itemClickListener: ((position: Int) -> Unit)? = null

    private val list = mutableListOf<NPSOption>()

    /**
     * Returns the stored list itself as a read-only view, so later calls to submitList change what
     * a caller holding it sees.
     */
    fun getList(): List<NPSOption> = this.list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemNpsBinding.inflate(layoutInflater, parent, false)
        return AdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AdapterViewHolder)?.onBind(position, itemClickListener)
    }

    override fun getItemCount() = list.size

    fun submitList(itemList: List<NPSOption>) {
        // The callback holds a reference to list, so the diff must be worked out before clear()
        // empties it. For example, old ids 1, 2, 3 and new ids 1, 3 give one removal at position
        // 1. If the new list holds the same objects, each one is compared with itself, so flags
        // changed by the checkbox never count as changes.
        val diffUtil = NPSItemDiffUtil(list, itemList)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        list.clear()
        list.addAll(itemList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setItemClickListener(itemClickListener: ((position: Int) -> Unit)? = null) {
        this.itemClickListener = itemClickListener
    }

    class NPSItemDiffUtil(
        private val oldList: List<NPSOption>,
        private val newList: List<NPSOption>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Rows count as the same item by id alone, so an option whose other fields change is
         * rebound in place instead of removed and added.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Uses NPSOption's equals to decide whether an item with the same id needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    inner class AdapterViewHolder(private val viewDataBinding: ListItemNpsBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {
        fun onBind(
            position: Int,
            itemClickListener: ((position: Int) -> Unit)? = null
        ) {
            viewDataBinding.itemText = getList()[position].option
            // The earlier row's listener is removed first, so setting this row's state fires nothing.
            viewDataBinding.checkBox.setOnCheckedChangeListener(null)
            viewDataBinding.checkBox.isChecked = getList()[position].isItemChecked
            // Writing the state into the stored option lets a rebind restore it and lets getList
            // report it.
            viewDataBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                getList()[adapterPosition].isItemChecked = isChecked
                // The flag and the callback use the holder's current adapter position, not the
                // position captured at bind.
                itemClickListener?.invoke(adapterPosition)
            }
        }

    }
}
