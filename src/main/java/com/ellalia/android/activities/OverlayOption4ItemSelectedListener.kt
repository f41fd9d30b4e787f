/*
 * Keeps the fragment's mSelectedItem4 slot, the fourth option's text field and the fourth preview
 * image group in line with the fourth spinner. The logic mirrors the third option's listener with
 * the indices shifted. The edge entries and onNothingSelected clear the slot. A type already held
 * by slot 2, 3 or 1 is refused with a toast and a reset to entry 0. Any other pick is stored and
 * drives the field's hint, the image padding and the icon.
 */
package com.ellalia.android.activities

import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.ellalia.android.R
import com.ellalia.android.data.SocialMediaDetail
import com.ellalia.android.databinding.FragmentOverlayEditBinding
import com.ellalia.android.utils.showToast

/**
 * Writes only mSelectedItem4 and reads the other three slots, so the four listeners together keep
 * each type in at most one slot.
 */
class OverlayOption4ItemSelectedListener(
    private val binding: FragmentOverlayEditBinding,
    private val fragment: OverlayEditFragment
) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The first and last entries are not real options: clear and disable the field
        if (position == 0 || position == fragment.mDrawableList.size - 1) {
            // Clearing the slot makes its type selectable again in the other option spinners.
            fragment.mSelectedItem4 = null
            binding.editOverlayLayout.image4.setImageDrawable(null)
            binding.editOverlayLayout.viewGroup4.visibility = View.GONE
            binding.overlayOption4EditText.inputType = InputType.TYPE_NULL
            binding.overlayOption4EditText.isEnabled = false
            return
        }

        // The spinner position is used as an index into mDrawableList, so both must list entries
        // in the same order.
        val item = fragment.mDrawableList[position]

        // Reject a type that is already chosen in one of the other options
        if (item.type != null && (item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem2?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            )
            || item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem3?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            )
            || item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem1?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            ))
        ) {
            // The comparison strips every space, trims and ignores case, so "Phone Pe" collides
            // with "PhonePe". Null slots never match. Slot 4 is not yet overwritten here.
            fragment.context?.showToast("You have already selected this option!")
            // Resetting to entry 0 triggers onItemSelected again when the selection changes, and
            // that pass clears slot 4.
            binding.overlayOption4Spinner.setSelection(0)
            return
        }

        binding.overlayOption4EditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.overlayOption4EditText.isEnabled = true
        fragment.mSelectedItem4 = fragment.mDrawableList[position]
        // The match is exact and case-sensitive, so a type differing only in case or spacing falls
        // through to "Option 4".
        binding.overlayOption4InputLayout.hint = when (fragment.mSelectedItem4?.type
        ) {
            "Facebook" -> {
                "Facebook Username"
            }
            "WhatsApp" -> {
                "Mobile Number"
            }
            "Instagram" -> {
                "Instagram Username"
            }
            "Discord" -> {
                "Discord Username"
            }
            "Time" -> {
                "Streaming Time"
            }
            "Google Pay" -> {
                "Google Pay UPI Id"
            }
            "PhonePe" -> {
                "PhonePe UPI Id"
            }
            "Paytm" -> {
                "Paytm Number"
            }
            "Mobile" -> {
                "Mobile number"
            }
            else -> {
                "Option 4"
            }
        }
        fragment.setImagePadding(binding.editOverlayLayout.image4, fragment.mSelectedItem4)

        // A missing or foreign tag gives null and leaves the image untouched. An id of 0 or below
        // returns early and skips the visibility update.
        val imageId = (view?.tag as? SocialMediaDetail)?.imageId
        if (imageId != null) {
            if (imageId <= 0) {
                return
            }
            binding.editOverlayLayout.image4.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white_text_color
                    )
                )
            binding.editOverlayLayout.image4.setImageResource(imageId)
        }

        // The check is true for null or empty text, so viewGroup4 is visible only when the field
        // already has content.
        if (binding.overlayOption4EditText.text?.isEmpty() != false) {
            binding.editOverlayLayout.viewGroup4.visibility = View.GONE
        } else {
            binding.editOverlayLayout.viewGroup4.visibility = View.VISIBLE
        }
    }

    /**
     * Does the same reset as the edge-entry branch, so slot 4 no longer blocks its type elsewhere.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.mSelectedItem4 = null
        binding.editOverlayLayout.viewGroup4.visibility = View.GONE
        binding.overlayOption4EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption4EditText.isEnabled = false
        binding.editOverlayLayout.image4.setImageDrawable(null)
    }

}
