/*
 * Stand-in for YouTubePlayerView.getPlayerUiController() of android-youtube-player 10.x, which the
 * served 11.1.0 no longer has. The settings made on the returned object are kept and, once the
 * player is ready, handed on to 11.1.0's DefaultPlayerUiController, which then becomes the view's
 * player UI.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController

fun YouTubePlayerView.getPlayerUiController(): PlayerUiSettings {
    val settings = PlayerUiSettings()
    getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            val controller = DefaultPlayerUiController(this@getPlayerUiController, youTubePlayer)
            settings.applyTo(controller)
            setCustomPlayerUi(controller.rootView)
        }
    })
    return settings
}

/** The 10.x controller calls the app makes, kept until the player exists. */
class PlayerUiSettings internal constructor() {
    private val pending = ArrayList<(PlayerUiController) -> Unit>()

    internal fun applyTo(controller: PlayerUiController) = pending.forEach { it(controller) }

    private fun keep(setting: (PlayerUiController) -> Unit) = apply { pending.add(setting) }

    fun showUi(show: Boolean) = keep { it.showUi(show) }
    fun showFullscreenButton(show: Boolean) = keep { it.showFullscreenButton(show) }
    fun showBufferingProgress(show: Boolean) = keep { it.showBufferingProgress(show) }
    fun showDuration(show: Boolean) = keep { it.showDuration(show) }
    fun showCurrentTime(show: Boolean) = keep { it.showCurrentTime(show) }
    fun showSeekBar(show: Boolean) = keep { it.showSeekBar(show) }
    fun showCustomAction1(show: Boolean) = keep { it.showCustomAction1(show) }
    fun showCustomAction2(show: Boolean) = keep { it.showCustomAction2(show) }
}
