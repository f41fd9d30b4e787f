/*
 * Handles picks in the overlay editor's fourth-from-last-but-one spinner, the third option,
 * keeping the fragment's mSelectedItem3 slot, the option's text field and the third image group of
 * the preview in step. Each pick is looked up in fragment.mDrawableList by position. The first and
 * last entries clear the slot, and a type already held by slot 1, 2 or 4 is refused with the
 * spinner sent back to entry 0. Any other pick is stored, enables the field, sets its hint and
 * loads the icon from the row view's tag.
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
 * Shares state with the other option listeners through the fragment's mSelectedItem fields: it
 * reads slots 1, 2 and 4 and writes only slot 3.
 */
class OverlayOption3ItemSelectedListener(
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
            // Nulling the slot frees this type for the other listeners, whose duplicate checks
            // read mSelectedItem3.
            fragment.mSelectedItem3 = null
            binding.editOverlayLayout.image3.setImageDrawable(null)
            binding.editOverlayLayout.viewGroup3.visibility = View.GONE
            binding.overlayOption3EditText.inputType = InputType.TYPE_NULL
            binding.overlayOption3EditText.isEnabled = false
            return
        }

        // position is used directly as an index into mDrawableList, so the spinner's entries and
        // this list must share one order.
        val item = fragment.mDrawableList[position]

        // Reject a type that is already chosen in one of the other options
        if (item.type != null && (item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem1?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            )
            || item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem2?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            )
            || item.type?.replace(" ", "")?.trim().equals(
                fragment.mSelectedItem4?.type?.replace(
                    " ",
                    ""
                )?.trim(), ignoreCase = true
            ))
        ) {
            // Types match after all spaces are removed, the result is trimmed and case is ignored,
            // so "Google Pay" and "googlepay" clash. A slot holding null never matches.
            // mSelectedItem3 still keeps its earlier value at this point.
            fragment.context?.showToast("You have already selected this option!")
            // When this changes the selection, onItemSelected runs again with position 0 and takes
            // the clearing branch.
            binding.overlayOption3Spinner.setSelection(0)
            return
        }

        binding.overlayOption3EditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.overlayOption3EditText.isEnabled = true
        // The slot is stored first because the hint below reads it back.
        fragment.mSelectedItem3 = fragment.mDrawableList[position]
        // Unlike the duplicate check, this match is exact and case-sensitive, so "facebook" gets
        // "Option 3".
        binding.overlayOption3InputLayout.hint = when (fragment.mSelectedItem3?.type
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
                "Option 3"
            }
        }
        fragment.setImagePadding(binding.editOverlayLayout.image3, fragment.mSelectedItem3)

        // If the tag is not a SocialMediaDetail, imageId is null, the image is left as it was, and
        // only the visibility step runs. A non-positive id returns before that step.
        val imageId = (view?.tag as? SocialMediaDetail)?.imageId
        if (imageId != null) {
            if (imageId <= 0) {
                return
            }
            binding.editOverlayLayout.image3.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white_text_color
                    )
                )
            binding.editOverlayLayout.image3.setImageResource(imageId)
        }

        // isEmpty() != false holds for both null and empty text, so the group shows only when the
        // field already has text.
        if (binding.overlayOption3EditText.text?.isEmpty() != false) {
            binding.editOverlayLayout.viewGroup3.visibility = View.GONE
        } else {
            binding.editOverlayLayout.viewGroup3.visibility = View.VISIBLE
        }
    }

    /**
     * Does the same reset as the edge-entry branch, so slot 3's type stops counting as taken.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.mSelectedItem3 = null
        binding.overlayOption3EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption3EditText.isEnabled = false
        binding.editOverlayLayout.viewGroup3.visibility = View.GONE
        binding.editOverlayLayout.image3.setImageDrawable(null)
    }

}
