/*
 * Two states: sound muted or not muted.
 */
package com.ellalia.android.adapters

enum class VolumeState {
    Muted,
    UnMuted
}
