/*
 * Shows each TargetData of the list given at construction as one row; each holder reads its item
 * by position when bound, so the row count is always the list size.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.databinding.ListItemRankCriteriaBinding
import com.ellalia.android.model.rank.TargetData
import java.util.Locale

/**
 * The measured goals of one target: each row shows the kind, a progress bar with
 * "achieved/target" and how much is left.
 */
class TargetListAdapter(private val mList: List<TargetData>) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemRankCriteriaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TargetDataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int = mList.size

    inner class TargetDataViewHolder(private val mBinding: ListItemRankCriteriaBinding) :
        BaseViewHolder(mBinding.root) {
        override fun onBind(position: Int) {
            val item = mList[position]
            // A null type leaves the text null; otherwise only the first character is title-cased,
            // by the default locale, so "streak" becomes "Streak".
            mBinding.achievementTypeTextView.text =
                item.type?.replaceFirstChar { it.titlecase(Locale.getDefault()) }
            mBinding.progressTextView.text = "${item.achievedValue.toInt()}/${item.targetValue.toInt()}"
            // A goal of 0 counts as reached.
            mBinding.streakProgressBar.progress =
                if (item.targetValue > 0) (item.achievedValue * 100 / item.targetValue).toInt() else 100
            // left uses the whole-number values shown above, so 3 of 10 gives "7 to go", while
            // reaching or passing the goal gives 0 or less and shows "Done".
            val left = item.targetValue.toInt() - item.achievedValue.toInt()
            mBinding.titleTextView.text = if (left > 0) "$left to go" else "Done"
        }
    }
}
