/*
 * A drag-tracking touch listener that tests raw screen coordinates against the dialog's two
 * images. On a move it grows the image under the finger and shrinks the other through the dialog's
 * scaleUp and scaleDown. A down enlarges the touched view. An up flies the view off-screen,
 * reports a reaction through onSelection and dismisses. It reads the dialog's binding, so it only
 * works after onCreateView.
 */
package com.ellalia.android.ui

import android.animation.AnimatorSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

internal class NPSDialogDragListener(private val dialog: NPSDialog): View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val rawX = motionEvent.rawX.toInt()
        val rawY = motionEvent.rawY.toInt()
        // Hover and touch moves are handled the same way.
        if (motionEvent.action == MotionEvent.ACTION_HOVER_MOVE || motionEvent.action == MotionEvent.ACTION_MOVE) {
            val isInBoundsA = dialog.isViewInBounds(dialog.viewDataBinding.happyImageView, rawX, rawY)
            if (isInBoundsA) {
                Log.d(NPSDialog.TAG, "onTouch ViewA")
                val animatorSet = AnimatorSet()
                val scaleUp = dialog.scaleUp(dialog.viewDataBinding.happyImageView)
                val scaleDown = dialog.scaleDown(dialog.viewDataBinding.sadImageView)
                // A null animator means that animation is already running on its view, so only the
                // non-null ones are played; with both null, an empty set is started.
                if(scaleUp!=null && scaleDown!=null) {
                    // The set's 300 ms applies to each child, so the scale-up runs 300 ms and the
                    // scale-down a further 300 ms.
                    animatorSet.playSequentially(scaleUp, scaleDown)
                } else if(scaleUp != null && scaleDown==null){
                    animatorSet.play(scaleUp)
                } else if(scaleUp == null && scaleDown!=null){
                    animatorSet.play(scaleDown)
                }

                animatorSet.duration = 300
                animatorSet.start()
            } else {
                // The sad image is only tested when the point is not on the happy image, so the
                // happy image wins where they overlap.
                val isInBoundsB = dialog.isViewInBounds(dialog.viewDataBinding.sadImageView, rawX, rawY)
                if (isInBoundsB) {
                    Log.d(NPSDialog.TAG, "onTouch ViewB")
                    val animatorSet = AnimatorSet()
                    val scaleUp = dialog.scaleUp(dialog.viewDataBinding.sadImageView)
                    val scaleDown = dialog.scaleDown(dialog.viewDataBinding.happyImageView)
                    if(scaleUp!=null && scaleDown!=null) {
                        animatorSet.playSequentially(scaleUp, scaleDown)
                    } else if(scaleUp != null && scaleDown==null){
                        animatorSet.play(scaleUp)
                    } else if(scaleUp == null && scaleDown!=null){
                        animatorSet.play(scaleDown)
                    }

                    animatorSet.duration = 300
                    animatorSet.start()
                }
            }
        } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            view.tag = false
            val isInBoundsA = dialog.isViewInBounds(dialog.viewDataBinding.happyImageView, rawX, rawY)
            if(isInBoundsA){
                dialog.viewDataBinding.happyImageView
            } else {
                val isInBoundsB = dialog.isViewInBounds(dialog.viewDataBinding.sadImageView, rawX, rawY)
                if (isInBoundsB) {
                    dialog.viewDataBinding.happyImageView
                }
            }
            // The touched view grows to 1.2 over 100 ms whichever image contains the point.
            view.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.setDuration(100)?.start()
        }else if (motionEvent.action == MotionEvent.ACTION_UP) {

            // First stage: rise 70 px and shrink to 0.2 over 300 ms. Second stage: move 1000 px up
            // and 500 px left while shrinking and fading to nothing in 150 ms.
            view.animate()?.translationYBy(-70f)?.setDuration(300)?.scaleX(.2f)?.scaleY(.2f)
                ?.withEndAction(Runnable {
                    view.animate()?.translationYBy(-1000f)?.translationXBy(-500f)?.setDuration(150)?.scaleX(0f)?.scaleY(0f)?.alpha(0f)?.withEndAction(Runnable {
                        // Runs only after both stages finish; the happy image yields "1" and any
                        // other view yields "0".
                        dialog.onSelection?.invoke(
                            if (view == dialog.viewDataBinding.happyImageView) {
                                NPSDialog.REACTION_HAPPY
                            } else {
                                NPSDialog.REACTION_SAD
                            }
                        )
                        dialog.dismiss()
                    })?.start()
                })?.start()
        }
        // Returning false leaves each event to the view's own onTouchEvent as well.
        return false
    }
}
