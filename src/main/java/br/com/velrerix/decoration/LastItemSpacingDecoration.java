/*
 * Adds topSpacing above the first row and bottomSpacing below the last row of a RecyclerView; with
 * a GridLayoutManager a row is spanCount items, with any other layout manager it is a single item.
 */
package br.com.velrerix.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;
    private int bottomSpacing;


    public LastItemSpacingDecoration(int spacing) {
        this.topSpacing = spacing;
        this.bottomSpacing = spacing;

    }

    public LastItemSpacingDecoration(int topSpacing, int bottomSapcing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSapcing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // The count comes from the RecyclerView state, so it reflects the items being laid out at
        // that moment.
        int count = state.getItemCount();

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {

            GridLayoutManager gridManager = (GridLayoutManager) manager;
            int spanCount = gridManager.getSpanCount();

            // Every item in the first spanCount positions returns here, so when the whole list
            // fits in one row it gets top but no bottom spacing.
            if (count > 0 && itemPosition <= spanCount - 1) {
                outRect.top = topSpacing;
                return;
            }

            if (count <= 0)
                return;

            // Items more than one row from the end stop here: with count 10 and spanCount 3,
            // positions 0 to 6 return.
            if (itemPosition <= count - 1 - spanCount)
                return;

            int remainder = count % spanCount;
            // When the last row is partial only its items go on: count 10 and spanCount 3 give
            // remainder 1, so positions 7 and 8 return and only 9 gets bottom spacing.
            if (remainder != 0 && itemPosition < count - remainder)
                return;

        } else {
            if (count > 0 && itemPosition == 0) {
                outRect.top = topSpacing;
                return;
            }


            if (count <= 0)
                return;

            // Only the item at count - 1 reaches the bottom spacing; a single-item list returned
            // above with top spacing only.
            if (itemPosition != count - 1)
                return;
        }

        outRect.bottom = bottomSpacing;
    }
}
