/*
 * Shows a title-less dialog whose title, message and two button labels come from a Builder.
 * Builder.show() creates the fragment and attaches itself to it, but does not display it, so the
 * caller still has to show it through a fragment manager. onViewCreated copies the builder's texts
 * into the layout and forwards each button tap to the builder's matching listener, together with
 * the dialog and the matching BUTTON_ constant. onStart then sets the window width.
 */
package com.ellalia.android.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ellalia.android.R
import com.ellalia.android.utils.AppUtilsKt

class SetTimeDialog : DialogFragment() {

    /**
     * This is set only by Builder.show(). An instance the framework recreates has no builder, and
     * dismisses itself.
     */
    private lateinit var mBuilder: Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment takes its style before the dialog is built, so setStyle is called here
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogDarkBackgroundStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.set_time_alert_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::mBuilder.isInitialized) {
            return dismiss()
        }

        view.findViewById<TextView>(R.id.title_text_view)?.text = mBuilder.title
        view.findViewById<TextView>(R.id.message_text_view)?.text = mBuilder.message
        view.findViewById<TextView>(R.id.negative_button)?.let { textView ->
            textView.text = mBuilder.negativeButtonText

            textView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // A tap does not dismiss the dialog by itself; the listener receives the
                    // dialog and has to dismiss it if needed.
                    mBuilder.negativeButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)

                }
            })

        }
        view.findViewById<TextView>(R.id.positive_button)?.let { textView ->
            textView.text = mBuilder.positiveButtonText

            textView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mBuilder.positiveButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)

                }
            })

        }
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width in pixels minus 240 dp converted to pixels, and the height
        // wraps the content.
        val width = AppUtilsKt.screenWidthInPx - AppUtilsKt.dpToPx(240)

        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    class Builder {
        var title: String? = null
        var message: String? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        /**
         * Returns the fragment without showing it; the caller shows it, for example under TAG.
         */
        fun show(): SetTimeDialog {
            val dialog = SetTimeDialog()
            dialog.mBuilder = this
            return dialog
        }
    }

    companion object {
        const val TAG = "SetTimeDialog"
    }

}
