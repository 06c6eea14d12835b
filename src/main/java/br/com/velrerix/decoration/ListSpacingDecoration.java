/*
 * Gives each RecyclerView item bottom spacing and, when topOnFirst is true, which is the default,
 * the same spacing above the item at layout position 0.
 */
package br.com.velrerix.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean topOnFirst = true;

    public ListSpacingDecoration(int spacing) {
        this(spacing, true);
    }

    public ListSpacingDecoration(int spacing, boolean topOnFirst) {
        this.spacing = spacing;
        this.topOnFirst = topOnFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // Every other item gets a top of 0, so gaps between items come from bottom spacing alone
        // and are not doubled.
        outRect.top = topOnFirst && parent.getChildLayoutPosition(view) == 0 ? spacing : 0;
    }
}
