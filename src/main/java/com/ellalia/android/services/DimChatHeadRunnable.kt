/*
 * Fades the collapsed chat head's utility button, stream status and unread count to the configured
 * widget opacity. It then animates the utility button's width from its current value to the
 * configured widget size. The update and end listeners share the button's layout params, the
 * binding and this runnable. When the root binding is null, nothing happens.
 */
package com.ellalia.android.services

import android.animation.ValueAnimator
import com.ellalia.android.utils.CommonUtils

class DimChatHeadRunnable(val service: ChatHeadServiceV2) : Runnable {
    override fun run() {
        service.mRootBinding?.let { serviceBinding ->
            val widgetButtonOpacity = CommonUtils.getWidgetButtonOpacity(service)
            serviceBinding.appUtilityButton.animate().alpha(widgetButtonOpacity).start()
            serviceBinding.streamStatusTextView.animate().alpha(widgetButtonOpacity).start()
            serviceBinding.unreadCommentCountClosedChatHead.animate()
                .alpha(widgetButtonOpacity).start()
            serviceBinding.appUtilityButton.layoutParams?.let { layoutParams ->
                val animation = ValueAnimator.ofFloat(
                    layoutParams.width.toFloat(),
                    CommonUtils.getWidgetButtonSize(service).toFloat()
                )
                animation.addUpdateListener(DimChatHeadUpdateListener(layoutParams, serviceBinding, this))
                animation.addListener(
                    DimChatHeadAnimatorListener(
                        layoutParams, serviceBinding, this
                    )
                )
                animation.start()
            }
            // Set whenever the root binding exists, even if the button had no layout params and no
            // width animation ran.
            service.isViewStateChanged = true
        }
    }
}
