/*
 * Renders the social media entries for the option spinners as padded white TextViews, using one
 * routine for both the closed spinner and its dropdown. Each row carries its SocialMediaDetail as
 * the view tag, which the option listeners read to get the icon.
 */
package com.ellalia.android.activities

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ellalia.android.R
import com.ellalia.android.data.SocialMediaDetail
import com.ellalia.android.utils.AppUtilsKt

class SocialMediaSpinnerAdapter(private val editOverlayFragment: OverlayEditFragment,
    itemRes: Int, private val listOfSelection: List<SocialMediaDetail>, context: Context,
    objects: List<SocialMediaDetail>)
    : ArrayAdapter<SocialMediaDetail>(context, itemRes, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateView(position, convertView, parent)
    }

    @SuppressLint("SetTextI18n")
    private fun inflateView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when it is a TextView. Otherwise the row layout is
        // inflated without attaching it to the parent.
        val view = convertView as? TextView ?: LayoutInflater
            .from(parent.context)
            .inflate(R.layout.spinner_item_text_layout, parent, false) as TextView
        // The last item gets a larger bottom padding
        val paddingDp = if (listOfSelection.size - 1 == position) 12 else 6
        view.setPadding(AppUtilsKt.dpToPx(12), AppUtilsKt.dpToPx(6), AppUtilsKt.dpToPx(24), AppUtilsKt.dpToPx(paddingDp))
        view.setTextColor(ContextCompat.getColor(parent.context, R.color.white_text_color))
        view.text = listOfSelection[position].type
        // The tag must be set on every call, because a recycled view still holds the tag of its
        // previous row.
        view.tag = listOfSelection[position]

        return view
    }

}
