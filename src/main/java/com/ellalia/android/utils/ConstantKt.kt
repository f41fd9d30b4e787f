/*
 * Holds the six fixed tip texts in a singleton object.
 */
package com.ellalia.android.utils

/**
 * Texts shown on the splash screen, one picked at random.
 */
object ConstantKt {
    /**
     * A read-only list, so a random pick needs an index from 0 to 5.
     */
    val TIPS_LIST = listOf(
        "Say hello to new viewers by name: they stay longer.",
        "Stream at the same time every day so your viewers know when to find you.",
        "Turn on the camera: viewers like to see who is playing.",
        "Give your stream a clear title with the game's name.",
        "Check your chat between rounds and answer questions.",
        "A stable Wi-Fi connection keeps your stream smooth."
    )
}
