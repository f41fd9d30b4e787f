package com.ellalia.android.utils

import android.content.res.Resources
import android.graphics.Bitmap
import com.ellalia.android.app.RheoApplication
import java.io.File

/**
 * Screen sizes and files, for code that has no Context at hand.
 */
object AppUtilsKt {

    val screenWidthInPx: Float
        get() = Resources.getSystem().displayMetrics.widthPixels.toFloat()

    val screenHeightInPx: Float
        get() = Resources.getSystem().displayMetrics.heightPixels.toFloat()

    val statusBarHeight: Int
        get() {
            val id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
        }

    fun dpToPx(dp: Int): Int = dp.pixel

    /**
     * The file of that name in dir, which is made if missing; null if it cannot be made.
     */
    fun getInternalMediaFile(dir: File, fileName: String): File? {
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, fileName)
    }

    /**
     * Writes the bitmap into the app's files; null if that fails.
     */
    fun getFileFromBitmap(bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): File? {
        val context = RheoApplication.getNonUiContext() ?: return null
        return bitmap.getFile(context, fileName, format)
    }
}
