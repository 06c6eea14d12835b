/*
 * Turns AppBarLayout offset callbacks into three coarse states and calls onStateChanged only when
 * the state differs from the previous one. An offset of 0 is EXPANDED, an absolute offset of at
 * least 80% of the total scroll range is PRE_COLLAPSED, and anything in between is COLLAPSED.
 */
package br.com.velrerix.inputs;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private static final int EXPANDED = 0, PRE_COLLAPSED = 1, COLLAPSED = 2;
    /**
     * Starts as COLLAPSED, so a first offset that maps to COLLAPSED fires nothing.
     */
    private int currentState = COLLAPSED;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int newState;

        // Example: with a scroll range of 200, an offset of -160 or lower is PRE_COLLAPSED, and -1
        // to -159 is COLLAPSED.
        if (verticalOffset == 0) {
            newState = EXPANDED;
            if (currentState != newState) {
                onStateChanged(appBarLayout, EXPANDED);
            }

        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() * 0.8)) {
            newState = PRE_COLLAPSED;
            if (currentState != newState) {
                onStateChanged(appBarLayout, PRE_COLLAPSED);
            }

        } else {
            newState = COLLAPSED;
            if (currentState != newState) {
                onStateChanged(appBarLayout, COLLAPSED);
            }
        }

        currentState = newState;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
