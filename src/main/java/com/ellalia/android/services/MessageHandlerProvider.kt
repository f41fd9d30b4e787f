/*
 * Creates a new Handler bound to the main looper on each invocation.
 */
package com.ellalia.android.services

import android.os.Handler
import android.os.Looper

internal object MessageHandlerProvider : () -> Handler{
    override fun invoke() = Handler(Looper.getMainLooper())
}
