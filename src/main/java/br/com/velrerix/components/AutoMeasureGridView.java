package br.com.velrerix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView measured with an unbounded height so it grows to fit every row; useful inside a
 * scrolling parent where a normal grid would show only one row.
 */
public class AutoMeasureGridView extends GridView {
    public AutoMeasureGridView(Context context) {
        super(context);
    }

    public AutoMeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first parameter is the GridView's size and the second parameter is the mode. We
        // want to use the maximum available height so that the content defines the size of the grid.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Apply the modified height spec.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
