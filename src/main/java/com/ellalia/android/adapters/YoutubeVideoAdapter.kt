/*
 * A RecyclerView adapter that shows a list of YouTube video ids with one embedded player per item
 * and reports playback events to the host through two callbacks. onCreateViewHolder builds a
 * YouTubePlayerView and registers it with the given lifecycle. Each bind copies the adapter's
 * current callbacks into the holder, so a callback set later reaches a holder only on its next
 * bind. The holder initializes its player once and then cues ids. The shared firstVideoPlayed flag
 * lets the holder at position 0 start playing on ready while the flag is false; other holders only
 * cue.
 */
package com.ellalia.android.adapters

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.getPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar
import com.ellalia.android.R
import com.ellalia.android.utils.AppUtilsKt

class YoutubeVideoAdapter(
    private val lifeCycle: Lifecycle
) : RecyclerView.Adapter<YoutubeVideoAdapter.PlayerViewHolder>() {

    /**
     * Shared by every holder. It is set when the holder at position 0 auto-plays on ready, so
     * later ready events at position 0 only cue. It is internal, so other code in the module may
     * read or reset it.
     */
    internal var firstVideoPlayed = false

    inner class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set on every bind before initializePlayer runs, and read inside onReady, so the player
         * takes the id from the most recent bind.
         */
        lateinit var videoId: String
        var youtubePlayerView: YouTubePlayerView? = null
        var youtubePlayer: YouTubePlayer? = null
        /**
         * Replaced on each bind. The listener reads these fields when an event arrives, not when
         * it was created, so events follow the latest bind.
         */
        var onVideoCompleteListener: ((Int) -> Unit)? = null
        var videoTimerAction: ((Boolean) -> Unit)? = null

        fun onBind(
            item: String,
            onVideoCompleteListener: ((Int) -> Unit)? = null,
            videoTimerAction: ((Boolean) -> Unit)? = null
        ) {
            this.videoId = item
            this.onVideoCompleteListener = onVideoCompleteListener
            this.videoTimerAction = videoTimerAction
            initializePlayer()

            // Item width is sized from a 16:9 player fitted to the available screen height
            val w = AppUtilsKt.screenWidthInPx - ((AppUtilsKt.screenHeightInPx - (AppUtilsKt.dpToPx(12) * 2 + AppUtilsKt.statusBarHeight)) * 16) / 9
            // Example: width 2400, height 1080, dpToPx(12)=36, status bar 72 gives 1080-144=936
            // usable height and 936*16/9=1664. Then w=736, and the item width is 2400-736=1664,
            // which is the 16:9 player width.
            itemView.layoutParams = ViewGroup.LayoutParams((AppUtilsKt.screenWidthInPx - w).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * Both this and pauseVideo do nothing until onReady has stored the player, because
         * youtubePlayer is null before then.
         */
        fun playVideo() {
            youtubePlayer?.play()
        }

        fun pauseVideo() {
            youtubePlayer?.pause()
        }

        private fun initializePlayer() {
            // The player is created and initialized only on a holder's first bind. Later binds
            // swap videoId and the callbacks, which the listener reads at event time, and cue the
            // new video in the ready player.
            if (youtubePlayerView != null) {
                // If the view exists but onReady has not fired yet, youtubePlayer is null and
                // nothing is cued here. onReady later cues the current videoId.
                youtubePlayer?.cueVideo(videoId, 0f)
            } else {
                // The cast holds because onCreateViewHolder creates every item view as a
                // YouTubePlayerView.
                val playerView = itemView as YouTubePlayerView
                // Automatic initialization is off, so the view is set up only by the explicit
                // initialize call below with this listener.
                playerView.enableAutomaticInitialization = false
                playerView.enableBackgroundPlayback(false)

                playerView.getPlayerUiController().apply {
                    this.showFullscreenButton(false)
                    this.showBufferingProgress(true)
                    this.showDuration(true)
                    this.showCurrentTime(true)
                    this.showUi(true)
                    this.showSeekBar(true)
                    this.showCustomAction1(false)
                    this.showCustomAction2(false)
                }

                playerView.initialize(object : YouTubePlayerListener {
                    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                        when (state) {
                            // Only PLAYING and PAUSED drive the timer callback, with true and
                            // false. States such as buffering leave it unchanged.
                            PlayerState.PLAYING -> {
                                videoTimerAction?.invoke(true)
                            }
                            PlayerState.PAUSED -> {
                                videoTimerAction?.invoke(false)
                            }
                            PlayerState.ENDED -> {
                                // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder
                                // is no longer tied to an item, and the host receives that value.
                                onVideoCompleteListener?.invoke(adapterPosition)
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }

                    override fun onApiChange(youTubePlayer: YouTubePlayer) {
                        printLog("onApiChange  -->  $youTubePlayer")
                    }

                    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                        printLog("onCurrentSecond  -->  $second")
                    }

                    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                        printLog("onError  -->  ${error.name}")
                    }

                    override fun onPlaybackQualityChange(
                        youTubePlayer: YouTubePlayer,
                        playbackQuality: PlaybackQuality
                    ) {
                        printLog("onPlaybackQualityChange  -->  ${playbackQuality.name}")
                    }

                    override fun onPlaybackRateChange(
                        youTubePlayer: YouTubePlayer,
                        playbackRate: PlaybackRate
                    ) {
                        printLog("onPlaybackRateChange  -->  ${playbackRate.name}")
                    }

                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // The first ready player is stored and gets the seek bar listener once. If
                        // onReady fires again, the stored player is kept.
                        if (this@PlayerViewHolder.youtubePlayer == null) {
                            val seekBar = YouTubePlayerSeekBar(itemView.context)
                            seekBar.setColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                            youTubePlayer.addListener(seekBar)

                            this@PlayerViewHolder.youtubePlayer = youTubePlayer
                        }

                        // Example: on the first load, the holder at position 0 becomes ready with
                        // the flag false, so it sets the flag and loadVideo starts playback. The
                        // holder at position 1 becomes ready and only cues, shown paused at 0
                        // seconds.
                        if (adapterPosition == 0 && !firstVideoPlayed) {
                            firstVideoPlayed = true
                            this@PlayerViewHolder.youtubePlayer?.loadVideo(videoId, 0f)
                        }
                        else {
                            this@PlayerViewHolder.youtubePlayer?.cueVideo(videoId, 0f)
                        }
                    }
                    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                        printLog("onVideoDuration  --> $duration")
                    }

                    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                        printLog("onVideoId  -->  $videoId")
                    }

                    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
                        printLog("onVideoLoadedFraction  -->  $loadedFraction")
                    }
                })
                youtubePlayerView = playerView
            }
        }

        internal fun printLog(message: String) {
            // All listener traces are logged at error level under the PlayerViewHolder tag.
            Log.e(TAG, message)
        }

        private val TAG = "PlayerViewHolder"
    }

    private var onVideoCompleteListener: ((Int) -> Unit)? = null
    private var videoTimerAction: ((Boolean) -> Unit)? = null

    /**
     * list returns this same ArrayList typed as a read-only List, so callers see later submitList
     * changes.
     */
    private val items: ArrayList<String> = ArrayList()

    val list: List<String>
        get() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val view = YouTubePlayerView(parent.context)
        // Each new view observes the adapter's lifecycle, so the player view receives the host's
        // lifecycle events.
        lifeCycle.addObserver(view)
        return PlayerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.onBind(
            item = items[position],
            onVideoCompleteListener = onVideoCompleteListener,
            videoTimerAction = videoTimerAction
        )
    }

    override fun getItemCount(): Int = items.size

    fun setOnVideoCompleteListener(listener: ((Int) -> Unit)? = null) {
        onVideoCompleteListener = listener
    }
    fun setVideoTimerAction(action: ((Boolean) -> Unit)? = null) {
        videoTimerAction = action
    }

    /**
     * Replaces every item and rebinds the visible holders, which cue their new ids. An empty list
     * leaves no items.
     */
    fun submitList(videoList: List<String>) {
        items.clear()
        items.addAll(videoList)
        notifyDataSetChanged()
    }
}
