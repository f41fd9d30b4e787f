/*
 * Wraps the JSON "data" array of Achievements, starting as an empty mutable list.
 */
package com.ellalia.android.model.rank

import com.google.gson.annotations.SerializedName

data class AchievementsResponse(
    @SerializedName("data") val achievements: MutableList<Achievements> = mutableListOf()
)
