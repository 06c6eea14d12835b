/*
 * Sizes an image view from its drawable's aspect ratio when one measured side arrives as zero. A
 * height spec size of 0 makes the height follow from the width, and a width of 0 makes the width
 * follow from the height. With no drawable the view measures 0x0. If any step throws, for example
 * integer division by an intrinsic size of 0, the standard ImageView measurement is used instead.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ScaleImageView extends AppCompatImageView {

    //------------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------------

    public ScaleImageView(final Context context) {
        super(context);
    }

    public ScaleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Logics
    //------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            final Drawable drawable = getDrawable();

            if (drawable == null) {
                setMeasuredDimension(0, 0);
            } else {
                int w = MeasureSpec.getSize(widthMeasureSpec);
                int h = MeasureSpec.getSize(heightMeasureSpec);
                // A spec size of 0 marks the side to compute; the spec mode is never consulted.
                final boolean fitWidth = h == 0;
                final boolean fitHeight = w == 0;

                // When both sizes are zero the view is measured as 0x0
                if (!(fitWidth && fitHeight)) {
                    if (fitWidth) {
                        // Example: width 300 with a 600x400 drawable gives h = 300 * 400 / 600 =
                        // 200; multiplying before dividing keeps integer precision.
                        h = w * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    } else if (fitHeight) {
                        w = h * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    }
                }

                // When neither size is 0, both spec sizes are used unchanged, whatever their
                // modes.
                setMeasuredDimension(w, h);
            }
        } catch (final Exception ignored) {
            // Reached on any exception, such as an ArithmeticException from an intrinsic width or
            // height of 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
