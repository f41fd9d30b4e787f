/*
 * Click handler that passes the drawing view, the pencil button and the eraser button to the
 * owning service's pencil handler.
 */
package com.ellalia.android.services

import android.view.View
import com.ellalia.android.databinding.DrawingViewLayoutBinding

internal class PencilClickListener(
    val binding: DrawingViewLayoutBinding,
    val owner: ChatHeadServiceV2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onPencilClicked(
            binding.drawingView, binding.pencilBtn, binding.eraserBtn
        )
    }
}
