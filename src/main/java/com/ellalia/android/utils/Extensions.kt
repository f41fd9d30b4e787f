/*
 * Kotlin extension helpers for Android screens: Glide image loading, dp and pixel conversion,
 * alert, time picker and toast helpers, listeners that mirror an EditText or Spinner into other
 * views, writing a view or bitmap to a file, an in-place quicksort driven by an index predicate,
 * and opening links. The functions keep no shared state of their own. The conversions read the
 * system display density. The time picker, toast offset and file helpers also read values from
 * AppUtilsKt.
 */
package com.ellalia.android.utils

import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.util.Predicate
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ellalia.android.R
import com.ellalia.android.data.SocialMediaDetail

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Glide loads the url into this view and shows the placeholder while loading. It asks for RGB_565
 * decoding, which stores 2 bytes per pixel with no alpha channel.
 */
fun ImageView.loadImage(url: String) {
    Glide.with(this)
        .load(url)
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.drawable.image_placeholder)
        .into(this)
}

/**
 * Returns null for an empty list instead of throwing. With a nullable T, a null result can also
 * mean the last element is null.
 */
fun <T> List<T>.lastItem(): T? = if (isNotEmpty()) {
    get((size - 1))
} else null

// Removes, in place, every element that matches the condition.
fun <T> MutableList<T>.filterList(condition: Predicate<T>): MutableList<T> {
    // After removeAt(i) the next element shifts into index i, so i-- cancels the ++i and the same
    // index is tested again. Removing 2 from [1,2,2,3] drops index 1 twice and keeps [1,3]. The
    // same list is returned for chaining.
    var i = 0
    while (i < size) {
        val element = this[i]
        if (condition.test(element)) {
            removeAt(i)
            i--
        }
        ++i
    }
    return this
}

/**
 * Converts dp to pixels with the system density, rounding to the nearest pixel. For example, 10 at
 * density 2.75 gives 27.5, which rounds to 28.
 */
val Int.pixel: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Float.pixel: Float
    get() = this * Resources.getSystem().displayMetrics.density

// The JVM names keep these apart from the getters of Int.pixel and Float.pixel.
@JvmName("dpToPixel")
fun getPixel(dp: Int): Int = dp.pixel

/**
 * The Float overload keeps the fraction and does no rounding.
 */
@JvmName("dpToPixel")
fun getPixel(dp: Float): Float = dp.pixel

/**
 * Divides pixels by the density, the inverse of pixel. For example, 28 at density 2.75 gives
 * 10.18, which rounds to 10.
 */
val Int.densityPixel: Int
    get() = (this / Resources.getSystem().displayMetrics.density).roundToInt()

val Float.densityPixel: Float
    get() = (this / Resources.getSystem().displayMetrics.density)

/**
 * Both buttons are always shown, labelled "Yes" and "No" unless text is given. Each button runs
 * its listener and then dismisses the dialog. That dismissal also triggers dismissListener, so it
 * runs after either button listener.
 */
fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveButtonText: String? = null,
    cancelable: Boolean = true,
    negativeButtonText: String? = null,
    positiveButtonListener: (() -> Unit)? = null,
    negativeButtonListener: (() -> Unit)? = null,
    dismissListener: (() -> Unit)? = null
) {
    val alertDialogBuilder = AlertDialog.Builder(
        this,
        R.style.AlertDialogDarkBackgroundStyle
    )

    title?.run {
        alertDialogBuilder.setTitle(this)
    }
    message?.run {
        alertDialogBuilder.setMessage(this)
    }

    alertDialogBuilder.setPositiveButton(positiveButtonText ?: "Yes") { dialog, _ ->
        positiveButtonListener?.invoke()
        dialog?.dismiss()
    }

    alertDialogBuilder.setNegativeButton(negativeButtonText ?: "No") { dialog, _ ->
        negativeButtonListener?.invoke()
        dialog?.dismiss()
    }

    alertDialogBuilder.setOnDismissListener {
        dismissListener?.invoke()
        it.dismiss()
    }
    // With cancelable false, back presses and taps outside the dialog do not close it, so only the
    // buttons can.
    alertDialogBuilder.setCancelable(cancelable)
    alertDialogBuilder.create().show()
}

