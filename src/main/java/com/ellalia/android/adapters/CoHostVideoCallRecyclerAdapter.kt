/*
 * Shows co-host call requests in a RecyclerView, one row per user name, with each row's buttons
 * chosen by the request's state string. submitList and addItem merge incoming events: a new user
 * name appends a row, and a known one only overwrites the state of its existing row. Both also
 * track selectedItem as the row in state "2" or "3". ContentViewHolder reads mList and
 * selectedItem when it binds, so every change ends with notifyDataSetChanged to rebind all rows,
 * and taps are reported through the nullable callbacks with the row's request and position.
 */
package com.ellalia.android.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R
import com.ellalia.android.databinding.ListItemCoHostCallBinding
import com.ellalia.android.model.StreamEventResponse
import com.ellalia.android.utils.CommonUtils

class CoHostVideoCallRecyclerAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    var isLoading = false
    var isPaginating = false
    /**
     * Each callback receives the request and the position captured when the row was last bound.
     */
    var onCallAccepted: ((StreamEventResponse, Int) -> Unit)? = null
    var onCallRefunded: ((StreamEventResponse, Int) -> Unit)? = null
    var onCallDenied: ((StreamEventResponse, Int) -> Unit)? = null
    var onUserSelected: ((StreamEventResponse, Int) -> Unit)? = null

    /**
     * Rows in arrival order; rows are only appended, never removed.
     */
    private val mList = mutableListOf<StreamEventResponse>()
    /**
     * Every user name that has been given a row, kept across calls so repeat events update a row
     * instead of adding one; a null name is tracked like any other value.
     */
    private val knownUserNames = mutableSetOf<String?>()

    // position of the entry in state "2" or "3", -1 when there is none
    var selectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentViewHolder(
            ListItemCoHostCallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount() = mList.size

    /**
     * Resets the selection first and rebuilds it only from the incoming list, so the selection
     * becomes -1 if the list has no entry in state "2" or "3", even when an older row still is.
     * When several entries qualify, the last one wins: with matches at positions 0 and 3,
     * selectedItem ends as 3.
     */
    fun submitList(list: List<StreamEventResponse>) {
        selectedItem = -1
        list.forEach {
            if (knownUserNames.add(it.userName)) {
                mList.add(it)
                if (it.state == "2" || it.state == "3") {
                    // indexOf searches from the start for an element equal to the one just
                    // appended.
                    selectedItem = mList.indexOf(it)
                }
            } else {
                // known user: only update the state of the existing entry
                val index = mList.indexOfFirst { res ->
                    res.userName == it.userName
                }
                val count = mList.count()
                // Skips the update when no row has this user name and indexOfFirst returned -1.
                if (index >= 0 && count > index) {
                    mList[index].state = it.state
                    if (it.state == "2" || it.state == "3") {
                        selectedItem = index
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null outside 0 until size; with 5 rows, position 5 gives null.
     */
    fun getItem(position: Int): StreamEventResponse? {
        val count = mList.count()
        return if (position < 0 || count <= position) null
        else mList[position]
    }

    /**
     * Returns the first row whose userId equals id, or null.
     */
    fun getItemById(id: Int): StreamEventResponse? {
        return mList.find { it.userId == id }
    }

    /**
     * Returns true only when a new row was appended. It returns false for the current user's own
     * event, a null event or user name, or a user who already has a row.
     */
    fun addItem(event: StreamEventResponse?): Boolean {
        if (event?.userName == CommonUtils.getUserName()) return false

        var isNewEntry = false
        event?.userName?.let { userName ->
            if (knownUserNames.add(userName)) {
                if (event.state == "2" || event.state == "3") {
                    // Set before the add, so this equals the new row's index; with 3 rows the new
                    // row becomes index 3.
                    selectedItem = mList.size
                }
                mList.add(event)
                isNewEntry = true
            } else {
                val index = mList.indexOfFirst { res ->
                    res.userName == event.userName
                }
                // Unlike submitList, the selection is not reset first, so an update for another
                // user keeps the current selection.
                if (event.state == "2" || event.state == "3") {
                    selectedItem = index
                } else if (selectedItem == index) {
                    // The selected row has left its call, so no row is selected any more.
                    selectedItem = -1
                }
                val count = mList.count()
                if (index >= 0 && count > index) {
                    mList[index].state = event.state
                }
            }
            // Runs only inside let, so an event without a user name triggers no refresh.
            notifyDataSetChanged()
        }
        return isNewEntry
    }

    /**
     * Inner class, so each bind reads the adapter's current list, selection and callbacks.
     */
    inner class ContentViewHolder(private val binding: ListItemCoHostCallBinding) :
        BaseViewHolder(binding.root) {

        override fun onBind(position: Int) {
            val request = mList[position]
            binding.eventResponse = request

            // A state outside "1" to "6" matches no branch and leaves the visibilities from the
            // holder's previous bind.
            when (request.state) {
                "1" -> {
                    binding.acceptButton.visibility = View.VISIBLE
                    binding.rejectButton.visibility = View.VISIBLE
                    binding.inCallTextView.visibility = View.GONE
                    binding.refundButton.visibility = View.GONE
                    binding.refundedTextView.visibility = View.GONE

                    enableCallButton()
                }
                "2" -> {
                    binding.acceptButton.visibility = View.GONE
                    binding.rejectButton.visibility = View.VISIBLE
                    binding.rejectButton.isEnabled = true
                    binding.rejectButton.alpha = 1f
                    binding.inCallTextView.visibility = View.VISIBLE
                    binding.refundButton.visibility = View.GONE
                    binding.refundedTextView.visibility = View.GONE
                }
                "3" -> {
                    binding.acceptButton.visibility = View.GONE
                    binding.rejectButton.visibility = View.VISIBLE
                    binding.rejectButton.isEnabled = true
                    binding.rejectButton.alpha = 1f
                    binding.inCallTextView.visibility = View.VISIBLE
                    binding.refundButton.visibility = View.GONE
                    binding.refundedTextView.visibility = View.GONE
                }
                "4" -> {
                    binding.acceptButton.visibility = View.GONE
                    binding.rejectButton.visibility = View.GONE
                    binding.inCallTextView.visibility = View.GONE
                    binding.refundButton.visibility = View.VISIBLE
                    binding.refundedTextView.visibility = View.GONE
                }
                "5" -> {
                    /**
                     * event state "5" is denied
                     * set visibility of views accordingly
                     */
                    binding.acceptButton.visibility = View.GONE
                    binding.rejectButton.visibility = View.GONE
                    binding.inCallTextView.visibility = View.GONE
                    binding.refundButton.visibility = View.GONE
                    binding.refundedTextView.visibility = View.VISIBLE

                    binding.refundedTextView.text = "DENIED"
                    binding.refundedTextView.setTextColor(Color.RED)
                }
                "6" -> {
                    /**
                     * event state "6" is refunded
                     * set visibility of views accordingly
                     */
                    binding.acceptButton.visibility = View.GONE
                    binding.rejectButton.visibility = View.GONE
                    binding.inCallTextView.visibility = View.GONE
                    binding.refundButton.visibility = View.GONE
                    binding.refundedTextView.visibility = View.VISIBLE

                    binding.refundedTextView.text = "REFUNDED"
                    binding.refundedTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                }
            }

            // Runs after the state branch and overrides its enabling. While any row is selected,
            // every row's accept and reject are dimmed, and only the selected row's reject is
            // re-enabled. For example, with selectedItem 2, row 2 can reject while row 0 cannot
            // accept.
            if (selectedItem != -1) {
                disableCallButton()
                if (selectedItem == position) {
                    binding.rejectButton.isEnabled = true
                    binding.rejectButton.alpha = 1f
                }
            } else {
                enableCallButton()
            }

            // Listeners capture this bind's request and position; the full rebind after each
            // change keeps them current.
            binding.acceptButton.setOnClickListener {
                onCallAccepted?.invoke(request, position)
            }
            binding.rejectButton.setOnClickListener {
                onCallDenied?.invoke(request, position)
            }
            binding.refundButton.setOnClickListener {
                onCallRefunded?.invoke(request, position)
            }
            // Row taps are ignored unless the request is in state "2" or "3".
            binding.root.setOnClickListener {
                if (request.state == "3" || request.state == "2") {
                    onUserSelected?.invoke(request, position)
                }
            }
        }

        /**
         * Full opacity marks the buttons as usable.
         */
        private fun enableCallButton() {
            binding.acceptButton.isEnabled = true
            binding.acceptButton.alpha = 1f
            binding.rejectButton.isEnabled = true
            binding.rejectButton.alpha = 1f
        }

        /**
         * Dims to 0.7 alpha alongside disabling, so the disabled state is visible.
         */
        private fun disableCallButton() {
            binding.acceptButton.isEnabled = false
            binding.acceptButton.alpha = 0.7f
            binding.rejectButton.isEnabled = false
            binding.rejectButton.alpha = 0.7f
        }
    }

}
