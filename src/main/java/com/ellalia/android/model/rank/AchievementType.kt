/*
 * Two singleton achievement kinds whose toString gives "0" for Level and "1" for Bonus.
 */
package com.ellalia.android.model.rank

sealed class AchievementType {
    object Level : AchievementType() {
        override fun toString(): String {
            return "0"
        }
    }

    object Bonus : AchievementType() {
        override fun toString(): String {
            return "1"
        }
    }
}