fun Context.showTimePickerDialog(
    title: String? = null,
    listener: (() -> Unit)? = null,
    dismissListener: (() -> Unit)? = null,
    onTimeSet: ((hour: Int, minute: Int) -> Unit)? = null
) {
    // The picker opens at the current hour and minute in 12-hour mode, because the last
    // constructor argument is false.
    val currentTime = Calendar.getInstance()
    val hour = currentTime.get(Calendar.HOUR_OF_DAY)
    val minute = currentTime.get(Calendar.MINUTE)

    val timePickerDialogListener: TimePickerDialog.OnTimeSetListener =
        TimePickerDialog.OnTimeSetListener { _, hourGot, minuteGot ->
            onTimeSet?.invoke(hourGot, minuteGot)
        }

    val timePickerDialog = TimePickerDialog(
        this,
        R.style.TimePickerTheme,
        timePickerDialogListener,
        hour, minute, false
    )

    // A given title replaces the default header with a centred, 16sp, white-on-primary TextView.
    title?.run {
        val titleTextView = TextView(this@showTimePickerDialog)
        titleTextView.layoutParams =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        titleTextView.gravity = Gravity.CENTER_HORIZONTAL
        titleTextView.textSize = 16f
        titleTextView.setTextColor(
            ContextCompat.getColor(
                this@showTimePickerDialog,
                R.color.white
            )
        )
        titleTextView.setBackgroundColor(
            ContextCompat.getColor(
                this@showTimePickerDialog,
                R.color.colorPrimary
            )
        )
        titleTextView.text = this
        timePickerDialog.setCustomTitle(titleTextView)
    }
    // Sizes the window to half the screen width and half the screen height reported by AppUtilsKt.
    timePickerDialog.window?.setLayout(
        (AppUtilsKt.screenWidthInPx / 2).toInt(),
        (AppUtilsKt.screenHeightInPx / 2).toInt()
    )
    // Cancelling a dialog also dismisses it, so when both callbacks are set, a cancel runs
    // listener and then dismissListener.
    listener?.run {
        timePickerDialog.setOnCancelListener {
            it.dismiss()
            invoke()
        }
    }
    dismissListener?.run {
        timePickerDialog.setOnDismissListener {
            it.dismiss()
            invoke()
        }
    }

    timePickerDialog.show()
}

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}


fun Context.showToast(resId: Int) {
    Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show()
}

/**
 * Shows the toast centred at the bottom, raised by 60dp converted through AppUtilsKt.dpToPx.
 */
fun Context.showCustomPositionToast(text: String) {
    val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
    toast.setGravity(
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0, AppUtilsKt.dpToPx(60)
    )
    toast.show()
}

fun EditText.updateViewOnTextChange(textView: TextView?, view: View?) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on every edit and only looks at the last 30 characters. If a long URL pushes its
        // prefix out of that window, nothing is stripped.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The last 30 characters, or the whole text when it is shorter.
            var finalText = s?.subSequence((s.length - 30).coerceAtLeast(0), s.length)?.toString().orEmpty()
            // Keep only the part after a known social profile prefix
            if (finalText.contains("fb.com/")) {
                finalText = finalText.substring(finalText.indexOf("fb.com/") + 7)
            } else if (finalText.contains("facebook.com/")) {
                finalText = finalText.substring(finalText.indexOf("facebook.com/") + 13)
            } else if (finalText.contains("instagram.com/")) {
                finalText = finalText.substring(finalText.indexOf("instagram.com/") + 14)
            }
            Log.i("EditText", "final text - $finalText")
            textView?.text = finalText
            // The companion view is hidden whenever nothing remains to show.
            view?.visibility = if (finalText.isEmpty()) View.GONE else View.VISIBLE
        }

    })
}

