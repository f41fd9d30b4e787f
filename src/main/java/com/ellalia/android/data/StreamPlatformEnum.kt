/*
 * Lists the supported stream platforms; names() returns their display names in declaration order.
 */
package com.ellalia.android.data

enum class StreamPlatformEnum(var platformName: String) {
    RHEO("Rheo"),
    Custom("Custom");

    companion object {
        fun names(): List<String> {
            return values().map {
                it.platformName
            }
        }
    }
}
