/*
 * Click handler that clears the bound drawing view's canvas and ignores which view was clicked.
 */
package com.ellalia.android.services

import android.view.View
import com.ellalia.android.databinding.DrawingViewLayoutBinding

class ClearCanvasClickListener(
    private val binding: DrawingViewLayoutBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.drawingView.clearCanvas()
    }

}
