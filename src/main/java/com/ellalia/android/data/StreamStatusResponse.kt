/*
 * Wraps the stream statistics found under the JSON "data" key.
 */
package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

data class StreamStatusResponse(
    @SerializedName("data") val streamStatus: StreamStatus
)
