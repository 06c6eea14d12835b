/*
 * Anchors any Snackbar to the top edge of the view that carries this behavior, so the snackbar
 * sits against that view rather than at its own default place. The anchoring is done as a side
 * effect each time CoordinatorLayout asks whether the view depends on a sibling, and the
 * dependency answer itself still comes from the base class.
 */
package br.com.velrerix.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class BottomNavigationBehavior extends CoordinatorLayout.Behavior {
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout)
            anchorToSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        // The base result is returned unchanged, so anchoring does not by itself register the
        // snackbar as a dependency. The re-anchoring runs again on every check.
        return super.layoutDependsOn(parent, child, dependency);
    }

    private final void anchorToSnackbar(View child, Snackbar.SnackbarLayout dependency) {
        ViewGroup.LayoutParams params = dependency.getLayoutParams();
        // Only CoordinatorLayout params carry anchor fields, so a snackbar laid out with any other
        // params is left untouched.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
            layoutParams.setAnchorId(child.getId());
            layoutParams.anchorGravity = Gravity.TOP;
            layoutParams.gravity = Gravity.TOP;
            // Setting the modified params back on the view makes the new anchor and gravity take
            // effect.
            dependency.setLayoutParams(layoutParams);
        }
    }
}
