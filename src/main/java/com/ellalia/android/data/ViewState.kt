package com.ellalia.android.data

/**
 * Where a screen's load stands.
 */
enum class ViewState {
    LOADING,
    SUCCESS,
    ERROR
}
