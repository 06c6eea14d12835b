package br.com.velrerix.inputs;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

/**
 * Infinite-scroll trigger for a RecyclerView placed inside a NestedScrollView, based on pixel
 * distance from the bottom of the content.
 */
public abstract class EndlessScrollListener implements NestedScrollView.OnScrollChangeListener {
    // Distance in pixels from the bottom of the content that triggers loading more.
    private int visibleThreshold = 500;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager layoutManager;
    private boolean enabled = true;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Skipped while disabled or while the subclass reports a load in progress.
        if (enabled && !isLoading()) {
            // Distance between the bottom of the content and the bottom of the visible area
            int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));

            int totalItemCount = layoutManager.getItemCount();

            // If the item count shrank, the list was reset
            if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) {
                    // An emptied list waits for its first load before it can trigger again.
                    this.loading = true;
                }
            }

            // If it’s still loading, we check to see if the dataset count has changed, if so we conclude it has finished loading and update the total item count.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // The current state is not loading, so we check if the end has been reached and trigger an load more.
            if (!loading && (diff <= visibleThreshold)) {
                loading = true;
                currentPage++;

                onLoadMore(currentPage, totalItemCount);
            }

        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract boolean isLoading();

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);
}
