package br.com.velrerix.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

/**
 * Chama a atencao para uma view com uma pulsacao curta.
 */
public class ViewHighlighter {

    /**
     * Grows the view by 20% and back, twice.
     */
    public static void highlight(Context context, View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
        // Each pass takes 600 ms. With one repeat the pulse plays twice, about 1.2 s in all, and
        // it ends at scale 1.
        pulse.setDuration(600);
        pulse.setRepeatCount(1);
        pulse.start();
    }
}
