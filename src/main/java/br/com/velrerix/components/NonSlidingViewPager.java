package br.com.velrerix.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose pages change only from code: swipes are ignored.
 */
public class NonSlidingViewPager extends CustomViewPager {

    public NonSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor so swiping is off from the start, including when inflated from
        // XML.
        setPagingEnabled(false);
    }
}
