/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
package br.com.velrerix.utils;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // At density 1.5, 10 dp gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPx(Context context, int dp) { return dpToPx(context, dp); }
}
