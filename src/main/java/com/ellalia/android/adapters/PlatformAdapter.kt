/*
 * Shows Platform items in a RecyclerView. Callers replace the whole list through submitList, and
 * each row binds one Platform into its data-binding layout. A tap on a row hands that Platform to
 * itemClickListener, if one is set.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.databinding.ListItemPlatformBinding
import com.ellalia.android.model.nps.Platform

class PlatformAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    val list = mutableListOf<Platform>()
    var itemClickListener: ((platform: Platform) -> Unit)? = null

    /**
     * Replaces the contents wholesale and redraws every row; an empty input simply clears the
     * list.
     */
    fun submitList(itemList: List<Platform>) {
        list.clear()
        list.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val binding =
            ListItemPlatformBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PlatformViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int = list.size

    inner class PlatformViewHolder(var mBinding: ListItemPlatformBinding) :
        BaseViewHolder(mBinding.root) {
        override fun onBind(position: Int) {
            // The layout reads the item through its platform variable, so row content comes
            // entirely from the binding.
            mBinding.platform = list[position]
            mBinding.root.setOnClickListener {
                // The list is read at the bound position when the tap happens, so the item passed
                // is whatever sits at that index at click time.
                itemClickListener?.invoke(list[position])
            }
        }
    }
}
