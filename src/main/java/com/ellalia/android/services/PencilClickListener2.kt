package com.ellalia.android.services

import android.view.View
import com.ellalia.android.databinding.DrawingViewLayoutBinding

internal class PencilClickListener2(
    val binding: DrawingViewLayoutBinding, val owner: ChatHeadServiceV2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same call as PencilClickListener1, so either pencil listener gives the same result.
        owner.onPencilClicked(
            binding.drawingView, binding.pencilBtn, binding.eraserBtn
        )
    }

}
