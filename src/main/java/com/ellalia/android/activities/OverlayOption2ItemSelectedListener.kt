/*
 * Mirrors the first option listener for the second spinner, with slot mSelectedItem2, image2 and
 * viewGroup2. Screened picks at the first or last position, or picks that repeat the type in slots
 * 1, 3 or 4, leave the slot cleared. Other picks enable the text field, store the item on the
 * fragment, set a hint and show the icon from the row view's tag. Clearing always nulls the slot,
 * removes the image, hides the group and disables input, so the other listeners' duplicate checks
 * no longer see this type.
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

class OverlayOption2ItemSelectedListener(
    private val binding: FragmentOverlayEditBinding,
    private val fragment: OverlayEditFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0)
            return resetOption()

        // For a list of 6 entries, position 5 is cleared just like position 0.
        if (fragment.mDrawableList.size - 1 == position) {
            return resetOption()
        }

        // A pick of "Google Pay" is stripped to "GooglePay" and then matches another slot holding
        // "googlepay" without regard to case.
        val selectedType = fragment.mDrawableList[position].type?.replace(" ", "")?.trim()

        selectedType?.let {
            if (it.equals(fragment.mSelectedItem1?.type?.replace(" ", "")?.trim(), true)
                || it.equals(fragment.mSelectedItem3?.type?.replace(" ", "")?.trim(), true)
                || it.equals(fragment.mSelectedItem4?.type?.replace(" ", "")?.trim(), true)) {
                fragment.context?.showToast("You have already selected this option!")
                // The spinner reports this return to position 0 as a new pick, which then goes
                // through the reset path.
                return binding.overlayOption2Spinner.setSelection(0)
            }
        }

        binding.overlayOption2EditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.overlayOption2EditText.isEnabled = true

        fragment.mSelectedItem2 = fragment.mDrawableList[position]
        binding.overlayOption2InputLayout.hint = when (fragment.mSelectedItem2?.type) {
            "Instagram" -> "Instagram Username"
            "Facebook" -> "Facebook Username"
            "Discord" -> "Discord Username"
            "WhatsApp" -> "Mobile Number"
            "Paytm" -> "Paytm Number"
            "Mobile" -> "Mobile number"
            "Google Pay" -> "Google Pay UPI Id"
            "PhonePe" -> "PhonePe UPI Id"
            "Time" -> "Streaming Time"
            else -> "Option 2"
        }

        fragment.setImagePadding(binding.editOverlayLayout.image2, fragment.mSelectedItem2)
        (view?.tag as? SocialMediaDetail)?.imageId?.let {
            // A non-positive id returns here, before the visibility step below runs.
            if (it <= 0) return
            binding.editOverlayLayout.apply {
                image2.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(binding.root.context, R.color.white_text_color))
                image2.setImageResource(it)
            }
        }

        // Text already typed is kept when the type changes, so the group stays visible if the
        // field is not empty.
        val text = binding.overlayOption2EditText.text
        if (text == null || text.isEmpty()) {
            binding.editOverlayLayout.viewGroup2.visibility = View.GONE
        } else {
            binding.editOverlayLayout.viewGroup2.visibility = View.VISIBLE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.mSelectedItem2 = null
        binding.overlayOption2EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption2EditText.isEnabled = false
        binding.editOverlayLayout.viewGroup2.visibility = View.GONE
        binding.editOverlayLayout.image2.setImageDrawable(null)
    }

    private fun resetOption() {
        fragment.mSelectedItem2 = null
        binding.editOverlayLayout.image2.setImageDrawable(null)
        binding.editOverlayLayout.viewGroup2.visibility = View.GONE
        binding.overlayOption2EditText.inputType = InputType.TYPE_NULL
        binding.overlayOption2EditText.isEnabled = false
    }
}
