/*
 * Gives press feedback and makes the selection for each reaction image. On down, the image lifts
 * 70 px and grows to 1.5 with a 50 ms vibration, then settles to 1.2. The first move of a gesture
 * undoes the lift and blocks the selection for the rest of that gesture. An up with no movement
 * plays a sound, passes the reaction to onSelection and dismisses the dialog. Consuming the down
 * keeps the later move and up events coming here.
 */
package com.ellalia.android.ui

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import com.ellalia.android.R

class NPSDialogTouchListener(private val dialog: NPSDialog): View.OnTouchListener {
    /**
     * Cleared on each down and set on the first move; while it is true, further moves and the up
     * are consumed without any action.
     */
    var isViewMoved = false
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                isViewMoved = false
                v.animate()
                    .translationYBy(-70f)
                    .scaleX(1.5f)
                    .scaleY(1.5f)
                    .setDuration(100)
                    .withStartAction {
                        // The as? cast yields null when the dialog has no context or the service
                        // is not a Vibrator, and then there is no vibration.
                        val vibrator: Vibrator? = dialog.getContext()?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                        vibrator?.apply {
                            if (this.hasVibrator()) { // Vibrator availability checking
                                // From API 26 a VibrationEffect is used; older versions use the
                                // millisecond overload. Both vibrate for 50 ms.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                                } else {
                                    vibrator.vibrate(50)
                                }
                            }
                        }
                    }
                    .withEndAction {
                        // After the lift, the image eases from 1.5 to 1.2 so it stays slightly
                        // enlarged while held.
                        v.animate().setDuration(100).scaleX(1.2f).scaleY(1.2f).start()
                    }
                    .start()
            }
            MotionEvent.ACTION_MOVE -> {

                if(isViewMoved){
                    return true
                }
                if(!isViewMoved){
                    isViewMoved = true
                }

                // Reverses the down animation, dropping 70 px and returning to scale 1, once per
                // gesture.
                v.animate().translationYBy(70f).scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            MotionEvent.ACTION_UP -> {
                if(isViewMoved){
                    return true
                }

                // A view other than the two bound images maps to null, so the up selects nothing
                // but is still consumed.
                val selectedValue = when(v){
                    dialog.viewDataBinding.happyImageView -> NPSDialog.REACTION_HAPPY
                    dialog.viewDataBinding.sadImageView -> NPSDialog.REACTION_SAD
                    else -> null
                }
                selectedValue?.apply {
                    // The sound starts before the callback and dismiss; its player is released once it ends.
                    MediaPlayer.create(dialog.context, R.raw.pop_sound).apply {
                        setOnCompletionListener { it.release() }
                        start()
                    }
                    // The callback runs first and the dialog is dismissed right after, while the
                    // sound keeps playing.
                    dialog.onSelection?.invoke(this)
                    dialog.dismiss()
                }
            }
            else -> return false
        }
        return true
    }
}