fun Spinner.updateImageOnItemSelection(imageView: ImageView?) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 counts as no choice, so the image is cleared and hidden.
            if (position == 0) {
                imageView?.setImageDrawable(null)
                imageView?.visibility = View.GONE
                return
            }
            // The selected row's view must carry a SocialMediaDetail tag with a positive imageId.
            // If it does not, the image is left as it was.
            val socialMediaDetail = view?.tag as? SocialMediaDetail ?: return
            val imageId = socialMediaDetail.imageId ?: return
            if (imageId <= 0) return
            imageView?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_text_color))
            imageView?.setImageResource(imageId)
            imageView?.isVisible = true
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            imageView?.setImageDrawable(null)
            imageView?.isVisible = false
        }

    }
}

/**
 * The default name includes the current time in milliseconds, so each call writes a new file.
 * drawToBitmap is outside the try, so its failure for a view not yet laid out is not caught.
 */
fun View.getPreview(
    fileName: String = "${System.currentTimeMillis()}_profile.jpg",
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
): File? {
    val bitmap = drawToBitmap()
    val outputFile: File? =
        AppUtilsKt.getInternalMediaFile(context.filesDir, fileName)
    try {
        val outStream = FileOutputStream(outputFile)
        // Writes at quality 100. PNG ignores the quality value. Any failure while writing returns
        // null.
        bitmap.compress(format, 100, outStream)
        outStream.flush()
        outStream.close()
        return outputFile
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Does the same as getPreview for an existing bitmap under the given name.
 */
fun Bitmap.getFile(context: Context, fileName: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File? {
    val outputFile: File? = AppUtilsKt.getInternalMediaFile(context.filesDir, fileName)
    try {
        val outStream = FileOutputStream(outputFile)
        this.compress(format, 100, outStream)
        outStream.flush()
        outStream.close()
        return outputFile
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Turns on the view's drawing cache and returns it. The result can be null.
 */
fun View.getBitmap(): Bitmap? {
    this.isDrawingCacheEnabled =  true
    return this.drawingCache
}

/**
 * Sorts the inclusive range low..high in place. The comparator gets only an index and must say
 * whether the element there belongs before the pivot. The pivot stays at high during each
 * partition, so the comparator can compare against this[high].
 */
fun <T> MutableList<T>.quickSort(low: Int, high: Int, comparator: (position: Int) -> Boolean) {
    // Ranges with zero or one element end the recursion.
    if (low < high) {
        val pi: Int = partition(low, high, comparator)

        // The pivot is already at its final index pi, so both recursive calls leave it out.
        quickSort(low, pi - 1, comparator)
        quickSort(pi + 1, high, comparator)
    }
}

/**
 * Uses the Lomuto scheme: i marks the end of the prefix where comparator was true. For [3,1,2]
 * with the test list[j] < list[high], only j=1 passes. Swapping gives [1,3,2], then the pivot
 * swaps into index 1, giving [1,2,3] and a return value of 1.
 */
fun <T> MutableList<T>.partition(low: Int, high: Int, comparator: (position: Int) -> Boolean): Int {
    val pivot = high
    var i = (low - 1)
    for (j in low until high) if (comparator(j)) {
        i++
        val temp: T = get(j)
        set(j, get(i))
        set(i, temp)
    }


    val temp: T = get(pivot)
    i++
    set(pivot, get(i))
    set(i, temp)

    return i
}

/**
 * A null url does nothing.
 */
fun Context.openLink(url: String?, packageName: String? = null) {
    url ?: return
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The link is sent to the named app only when CommonUtils reports it installed. Otherwise
        // any handler may open it.
        if (!packageName.isNullOrEmpty() && CommonUtils.isAppInstalled(packageName)) {
            intent.setPackage(packageName)
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // On failure it retries once with a plain intent that has no package or flags, then shows
        // a toast if no app can handle the link.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e1: ActivityNotFoundException) {
            e1.printStackTrace()
            showToast("No Application found")
        }
    }
}
