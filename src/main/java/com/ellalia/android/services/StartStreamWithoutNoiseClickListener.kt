/*
 * Click handler that starts a stream with no noise-capture countdown. It replaces the action
 * buttons with the setup title and shows the service's common stream views. It then asks the view
 * model for the live post and RTMP URL, using the current title, game id and image part. Finally
 * it broadcasts the start-game intent at once.
 */
package com.ellalia.android.services

import android.content.Intent
import android.view.View
import com.ellalia.android.utils.AppConstants
import com.ellalia.android.viewModel.RheoStreamViewModel
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody

class StartStreamWithoutNoiseClickListener(private val service: ChatHeadServiceV2, private val rheoStreamViewModel: RheoStreamViewModel, private val part: Ref.ObjectRef<MultipartBody.Part?>): View.OnClickListener {

    override fun onClick(view: View?) {
        service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView.text = "Setting up your stream"
        service.hideView(service.mTimerAnimationLayoutBinding.actionGroup) {
            service.showView(service.mTimerAnimationLayoutBinding.noiseFilterTitleTextView)
        }
        service.showCommonViewsForStream()
        rheoStreamViewModel.createLivePostAndGetRTMPURL(
            service.streamTitle ?: "",
            service.gameDetails?.id,
            part.element,
            service.isVideoCallingEnabled
        )
        service.sendBroadcast(Intent(AppConstants.START_GAME_INTENT_FILTER))
    }
}
