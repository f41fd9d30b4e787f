/*
 * Converts dp to pixels with the context's density, rounded to the nearest pixel.
 */
package com.ellalia.android.utils;

import android.content.Context;

public class AppUtils {

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
