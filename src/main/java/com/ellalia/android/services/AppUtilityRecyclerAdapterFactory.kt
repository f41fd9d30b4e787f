/*
 * Builds the row of utility icons for the chat-head service and decides which panel each tap
 * opens. Every selection first hides all panels and the drawing view, then shows only the one that
 * matches the tapped action. The icon list depends on the service's stream and video-call flags
 * when the adapter is created.
 */
package com.ellalia.android.services

import android.view.View

import com.ellalia.android.adapters.AppUtilAction
import com.ellalia.android.adapters.AppUtilityRecyclerAdapter
import com.ellalia.android.adapters.CoHostVideoCallRecyclerAdapter

class AppUtilityRecyclerAdapterFactory(
    private val service: ChatHeadServiceV2
) : Function0<AppUtilityRecyclerAdapter> {
    override fun invoke(): AppUtilityRecyclerAdapter {
        val adapter = AppUtilityRecyclerAdapter()
        adapter.setOnItemSelected { item: AppUtilAction ->
            service.mRootBinding?.chatContainer?.setVisibility(View.GONE)
            service.mRootBinding?.videoCallGroup?.setVisibility(View.GONE)
            service.mRootBinding?.emptyCallListTextView?.setVisibility(View.GONE)
            service.mRootBinding?.soundControlGroup?.setVisibility(View.GONE)
            service.removeDrawingView()
            if (item === AppUtilAction.Chat) {
                service.mRootBinding?.chatContainer?.setVisibility(View.VISIBLE)
            } else if (item === AppUtilAction.Call) {
                // Opening the call panel clears the pending call counts on both the icon and the
                // service.
                adapter.setVideoCallCount(0)
                service.setVideoActionCount(0)

                service.mRootBinding?.apply {
                    videoCallGroup.setVisibility(View.VISIBLE)

                    // The count is 0 when the call list has no adapter or a different adapter
                    // type, so the empty-list text shows in that case.
                    val count = (callRecyclerView.adapter as? CoHostVideoCallRecyclerAdapter)?.itemCount ?: 0
                    emptyCallListTextView.setVisibility(if (count == 0) View.VISIBLE else View.GONE)
                    // The list is fetched after the empty text is set, so the text reflects the
                    // list as it was before the fetch.
                    service.fetchVideoCallList()
                }
            } else if (item === AppUtilAction.Draw) {
                service.addDrawingView()
            } else if (item === AppUtilAction.Control) {
                service.addControllerToMaster()
            } else if (item == AppUtilAction.Sound) {
                service.mRootBinding?.soundControlGroup?.setVisibility(View.VISIBLE)
            }
        }
        adapter.setSelectedItem(0)
        // For example, a stream on Rheo with video calling enabled gives Chat, Call, Draw, Sound,
        // and any other stream gives only Draw and Sound.
        val items = ArrayList<AppUtilAction>()
        if (service.isStreamOnRheo) {
            items.add(AppUtilAction.Chat)

            if (service.isVideoCallingEnabled) {
                items.add(AppUtilAction.Call)
            }
        }
        items.add(AppUtilAction.Draw)
        items.add(AppUtilAction.Sound)
        adapter.submitList(items)
        return adapter
    }
}
