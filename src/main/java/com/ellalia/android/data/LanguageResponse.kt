/*
 * Holds a list of LanguageObject tutorials, which is empty when none are given.
 */
package com.ellalia.android.data

import com.ellalia.android.model.nps.LanguageObject

data class LanguageResponse(
    val tutorials:List<LanguageObject> = emptyList()
)
