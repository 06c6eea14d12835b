/*
 * Spaces the items of a grid with columnCount columns so each column keeps the same width: an
 * item's left and right offsets are slices of spacing chosen by its column, and top or bottom
 * spacing depends on whether it sits in the first row.
 */
package br.com.velrerix.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int columnCount;
    private boolean includeEdge;

    public GridSpacingDecoration(int columnCount, int spacing, boolean includeEdge) {
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;

        if (includeEdge) {
            // Example with spacing 12 and 3 columns: columns 0, 1, 2 get left 12, 8, 4 and right
            // 4, 8, 12, so each inner gap is 4 + 8 = 12 and both outer edges are 12.
            outRect.left = spacing - column * spacing / columnCount;
            outRect.right = (column + 1) * spacing / columnCount;

            // Only the first row gets top spacing while every row gets bottom spacing, so gaps
            // between rows equal spacing.
            if (position < columnCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example without edges: left 0, 4, 8 and right 8, 4, 0, so inner gaps stay 12
            // and the outer edges get nothing.
            outRect.left = column * spacing / columnCount;
            outRect.right = spacing - (column + 1) * spacing / columnCount;
            if (position >= columnCount) {
                outRect.top = spacing;
            }
        }
    }
}
