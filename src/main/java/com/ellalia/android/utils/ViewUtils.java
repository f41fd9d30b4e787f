/*
 * Small view helpers: a cancelable one-button dialog and three 300 ms animations that collapse a
 * view's width or fade it out or in.
 */
package com.ellalia.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.app.AlertDialog;

import com.ellalia.android.R;

public final class ViewUtils {

    /**
     * Since the dialog is cancelable, a back press can dismiss it without okListener being called;
     * the button label comes from R.string.done.
     */
    public static void showMessageOKCancel(Context context,String message,DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context,R.style.AlertDialogDarkBackgroundStyle)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(context.getResources().getString(R.string.done), okListener)
                .show();
    }


    public static void collapse(final View view) {
        // Width is read once before the animation starts, so the view must already be measured; an
        // unmeasured view reads 0, shrinks nothing and simply turns GONE at the end.
        final int initialWidth = view.getMeasuredWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view becomes GONE rather than being given width 0, which
                // removes it from layout.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Width falls linearly with interpolated time: with initialWidth 200, time
                    // 0.25 gives 200 - 50 = 150.
                    layoutParams.width = initialWidth - (int) (initialWidth * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        a.setDuration(300);
        view.startAnimation(a);
    }

    /**
     * Fades to fully transparent but leaves visibility and layout unchanged, so the view still
     * takes space and still receives touches; ViewPropertyAnimator starts on its own without
     * start().
     */
    public static void setAlphaHideAnimation(View view){
        view.animate()
                .alpha(0f)
                .setDuration(300);
    }
    public static void setAlphaShowAnimation(View view){
        view.animate()
                .alpha(1.0f)
                .setDuration(300);
    }

}
