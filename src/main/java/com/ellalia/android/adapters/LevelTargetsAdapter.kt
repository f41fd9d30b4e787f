/*
 * Shows each Target as a row with an optional title and a nested vertical list of that target's
 * data, which TargetListAdapter renders. Each bind creates a new nested adapter and layout
 * manager. The spacing decoration is added to the nested list only once, because the holder and
 * its RecyclerView are reused between rows.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.databinding.LevelTargetItemLayoutBinding
import com.ellalia.android.model.rank.Target
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.recycleritemdecoration.VerticalLinearItemDecorationV2

/**
 * The targets are fixed when the adapter is built, and nothing here replaces them, so different
 * targets need a new adapter.
 */
class LevelTargetsAdapter(private val mTargets: List<Target>): RecyclerView.Adapter<BaseViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LevelTargetItemLayoutBinding.inflate(layoutInflater, parent, false)
        return LevelTargetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int {
        return mTargets.size
    }

    inner class LevelTargetViewHolder(var mBinding: LevelTargetItemLayoutBinding) :
        BaseViewHolder(mBinding.root) {
        override fun onBind(position: Int) {
            // The title text is only updated when the target has one
            mBinding.title?.visibility = if (!mTargets[position].title.isNullOrEmpty()) {
                mBinding.title.text = mTargets[position].title
                View.VISIBLE
            } else {
                View.GONE
            }
            mBinding.targetsDetailsRv.visibility = View.VISIBLE
            // If the target's data is null, it becomes an empty list, so the nested adapter shows
            // zero rows instead of failing.
            val targetData = mTargets[position].data.orEmpty()
            val targetDataListAdapter = TargetListAdapter(targetData)
            // A new layout manager is set on every bind, even when the holder is reused.
            mBinding.targetsDetailsRv.layoutManager =
                LinearLayoutManager(mBinding.targetsDetailsRv.context, RecyclerView.VERTICAL, false)
            val space: Int = AppUtilsKt.dpToPx(12)
            // Reused holders keep their decorations, so without this check each rebind would add
            // another 12 dp gap between nested items.
            if (mBinding.targetsDetailsRv.itemDecorationCount == 0) {
                mBinding.targetsDetailsRv.addItemDecoration(VerticalLinearItemDecorationV2(space))
            }
            // The adapter is attached last, after the layout manager and decoration are in place.
            mBinding.targetsDetailsRv.adapter = targetDataListAdapter
        }

    }

}
