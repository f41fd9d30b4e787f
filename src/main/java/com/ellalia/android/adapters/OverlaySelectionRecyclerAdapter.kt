/*
 * Shows overlay designs as preview cards, each with a background image and up to four
 * icon-and-value rows. submitList appends items, and onBind redraws a card by first hiding and
 * resetting all four rows, then filling them either with sample values or from the item's
 * socialMediaDetail by slot number. Tapping a card saves a PNG of its overlay into item.file,
 * calls onItemSelected, toggles selectedItem, stores the chosen design id through CommonUtils and
 * then rebinds every card. Because selectedItem is a single position, at most one card shows its
 * selected group at a time.
 */
package com.ellalia.android.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R
import com.ellalia.android.data.OverlaySelectionItem
import com.ellalia.android.databinding.ListItemOverlaySelectionBinding
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.getPreview
import java.util.Locale

class OverlaySelectionRecyclerAdapter : RecyclerView.Adapter<BindingBaseViewHolder>() {

    companion object {
        /**
         * The getter builds a new list of seven items on every read, so a caller can change the
         * returned list without affecting later reads. The entries d5 and d6 share the circle_blue
         * item background and differ only in their overlay background.
         */
        val DEFAULT_SELECTION_LIST: MutableList<OverlaySelectionItem>
            get() {
                val mOverlaySelectionList: MutableList<OverlaySelectionItem> = mutableListOf()
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.triangle_blue,
                        R.drawable.overlay_bg_1,
                        "d1"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.triangle_pink,
                        R.drawable.overlay_bg_2,
                        "d2"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.curved_square_purple,
                        R.drawable.overlay_bg_3,
                        "d3"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.curved_square_blue,
                        R.drawable.overlay_bg_4,
                        "d4"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.circle_blue,
                        R.drawable.overlay_bg_5,
                        "d5"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.circle_blue,
                        R.drawable.overlay_bg_6,
                        "d6"
                    )
                )
                mOverlaySelectionList.add(
                    OverlaySelectionItem(
                        R.drawable.triangle_green,
                        R.drawable.overlay_bg_7,
                        "d7"
                    )
                )
                return mOverlaySelectionList
            }
    }

    var onItemSelected: ((OverlaySelectionItem, Int) -> Unit)? = null
    var onEditItemSelected: ((OverlaySelectionItem, Int) -> Unit)? = null
    /**
     * Holds the adapter position of the selected card, not a design id, so it follows list order;
     * -1 means no card is selected.
     */
    var selectedItem = -1

    private var mList: MutableList<OverlaySelectionItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingBaseViewHolder {
        return ContentViewHolder(ListItemOverlaySelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: BindingBaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Adds to the current items instead of replacing them, so submitting the same seven-item list
     * twice shows 14 cards.
     */
    fun submitList(list: MutableList<OverlaySelectionItem>) {
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Compares designId ignoring case and refreshes only the first match. A null argument or a
     * null designId on the argument makes the safe-call chain yield null, which is not true, so
     * nothing is refreshed.
     */
    fun updateItem(mOverlaySelectionItem: OverlaySelectionItem?) {
        (0 until mList.size).forEach { index ->
            val designId = mList.get(index).designId
            if (mOverlaySelectionItem?.designId?.equals(designId, true) == true) {
                notifyItemChanged(index)
                return
            }
        }
    }

    inner class ContentViewHolder(
        val binding: ListItemOverlaySelectionBinding
    ) : BindingBaseViewHolder(binding) {
        override fun onBind(position: Int) {
            val item = mList[position]

            // initialize all item's
            binding.overlay.image1.setBackgroundResource(item.itemBackgroundId)
            binding.overlay.image2.setBackgroundResource(item.itemBackgroundId)
            binding.overlay.image3.setBackgroundResource(item.itemBackgroundId)
            binding.overlay.image4.setBackgroundResource(item.itemBackgroundId)

            // Holders are recycled, so padding left over from a previous item's shape is cleared
            // here; setImagePadding sets it again only for the rows that are shown.
            binding.overlay.image1.setPadding(0, 0, 0, 0)
            binding.overlay.image2.setPadding(0, 0, 0, 0)
            binding.overlay.image3.setPadding(0, 0, 0, 0)
            binding.overlay.image4.setPadding(0, 0, 0, 0)

            binding.overlay.overlayBackgroundImageView.setImageResource(item.backgroundId)

            // All four rows are hidden first so that a recycled holder does not keep showing a row
            // for a slot the current item has no entry for.
            binding.overlay.viewGroup1.visibility = View.GONE
            binding.overlay.viewGroup2.visibility = View.GONE
            binding.overlay.viewGroup3.visibility = View.GONE
            binding.overlay.viewGroup4.visibility = View.GONE

            // An item whose detail list is null or empty still gets a full preview with four
            // sample rows.
            if (item.socialMediaDetail.isNullOrEmpty()) {
                // placeholder preview values
                setImagePadding(binding.overlay.image1, item.itemBackgroundId, R.drawable.avd_instagram)
                binding.overlay.value1.text = "sampleoverlay"
                binding.overlay.viewGroup1.visibility = View.VISIBLE

                setImagePadding(binding.overlay.image2, item.itemBackgroundId, R.drawable.avd_whatsapp)
                binding.overlay.value2.text = "5550100199"
                binding.overlay.viewGroup2.visibility = View.VISIBLE

                setImagePadding(binding.overlay.image3, item.itemBackgroundId, R.drawable.avd_facebook)
                binding.overlay.value3.text = "samplechannel"
                binding.overlay.viewGroup3.visibility = View.VISIBLE

                setImagePadding(binding.overlay.image4, item.itemBackgroundId, R.drawable.ic_streaming_time_icon)
                binding.overlay.value4.text = "9 am to 11 am"
                binding.overlay.viewGroup4.visibility = View.VISIBLE
            } else {
                item.socialMediaDetail.let { socialMediaList ->
                    (0 until socialMediaList.size).forEach {
                        // Each entry is placed by its position field, not by its index in the
                        // list, so entries can arrive in any order. A position outside 1 to 4 is
                        // skipped, and when two entries share a slot the later one overwrites the
                        // earlier. A null imageId is passed on as 0.
                        when (socialMediaList[it].position) {
                            1 -> {
                                binding.overlay.value1.text = socialMediaList[it].value
                                binding.overlay.viewGroup1.visibility = View.VISIBLE
                                setImagePadding(binding.overlay.image1, item.itemBackgroundId, socialMediaList[it].imageId ?: 0)
                            }
                            2 -> {
                                binding.overlay.value2.text = socialMediaList[it].value
                                binding.overlay.viewGroup2.visibility = View.VISIBLE
                                setImagePadding(binding.overlay.image2, item.itemBackgroundId, socialMediaList[it].imageId ?: 0)
                            }
                            3 -> {
                                binding.overlay.value3.text = socialMediaList[it].value
                                binding.overlay.viewGroup3.visibility = View.VISIBLE
                                setImagePadding(binding.overlay.image3, item.itemBackgroundId, socialMediaList[it].imageId ?: 0)
                            }
                            4 -> {
                                binding.overlay.value4.text = socialMediaList[it].value
                                binding.overlay.viewGroup4.visibility = View.VISIBLE
                                setImagePadding(binding.overlay.image4, item.itemBackgroundId, socialMediaList[it].imageId ?: 0)
                            }
                        }
                    }
                }
            }

            // Every card is bound again after a tap, so this check is what hides the indicator on
            // the card that was selected before.
            if (selectedItem == position) {
                binding.selectedGroup.visibility = View.VISIBLE
            } else {
                binding.selectedGroup.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                // The overlay is rendered to a PNG whose name starts with the current time in
                // milliseconds. This runs before onItemSelected so the callback already sees the
                // new file.
                item.file = binding.overlay?.root?.getPreview("${System.currentTimeMillis()}_overlay.png", Bitmap.CompressFormat.PNG)

                onItemSelected?.invoke(item, position)

                // Tapping a different card selects it and stores its design id in lowercase.
                // designId!! throws if that id is null. Tapping the card that is already selected
                // clears the stored design and resets the position to -1.
                if (selectedItem != position) {
                    selectedItem = position
                    CommonUtils.setOverlayDesign(itemView.context, item.designId!!.lowercase(Locale.getDefault()))
                } else {
                    CommonUtils.setOverlayDesign(itemView.context, null)
                    selectedItem = -1
                }
                // A full rebind is needed because both the old and the new selected cards must
                // redraw their indicators.
                notifyDataSetChanged()
            }

            // The edit button only reports the item and its position; it does not change the
            // selection or the stored design.
            binding.editOverlayButton.setOnClickListener {
                onEditItemSelected?.invoke(item, position)
            }
        }

        /**
         * Triangle backgrounds get padding only on the sides: 2dp on the left and a right inset
         * that depends on the icon, which is 19dp for avd_mobile, 8dp for avd_gpay or avd_paytm
         * and 14dp for any other icon. Every other background gets even padding on all sides, 4dp
         * for avd_paytm or avd_gpay and 6dp otherwise. For example, circle_blue with avd_instagram
         * gets 6dp on each side, while triangle_pink with avd_whatsapp gets 2dp left, 14dp right
         * and none above or below. Values are converted to pixels by AppUtilsKt.dpToPx.
         */
        private fun setImagePadding(imageView: ImageView, itemBackgroundId: Int, imageId: Int) {
            var leftPad: Int
            var topPad: Int
            var rightPad: Int
            var bottomPad: Int
            if (itemBackgroundId == R.drawable.triangle_green || itemBackgroundId == R.drawable.triangle_pink || itemBackgroundId == R.drawable.triangle_blue) {
                leftPad = AppUtilsKt.dpToPx(2)
                topPad = 0
                rightPad = when (imageId) {
                    R.drawable.avd_mobile -> AppUtilsKt.dpToPx(19)
                    R.drawable.avd_gpay, R.drawable.avd_paytm -> AppUtilsKt.dpToPx(8)
                    else -> AppUtilsKt.dpToPx(14)
                }
                bottomPad = 0
            } else {
                val padding = when (imageId) {
                    R.drawable.avd_paytm, R.drawable.avd_gpay -> AppUtilsKt.dpToPx(4)
                    else -> AppUtilsKt.dpToPx(6)
                }
                topPad = padding
                leftPad = topPad
                rightPad = topPad
                bottomPad = topPad
            }
            imageView.setPadding(leftPad, topPad, rightPad, bottomPad)
            // The icon is set after the padding, so the padding applies to the new drawable.
            imageView.setImageResource(imageId)
        }
    }
}
