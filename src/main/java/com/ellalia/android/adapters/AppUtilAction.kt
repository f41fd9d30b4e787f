package com.ellalia.android.adapters

import androidx.annotation.DrawableRes
import com.ellalia.android.R

/**
 * The tools of the floating widget's menu, each with its icon.
 */
enum class AppUtilAction(@DrawableRes val iconId: Int) {
    Chat(R.drawable.ic_utility_chat),
    Call(R.drawable.ic_utility_call),
    Draw(R.drawable.ic_utility_draw),
    Control(R.drawable.ic_utility_control),
    Sound(R.drawable.ic_utility_sound)
}
