/*
 * Supplies a fresh default WindowManager.LayoutParams on each invocation.
 */
package com.ellalia.android.services

import android.view.WindowManager

internal object LayoutParamsProvider : () -> WindowManager.LayoutParams {
    override fun invoke() = WindowManager.LayoutParams()
}
