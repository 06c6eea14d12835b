package br.com.velrerix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * A copy of the drawable tinted with the color resource; the shared drawable is left as is.
     */
    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        // mutate() gives this drawable its own state, so the tint does not reach other users of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }
}
