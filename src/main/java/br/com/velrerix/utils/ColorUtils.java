package br.com.velrerix.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Moves each channel toward white by factor (0 to 1), or toward black when factor is negative:
     * -0.65 keeps 35% of each channel.
     */
    public static int lighten(int color, double factor) {
        int[] c = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < c.length; i++) {
            // The cast truncates. 200 lightened by 0.5 gives 227 (from 227.5), and 201 darkened by
            // -0.5 gives 100 (from 100.5). Alpha is kept.
            c[i] = (int) (factor < 0 ? c[i] * (1 + factor) : c[i] + (255 - c[i]) * factor);
        }
        return Color.argb(Color.alpha(color), c[0], c[1], c[2]);
    }
}
