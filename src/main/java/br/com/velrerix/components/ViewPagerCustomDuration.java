/*
 * Makes a ViewPager wrap its height to its tallest child when the height is not fixed, and lets a
 * caller swap in a scroller that runs every page change for one set duration. setDurationScroll
 * replaces ViewPager's private mScroller field by reflection. If that fails, the exception is
 * printed and the existing scroller stays.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
    public ViewPagerCustomDuration(Context context) {
        super(context);
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeMeasureSpec = MeasureSpec.getMode(heightMeasureSpec);

        // Only unbounded or at-most heights are replaced; an EXACTLY height goes straight to super
        // unchanged.
        if (modeMeasureSpec == MeasureSpec.UNSPECIFIED || modeMeasureSpec == MeasureSpec.AT_MOST) {
            //super has to be called in the beginning so the child views can be initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int height = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                // Each child is measured with unbounded height to find its natural height,
                // whatever the pager's own height limit is.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int h = child.getMeasuredHeight();

                if (h > height) {
                    height = h;
                }
            }

            // The final super call receives only this EXACTLY spec, so the pager takes the tallest
            // child's height, or 0 when there are no children.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDurationScroll(int duration) {
        try {
            // setAccessible is what allows the assignment below to replace the private field; any
            // failure is only printed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), duration);
            scrollerField.set(this, scroller);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context, int scrollDuration) {
            super(context, new DecelerateInterpolator());

            this.scrollDuration = scrollDuration;
        }

        /**
         * This initializer runs right after the super call, before the constructor body assigns
         * the real value, so 1 never survives construction.
         */
        private int scrollDuration = 1;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration that ViewPager computes is discarded, so every scroll, short or long,
            // runs for scrollDuration milliseconds.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
