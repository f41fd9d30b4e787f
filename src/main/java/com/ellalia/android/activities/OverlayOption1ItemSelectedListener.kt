/*
 * Drives the first overlay option spinner, keeping the fragment's mSelectedItem1 slot in step with
 * the chosen entry, along with the first preview image, its view group and the option text field.
 * Each pick is screened first. The first and last list positions clear the slot, and a type
 * already held by slots 2 to 4 is refused with a toast. An accepted pick enables typing, stores
 * the item on the fragment, sets a matching hint and shows the icon taken from the tag that the
 * spinner adapter put on the row view. The other option listeners compare against mSelectedItem1,
 * so it must be null whenever no valid entry is chosen.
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

class OverlayOption1ItemSelectedListener(
    private val binding: FragmentOverlayEditBinding,
    private val fragment: OverlayEditFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        if (position == 0)
            return resetOption()

        // The last entry of mDrawableList is treated like the first. For a list of 6 entries,
        // positions 0 and 5 both clear the slot.
        if (fragment.mDrawableList.size - 1 == position) {
            return resetOption()
        }

        // Spaces are removed and the equals calls below ignore case, so "Google Pay" and
        // "googlepay" count as the same type. A null type skips the duplicate check entirely.
        val selectedType = fragment.mDrawableList[position].type?.replace(" ", "")?.trim()


        selectedType?.let {
            if (it.equals(fragment.mSelectedItem2?.type?.replace(" ", "")?.trim(), true)
                || it.equals(fragment.mSelectedItem3?.type?.replace(" ", "")?.trim(), true)
                || it.equals(fragment.mSelectedItem4?.type?.replace(" ", "")?.trim(), true)) {
                fragment.context?.showToast("You have already selected this option!")
                // Moving the spinner back to position 0 makes it report that pick as well, which
                // runs resetOption and leaves the slot null.
                return binding.overlayOption1Spinner.setSelection(0)
            }
        }

        binding.overlayOption1EditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.overlayOption1EditText.isEnabled = true

        fragment.mSelectedItem1 = fragment.mDrawableList[position]
        // The match is exact and keeps spaces, so a type like "GooglePay" falls to the generic
        // hint.
        binding.overlayOption1InputLayout.hint = when (fragment.mSelectedItem1?.type) {
            "Instagram" -> "Instagram Username"
            "Facebook" -> "Facebook Username"
            "Discord" -> "Discord Username"
            "WhatsApp" -> "Mobile Number"
            "Paytm" -> "Paytm Number"
            "Mobile" -> "Mobile number"
            "Google Pay" -> "Google Pay UPI Id"
            "PhonePe" -> "PhonePe UPI Id"
            "Time" -> "Streaming Time"
            else -> "Option 1"
        }

        fragment.setImagePadding(binding.editOverlayLayout.image1, fragment.mSelectedItem1)
        (view?.tag as? SocialMediaDetail)?.imageId?.let {
            if (it <= 0) return
            binding.editOverlayLayout.apply {
                image1.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(binding.root.context, R.color.white_text_color))
                image1.setImageResource(it)
            }
        }

        val text = binding.overlayOption1EditText.text
        if (text == null || text.isEmpty()) {
            binding.editOverlayLayout.viewGroup1.visibility = View.GONE
        } else {
            binding.editOverlayLayout.viewGroup1.visibility = View.VISIBLE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.mSelectedItem1 = null
        binding.editOverlayLayout.viewGroup1.visibility = View.GONE
        binding.overlayOption1EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption1EditText.isEnabled = false
        binding.editOverlayLayout.image1.setImageDrawable(null)
    }

    private fun resetOption() {
        fragment.mSelectedItem1 = null
        binding.editOverlayLayout.image1.setImageDrawable(null)
        binding.editOverlayLayout.viewGroup1.visibility = View.GONE
        binding.overlayOption1EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption1EditText.isEnabled = false
    }

}
