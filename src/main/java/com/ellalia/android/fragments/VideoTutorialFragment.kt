/*
 * Shows tutorial videos for several languages in a horizontally paging list, with a language
 * spinner and a skip button. onCreate reads the language list and the starting index from the
 * arguments. onViewCreated builds the spinner from those languages, and setAdapter fills the
 * RecyclerView with video ids taken from the chosen language's tutorial links. A PagerSnapHelper
 * subclass plays the fully visible item and pauses its neighbours, and a finished video scrolls
 * the list to the next one. The skip button is enabled either at once or after the hourGlass
 * countdown. Pressing it either returns RESULT_OK to the calling activity or starts
 * SplashActivity.
 */
package com.ellalia.android.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R
import com.ellalia.android.activities.OnBoardingScreen
import com.ellalia.android.activities.SplashActivity
import com.ellalia.android.adapters.YoutubeVideoAdapter
import com.ellalia.android.databinding.FragmentVideoTutorialBinding
import com.ellalia.android.model.nps.LanguageObject
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.hourglass.HourglassAsync
import com.ellalia.android.utils.recycleritemdecoration.YoutubeVideoItemDecoration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTutorialFragment : Fragment() {

    companion object {
        private const val TAG = "VideoTutorialFragment"
        private const val SKIP_BUTTON_VISIBILITY_DELAY_DURATION: Long = 30 //seconds
    }

    lateinit var viewDataBinding: FragmentVideoTutorialBinding
    private var videoList: MutableList<LanguageObject> = mutableListOf()
    /**
     * Set only by the video-complete listener, so it holds the index of the last finished video,
     * starting at 0. The skip button pauses the holder at this index.
     */
    var currentPlayingPosition: Int = 0
    var isFragmentAlive = true

    private var selectedLanguagePos: Int = 0

    /**
     * Counts down SKIP_BUTTON_VISIBILITY_DELAY_DURATION seconds, showing the remaining time
     * through the skip_in_text format on each tick. onViewCreated starts it only when the activity
     * was not opened with the language request action.
     */
    private val hourGlass = object :
        HourglassAsync(SKIP_BUTTON_VISIBILITY_DELAY_DURATION, TimeUnit.SECONDS) {
        override fun onTimerTick(remainingTime: Long) {
            viewDataBinding.skipButton.text =
                String.format(getString(R.string.skip_in_text), remainingTime)

        }

        override fun onTimerFinish() {
            // Views are touched only on the main dispatcher, and only while isFragmentAlive is
            // true. onDestroy clears that flag.
            CoroutineScope(Dispatchers.Main).launch {
                if (isFragmentAlive) {
                    enableSkipButton()
                }
            }
        }
    }

    /**
     * Reached either straight from onViewCreated or from the timer's finish callback. It enables
     * the button and gives it the "skip now" text and the blue background.
     */
    internal fun enableSkipButton() {
        viewDataBinding.skipButton.isEnabled = true
        viewDataBinding.skipButton.text = getString(R.string.skip_now)
        viewDataBinding.skipButton.setBackgroundResource(R.drawable.rounded_corner_blue_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no list, the fragment starts with an empty list instead of null.
        videoList =
            arguments?.getParcelableArrayList("tutorial_list") ?: mutableListOf()
        selectedLanguagePos = arguments?.getInt("selected_language_pos") as Int

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_video_tutorial, container, false)
        return viewDataBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity?.intent?.action == OnBoardingScreen.REQUEST_CODE_LANGUAGE_SCREEN.toString()) {
            viewDataBinding.skipButton.isEnabled = true
        }

        viewDataBinding.languageSpinner.adapter =
            ArrayAdapter(requireActivity(), R.layout.spinner_item_text_layout, getLanguageList().toTypedArray())
        // The selection is set before the listener is attached. The listener's first callback then
        // reports this same position, so the guard below skips rebuilding the adapter.
        viewDataBinding.languageSpinner.setSelection(selectedLanguagePos)
        viewDataBinding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Rebuilds the video list only when the language really changed; the position
                // indexes videoList directly.
                if (position != selectedLanguagePos) {
                    setAdapter(position)
                    selectedLanguagePos = position
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        viewDataBinding.playerRecyclerView.addItemDecoration(YoutubeVideoItemDecoration(AppUtilsKt.dpToPx(12)))

        setAdapter(selectedLanguagePos)

        object : PagerSnapHelper() {
            // The helper calls findSnapView when it picks a snap target, and this override also
            // drives playback there. Example: if item 2 of 5 is the last fully visible one, items
            // 1 and 3 are paused and 2 plays. When no item is fully visible, the position is -1,
            // so only item 0 is paused and nothing plays.
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                val view = super.findSnapView(layoutManager)
                val manager = layoutManager as? LinearLayoutManager
                if (manager != null) {
                    val lastPosition = manager.findLastCompletelyVisibleItemPosition()

                    if (lastPosition > 0) {
                        (viewDataBinding.playerRecyclerView.findViewHolderForAdapterPosition(lastPosition - 1) as? YoutubeVideoAdapter.PlayerViewHolder)?.pauseVideo()
                    }

                    if (lastPosition < manager.itemCount - 1) {
                        (viewDataBinding.playerRecyclerView.findViewHolderForAdapterPosition(lastPosition + 1) as? YoutubeVideoAdapter.PlayerViewHolder)?.pauseVideo()
                    }

                    if (lastPosition in 0..<manager.itemCount) {
                        (viewDataBinding.playerRecyclerView.findViewHolderForAdapterPosition(lastPosition) as? YoutubeVideoAdapter.PlayerViewHolder)?.playVideo()
                    }

                }
                return view
            }
        }.attachToRecyclerView(viewDataBinding.playerRecyclerView)


        viewDataBinding.skipButton.setOnClickListener {
            // If the adapter is missing, the limit becomes 0 and nothing is paused.
            if (currentPlayingPosition < ((viewDataBinding.playerRecyclerView.adapter) as? YoutubeVideoAdapter)?.itemCount ?: 0) {
                (viewDataBinding.playerRecyclerView.findViewHolderForAdapterPosition(currentPlayingPosition) as? YoutubeVideoAdapter.PlayerViewHolder)?.pauseVideo()
            }
            CommonUtils.setLanguageSelected(true)
            if (activity?.intent?.action == OnBoardingScreen.REQUEST_CODE_LANGUAGE_SCREEN.toString()) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                SplashActivity.startMeWithNew(activity)
            }
        }
        // A caller expecting a result may skip at once; an ordinary opening counts down first.
        if (activity?.intent?.action == OnBoardingScreen.REQUEST_CODE_LANGUAGE_SCREEN.toString()) {
            enableSkipButton()
        } else {
            hourGlass.startTimer()
        }
    }

    private fun setAdapter(selectedPosition: Int) {
        viewDataBinding.playerRecyclerView.apply {
            // A new adapter, tied to the fragment lifecycle, replaces the previous one on each
            // language change.
            val adapter = YoutubeVideoAdapter(lifecycle)
            adapter.setOnVideoCompleteListener {
                // Example with three videos: when video 1 ends, the position becomes 1 and the
                // list scrolls to 2. When video 2 ends, nothing scrolls.
                currentPlayingPosition = it

                if (it < adapter.list.size - 1) {
                    viewDataBinding.playerRecyclerView.smoothScrollToPosition(it + 1)
                }
            }
            adapter.setVideoTimerAction {
            }
            // The adapter gets the ids for the chosen language, not the LanguageObject itself.
            adapter.submitList(getSelectedVideoList(videoList[selectedPosition]))
            this.adapter = adapter
        }
    }

    /**
     * Returns one label per LanguageObject, in the same order, so a spinner position is also a
     * videoList index. A null language shows as an empty label.
     */
    private fun getLanguageList(): MutableList<String> {
        val list: MutableList<String> = mutableListOf()
        videoList.forEach {
            list.add(it.language ?: "")
        }
        return list
    }

    // For links with "http", keeps the last non-blank path segment; other links are kept as they are.
    private fun getSelectedVideoList(video: LanguageObject): MutableList<String> {
        val list = mutableListOf<String>()
        // Blank links are dropped, so the result can be shorter than the tutorial list.
        video.tutorial.forEach { tutorial ->
            if (tutorial.link.isNotBlank()) {
                if (tutorial.link.contains("http", true)) {
                    val pathArray = tutorial.link.split("/")
                    // Walking backwards skips the empty piece left by a trailing slash: a link
                    // ending in "/xyz/" keeps "xyz".
                    loop@ for (item in pathArray.reversed()) {
                        if (item.isNotBlank()) {
                            list.add(item)
                            break@loop
                        }
                    }
                } else {
                    list.add(tutorial.link)
                }
            }
        }
        return list
    }

    override fun onDestroy() {
        // The flag is cleared before super.onDestroy, so a finish callback that runs later leaves
        // the views alone.
        isFragmentAlive = false
        super.onDestroy()
    }


}
