/*
 * Builds a settings list in which each row is a plain vertical container, filled at bind time with
 * a title, a subtitle showing the current value, and a divider. Subtitles come from stored string
 * preferences, which fall back to CommonUtils defaults, or from DisplayService camera state for
 * the camera row. A tap on a row opens another activity, a platform dialog, or a single-choice
 * dialog that writes the chosen name through SharedPrefsUtils, or else calls listener for the
 * add-camera row. cameraSettingPosition is recorded during binding so that updateCameraUsage can
 * later redraw just that row.
 */
package com.ellalia.android.adapters

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.R
import com.ellalia.android.activities.OverlayWidgetSettingsActivity
import com.ellalia.android.activities.OverlaysListActivity
import com.ellalia.android.data.BitrateEnum
import com.ellalia.android.data.FPSEnum
import com.ellalia.android.data.ResolutionEnum
import com.ellalia.android.data.StreamPlatformEnum
import com.ellalia.android.services.DisplayService
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.SharedPrefsUtils

/**
 * Holders carry no fixed children, because onBind rebuilds them every time, so every preference
 * type shares one holder class.
 */
class SettingsPreferenceRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Rows in display order; this list is replaced only through submitList.
     */
    private val mList = mutableListOf<SettingsPreferencesType>()
    val mSharedPrefUtils = SharedPrefsUtils()
    /**
     * Invoked when the add-camera row is tapped; the adapter does nothing else for that row.
     */
    var listener: (() -> Unit)? = null

    // Position of the camera row, refreshed by updateCameraUsage()
    var cameraSettingPosition = -1


    /**
     * Creates an empty vertical container that matches the parent's width. Its children are added
     * in onBind, because a recycled holder may be reused for a different preference type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        return SettingsPreferenceViewHolder(layout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Replaces all rows and rebinds each of them, which also re-records cameraSettingPosition if
     * the camera row is still in the list.
     */
    fun submitList(list: List<SettingsPreferencesType>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class SettingsPreferenceViewHolder(view: ViewGroup) : BaseViewHolder(view) {
        override fun onBind(position: Int) {

            // Clearing the children first is needed because a recycled holder still holds the
            // title, subtitle and divider of its previous row; without it, views would pile up on
            // every rebind.
            val type = mList[position]

            (itemView as? ViewGroup)?.removeAllViews()


            val tvHead = TextView(itemView.context).apply {
                text = type.title
                textSize = 16f
                setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)

                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bottom_bar_normal_item_color
                    )
                )

                letterSpacing = 0.02f
                // Adds 4sp of extra space between lines, converted to pixels with the system
                // display metrics rather than the view's own context.
                setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        4f,
                        Resources.getSystem().displayMetrics
                    ),
                    1f
                )

            }
            (itemView as? ViewGroup)?.addView(tvHead)

            val tvSubtitle = TextView(itemView.context).apply {

                // The camera row is matched by its preference key, not by its subtype, and its
                // text comes from DisplayService instead of preferences.
                if (type.preferenceKey == R.string.key_add_camera) {
                    text = getCameraText()
                    // Remembered so that updateCameraUsage can refresh this row alone; it stays at
                    // -1 until the camera row has been bound once.
                    cameraSettingPosition = position
                } else {
                    when (type) {
                        is SettingsPreferencesType.Resolution -> {
                            // A null stored value falls back to the current default, so an unset
                            // resolution key shows CommonUtils.getResolution().
                            text = mSharedPrefUtils.getStringPreference(
                                context,
                                context.getString(type.preferenceKey)
                            ) ?: CommonUtils.getResolution()
                        }
                        is SettingsPreferencesType.FPS -> {
                            text = mSharedPrefUtils.getStringPreference(
                                context,
                                context.getString(type.preferenceKey)
                            ) ?: CommonUtils.getFPS()
                        }
                        is SettingsPreferencesType.Bitrate -> {
                            text = mSharedPrefUtils.getStringPreference(
                                context,
                                context.getString(type.preferenceKey)
                            ) ?: CommonUtils.getBitrate()
                        }
                        is SettingsPreferencesType.StreamPlatform -> {
                            text = mSharedPrefUtils.getStringPreference(
                                context,
                                context.getString(type.preferenceKey)
                            ) ?: CommonUtils.getStreamingPlatform()
                        }
                        is SettingsPreferencesType.Overlay -> {
                            // A null from getOverlayDesign makes this null, which the next line
                            // treats as not selected, the same as a design string that lacks the
                            // letter d in either case.
                            val isOverlaySelected =
                                CommonUtils.getOverlayDesign(context)?.contains("d", true)
                            text = if (isOverlaySelected == true) "Selected" else "Not Selected"
                        }
                        else -> {}
                    }
                }

                textSize = 14f
                setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.light_grey_text_color
                    )
                )
                letterSpacing = 0.02f
                setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        4f,
                        Resources.getSystem().displayMetrics
                    ),
                    1f
                )
            }
            (itemView as? ViewGroup)?.addView(tvSubtitle)

            (itemView as? ViewGroup)?.apply {
                // A divider 1dp high, placed 7dp below the subtitle.
                val dividerView = View(context).apply {
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtilsKt.dpToPx(1)
                    )
                    params.topMargin = AppUtilsKt.dpToPx(7)
                    layoutParams = params
                    setBackgroundColor(Color.parseColor("#33767680"))
                }
                addView(dividerView)
            }

            // The tap is handled in order: build the choices for the type, pick the current value
            // to preselect, then route to a dialog, an activity or the listener.
            itemView.setOnClickListener { view ->

                val list: List<String>? = if (type is SettingsPreferencesType.Resolution) {
                    ResolutionEnum.names()
                } else if (type is SettingsPreferencesType.FPS) {
                    FPSEnum.names()
                } else if (type is SettingsPreferencesType.Bitrate) {
                    BitrateEnum.names()
                } else if (type is SettingsPreferencesType.StreamPlatform) {
                    StreamPlatformEnum.names()
                } else if (type is SettingsPreferencesType.Overlay) {
                    // Overlay and WidgetSize rows open their own screens and return before any
                    // dialog is built.
                    OverlaysListActivity.startMe(itemView.context)
                    return@setOnClickListener
                } else if (type is SettingsPreferencesType.WidgetSize) {
                    OverlayWidgetSettingsActivity.startMe(itemView.context)
                    return@setOnClickListener
                } else {
                    null
                }

                // The value used to preselect a dialog entry comes from CommonUtils rather than
                // from the stored preference that the subtitle shows.
                val selectedValue = if (type is SettingsPreferencesType.Resolution) {
                    CommonUtils.getResolution()
                } else if (type is SettingsPreferencesType.FPS) {
                    CommonUtils.getFPS()
                } else if (type is SettingsPreferencesType.Bitrate) {
                    CommonUtils.getBitrate()
                } else if (type is SettingsPreferencesType.StreamPlatform) {
                    CommonUtils.getStreamingPlatform()
                } else if (type is SettingsPreferencesType.Overlay) {
                    CommonUtils.getStreamingPlatform()
                } else {
                    null
                }


                // Stream platform uses its own dialog. The chosen name goes into the subtitle, and
                // then the whole list is rebound, so every subtitle is read again.
                if (type is SettingsPreferencesType.StreamPlatform) {

                    StreamPlatformDialog(
                        view.context,
                        R.style.AlertDialogDarkBackgroundStyle
                    ).apply {
                        onItemSelected = {
                            tvSubtitle.text = it
                            notifyDataSetChanged()
                        }
                        show()
                    }
                    return@setOnClickListener
                }


                // This check is reached only after the lists above are built, and AddCamera rows
                // get a null list there.
                if (type is SettingsPreferencesType.AddCamera) {
                    listener?.invoke()
                    return@setOnClickListener
                }

                val dialogBuilder = AlertDialog.Builder(
                    view.context,
                    R.style.AlertDialogDarkBackgroundStyle
                )

                // The names are copied into a CharSequence array for the dialog. indexOf returns
                // -1 when selectedValue is not among the names, and that leaves no entry checked.
                dialogBuilder.setSingleChoiceItems(
                    emptyArray<CharSequence>().plus(list!!),
                    list.indexOf(selectedValue)
                ) { di: DialogInterface?, i: Int ->

                    mSharedPrefUtils.setStringPreference(
                        view.context,
                        view.context.getString(type.preferenceKey),
                        list[i]
                    )
                    // Picking an entry saves it at once and updates the subtitle, so the Submit
                    // and Cancel buttons added next only close the dialog.
                    tvSubtitle.text = list[i]
                    di?.dismiss()
                }
                    .setPositiveButton("Submit") { dialog, _ -> }
                    .setNegativeButton("Cancel") { dialog, _ -> }
                    .create().show()

            }

        }

    }

    /**
     * The front camera is checked before the USB camera; if DisplayService reports neither, the
     * row reads No Camera.
     */
    private fun getCameraText(): CharSequence {
        return if (DisplayService.isUsingFrontCamera()) {
            "Front Camera"
        } else if (DisplayService.isUsingUSBCamera()) {
            "USB Camera"
        } else {
            "No Camera"
        }
    }

    /**
     * Redraws only the row whose position onBind last recorded for the camera key, which runs
     * getCameraText again for that row.
     */
    fun updateCameraUsage() {
        notifyItemChanged(cameraSettingPosition)
    }

}
