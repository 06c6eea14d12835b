/*
 * Adds horizontal spacing to RecyclerView items, giving every item right spacing and adding left
 * spacing only where the rule in getItemOffsets allows.
 */
package br.com.velrerix.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    /**
     * Stays false when the one-argument constructor is used.
     */
    private boolean includeEdge;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public EdgeSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left spacing only on the first item unless includeEdge is set
        if (!includeEdge && parent.getChildLayoutPosition(view) != 0) {
            // The first-item test uses the layout position, not the adapter position, so it
            // follows where the view is being laid out.
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }

    }
}
