/*
 * Shows a dialog for choosing the streaming platform from the names in StreamPlatformEnum.names():
 * the first name hides the RTMP URL and key fields, and the custom one needs both fields filled.
 * onCreate restores the saved platform and last URL, labels the two radio buttons from the same
 * list, and then attaches listeners. Choosing the first platform is saved as soon as its button is
 * checked. The custom choice is saved only when Submit passes validation, and then the URL and key
 * go to DisplayService. Both paths report the chosen name through onItemSelected.
 */
package com.ellalia.android.adapters

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import com.ellalia.android.R
import com.ellalia.android.app.RheoApplication
import com.ellalia.android.data.ResolutionEnum
import com.ellalia.android.data.StreamPlatformEnum
import com.ellalia.android.services.DisplayService
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.SharedPrefsUtils
import com.ellalia.android.utils.showToast

class StreamPlatformDialog : Dialog {

    /**
     * Receives the chosen platform name. For the first platform it can fire twice: once when its
     * radio button is checked and again on Submit.
     */
    var onItemSelected: ((String) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_stream_platform_dialog)
        val platforms = StreamPlatformEnum.names()

        val prefs = SharedPrefsUtils()

        // The saved name is matched by its position in the list. A name not in the list gives -1,
        // which leaves no button checked and the fields at their layout defaults. No listener is
        // attached yet, so checking a button here saves nothing and fires no callback.
        when (platforms.indexOf(CommonUtils.getStreamingPlatform())) {
            0 -> {
                findViewById<RadioButton>(R.id.platform_rheo_radio_button)?.apply {
                    isChecked = true
                }
                changeVisibilityForETFields(View.GONE)
            }

            1 -> {
                changeVisibilityForETFields(View.VISIBLE)
                findViewById<RadioButton>(R.id.platform_custom_radio_button)?.apply {
                    isChecked = true
                }
            }
        }

        val lastStreamedUrl = CommonUtils.getLastStreamedRtmpUrl(context)

        if (!lastStreamedUrl.isNullOrEmpty()) {
            findViewById<EditText>(R.id.rtmp_url_text_view)?.setText(lastStreamedUrl)
        }

        // Button labels are taken from the list by position, matching the indexes used in the when
        // above. A list with fewer than two names throws here.
        findViewById<RadioButton>(R.id.platform_rheo_radio_button)?.apply {
            text = platforms[0]
        }

        findViewById<RadioButton>(R.id.platform_custom_radio_button)?.apply {
            text = platforms[1]
        }

        findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            this.dismiss()
        }

        findViewById<View>(R.id.submit_button)?.setOnClickListener {

            when {

                // The custom option is tested first. An empty URL or key shows a toast and returns
                // before dismiss, so the dialog stays open for correction.
                findViewById<RadioButton>(R.id.platform_custom_radio_button)?.isChecked == true -> {
                    if (findViewById<EditText>(R.id.rtmp_url_text_view)?.text.isNullOrEmpty()) {
                        RheoApplication.getNonUiContext()!!.showToast("Please fill RTMP Url!")
                        return@setOnClickListener
                    }

                    if (findViewById<EditText>(R.id.rtmp_key_text_view)?.text.isNullOrEmpty()) {
                        RheoApplication.getNonUiContext()!!.showToast("Please fill RTMP Key!")
                        return@setOnClickListener
                    }

                    CommonUtils.setLastStreamedRtmpUrl(
                        context,
                        findViewById<EditText>(R.id.rtmp_url_text_view)?.text?.toString()
                    )

                    // The custom choice is stored under the same key that the radio listener
                    // writes, using the list's last name.
                    prefs.setStringPreference(
                        context,
                        context.getString(R.string.key_stream_platform),
                        platforms[platforms.size - 1]
                    )

                    DisplayService.setRtmpUrl(findViewById<EditText>(R.id.rtmp_url_text_view)?.text?.toString())

                    DisplayService.setRtmpKey(findViewById<EditText>(R.id.rtmp_key_text_view)?.text?.toString())


                    onItemSelected?.invoke(platforms[platforms.size - 1])
                }


                findViewById<RadioButton>(R.id.platform_rheo_radio_button)?.isChecked == true -> {
                    onItemSelected?.invoke(platforms[0])
                }
            }


            // Also reached when neither button is checked, which dismisses the dialog without
            // calling onItemSelected.
            this.dismiss()
        }

        // This is attached after the initial check above, so restoring the saved state triggers
        // nothing. Checking the first platform saves it at once, with no need for Submit.
        findViewById<RadioGroup>(R.id.radio_group)?.setOnCheckedChangeListener { radioGroup, checkedId ->

            when (checkedId) {
                R.id.platform_rheo_radio_button -> {
                    prefs.setStringPreference(
                        context,
                        context.getString(R.string.key_stream_platform),
                        platforms[0]
                    )

                    // Switching to the first platform lowers any saved resolution containing
                    // "1080" to 720p. A null resolution is left unchanged.
                    val currentRes = CommonUtils.getResolution()
                    if (currentRes?.contains("1080", ignoreCase = true) == true) {
                        prefs.setStringPreference(
                            context,
                            context.getString(R.string.key_resolution),
                            ResolutionEnum.RESOLUTION_720p.getName()
                        )
                    }

                    onItemSelected?.invoke(platforms[0])
                    changeVisibilityForETFields(View.GONE)
                }

                else -> changeVisibilityForETFields(View.VISIBLE)
            }

        }

    }

    /**
     * Hides or shows both RTMP inputs together. Their text is kept, so switching back to custom
     * shows what was typed before.
     */
    fun changeVisibilityForETFields(visibility: Int) {
        findViewById<EditText>(R.id.rtmp_url_text_view)?.visibility = visibility
        findViewById<EditText>(R.id.rtmp_key_text_view)?.visibility = visibility
    }
}
