/*
 * Shows a list of streaming targets as RecyclerView rows. Each row has a label, the amount still
 * missing, an achieved/target count and an animated progress bar. Callers pass a new list to
 * submitList, which replaces the adapter's own copy and redraws every row. onBindViewHolder passes
 * only the position to the holder, which looks up the item in that shared list itself.
 */
package com.ellalia.android.adapters

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R
import com.ellalia.android.databinding.ListItemStreamStatusBinding
import com.ellalia.android.model.rank.TargetData
import java.util.Locale

/**
 * Needed because submitList redraws everything with notifyDataSetChanged instead of reporting
 * changes item by item.
 */
@SuppressLint("NotifyDataSetChanged")
class StreamStatusAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The adapter owns this list and only submitList changes it. mList gives a read-only view of
     * it, so the count and the holders see the latest submitted contents.
     */
    private val items = mutableListOf<TargetData>()
    val mList: List<TargetData>
        get() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: ListItemStreamStatusBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_item_stream_status, parent, false
        )
        // Every row uses the same layout, so viewType is ignored.
        return AchievementViewHolder(binding)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int = mList.size

    inner class AchievementViewHolder(private val viewDataBinding: ListItemStreamStatusBinding) :
        BaseViewHolder(viewDataBinding.root) {

        override fun onBind(position: Int) {

            // The position comes from the adapter, so it stays inside the list as long as the list
            // changes only through submitList.
            val item = mList[position]

            // Known types, matched case-insensitively, get a readable label. Any other type is
            // shown as it is, and a null type leaves the text null.
            viewDataBinding.headerTextView.text = when(item.type?.lowercase()){
                "followers" -> "Followers"
                "days" -> "Valid Days"
                "hours" -> "Streaming Hours"
                "time" -> "Watch Time"
                else -> item.type
            }

            // Remaining amount is truncated. For example, target 10.5 and achieved 3.2 leave 7.3,
            // shown as 7; a met target leaves 0. Only time, hours and days get a unit.
            viewDataBinding.infoTextView.text =
                "${(item.targetValue - item.achievedValue).toInt().coerceAtLeast(0)} ${
                    when(item.type?.lowercase(Locale.ROOT)){
                        "time", "hours" -> "hours to complete"
                        "days" -> "days to complete"
                        else -> ""
                    }
                }"



            // Both numbers are truncated, so achieved 3.2 of target 10.5 reads 3/10.
            viewDataBinding.countImageView.text =
                "${item.achievedValue.toInt()}/${item.targetValue.toInt()}"


            // Progress is a percentage. Achieved 3.2 of target 10.5 gives 320 / 10.5, about 30.5,
            // which is truncated to 30.
            ObjectAnimator.ofInt(
                viewDataBinding.progressBar,
                "progress",
                ((item.achievedValue * 100).toInt() / item.targetValue).toInt()
            ).apply {

                duration = 1350
                interpolator = DecelerateInterpolator()

            }.also { progressBarAnimation ->

                ValueAnimator.ofInt(
                    0,
                    item.targetValue.toInt()
                ).apply {
                    duration = 1350
                    interpolator = DecelerateInterpolator()
                }.also {

                    // The progress bar animation and the 0-to-target value animation start
                    // together. Both last 1350 ms and slow down toward the end.
                    AnimatorSet().apply {
                        playTogether(progressBarAnimation, it)
                    }.also {
                        it.start()
                    }
                }
            }

        }

    }


    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list do not
     * reach the adapter until the list is submitted again.
     */
    fun submitList(list: List<TargetData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


}
