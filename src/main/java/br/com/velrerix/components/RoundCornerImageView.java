/*
 * Clips an AppCompatImageView's drawing to a rounded rectangle that covers the whole view. Each
 * onDraw rebuilds the clip path from the current width, height and radius before the superclass
 * draws the image, so a setRadius value shows up on the next draw; radius starts at 0, which gives
 * square corners.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels, used for both the x and y radius of every corner.
     */
    private float radius;
    private Path clipPath;
    private RectF bounds;

    //------------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------------

    public RoundCornerImageView(Context context) {
        super(context);

        this.radius = 0f;

        initPath();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.radius = 0f;

        initPath();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.radius = 0f;

        initPath();
    }

    //------------------------------------------------------------------------------------------------------------------------
    // Logics
    //------------------------------------------------------------------------------------------------------------------------

    private void initPath() {
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt from getWidth and getHeight on every draw, so a resize needs no
        // extra bookkeeping.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        // The clip has to be in place before super.onDraw, so image pixels outside the rounded
        // corners are discarded.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
