/*
 * Click handler for color button 1 that gives the owner the drawing view, all five color buttons
 * and draw_on_screen_color_1, resolved through the root view's context.
 */
package com.ellalia.android.services

import android.view.View
import androidx.core.content.ContextCompat
import com.ellalia.android.R
import com.ellalia.android.databinding.DrawingViewLayoutBinding

class ColorClickListener1(
    val binding: DrawingViewLayoutBinding,
    val owner: ChatHeadServiceV2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked button goes first and the other four follow in ascending order.
        owner.onColorSelected(
            binding.drawingView,
            binding.colorBtn1,
            binding.colorBtn2,
            binding.colorBtn3,
            binding.colorBtn4,
            binding.colorBtn5,
            ContextCompat.getColor(binding.root.context, R.color.draw_on_screen_color_1)
        )
    }

}
