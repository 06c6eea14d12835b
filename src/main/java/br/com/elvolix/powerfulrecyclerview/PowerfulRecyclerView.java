/*
 * Wraps a swipe-to-refresh list and swaps it for one of three state views (loading, empty, error)
 * that sit behind ViewStubs in the inflated template. The constructor reads the three layouts and
 * the swipe flag from XML attributes. Callers call showLoading, hideLoading and showError, and the
 * adapter observer calls showContent. Every one of these ends in show, the single place that sets
 * visibility. The loading flag blocks adapter notifications from leaving the loading view until
 * hideLoading or showError clears it. Inflate listeners must be set before their state is first
 * shown.
 */
package br.com.elvolix.powerfulrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import br.com.comunfilhosdorei.R;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with loading, empty and error views inflated on
 * demand from stubs. After loading, the empty view shows whenever the adapter has no items.
 */
public class PowerfulRecyclerView extends FrameLayout {

    /**
     * Called once with the empty or error view right after it is inflated, to fill it in.
     */
    public interface OnInflateListener {
        void onInflate(View view);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    /**
     * Layout ids for the states, indexed by LOADING, EMPTY and ERROR, like stateViews and STUBS.
     */
    private final int[] layouts = new int[3];
    /**
     * Each entry stays null until its state is first shown; after that it holds the inflated view,
     * because the stub id no longer resolves.
     */
    private final View[] stateViews = new View[3];
    private OnInflateListener onEmptyInflate;
    private OnInflateListener onErrorInflate;
    /**
     * While true, adapter notifications leave the loading view in place.
     */
    private boolean loading;

    private static final int LOADING = 0;
    private static final int EMPTY = 1;
    private static final int ERROR = 2;
    /**
     * The order must match the LOADING, EMPTY and ERROR indices.
     */
    private static final int[] STUBS = {ResourceIds.Id.stub_view_loading, ResourceIds.Id.stub_view_empty, ResourceIds.Id.stub_view_error};

    /**
     * Covers the notifications that can change the item count; range changes and moves keep the
     * count, so they are not watched.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showContent();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showContent();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showContent();
        }
    };

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The template must hold the swipe layout, the list and the three stubs, since the lookups
        // below and in show depend on them.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.template_layout, this);
        swipeRefreshLayout = findViewById(R.id.powerful_recycler_swipe);
        recyclerView = findViewById(R.id.powerful_recycler_list);

        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PowerfulRecyclerView);
        try {
            layouts[LOADING] = arr.getResourceId(ResourceIds.Styleable.PowerfulRecyclerView_layout_loading, R.layout.view_list_loading);
            layouts[EMPTY] = arr.getResourceId(ResourceIds.Styleable.PowerfulRecyclerView_layout_empty, R.layout.view_list_empty);
            layouts[ERROR] = arr.getResourceId(ResourceIds.Styleable.PowerfulRecyclerView_layout_error, R.layout.view_list_error);
            // Swipe stays off unless the attribute says true;
            // setSwipeRefreshLayoutOnRefreshListener later overrides this.
            swipeRefreshLayout.setEnabled(arr.getBoolean(ResourceIds.Styleable.PowerfulRecyclerView_swipe_to_refresh_enabled, false));
        } finally {
            // Recycled in finally, so a failing attribute read still releases the array.
            arr.recycle();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter before replacing it, so the old adapter's changes stop
        // driving this view.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        // A null adapter gets no observer; showContent treats it as empty.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setSwipeRefreshLayoutOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Enabling follows whether a listener is present, overriding the XML attribute.
        swipeRefreshLayout.setEnabled(listener != null);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setSwipeRefreshLayoutRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Takes effect only if set before the empty view is first inflated.
     */
    public void setOnEmptyInflate(OnInflateListener listener) {
        onEmptyInflate = listener;
    }

    public void setOnErrorInflate(OnInflateListener listener) {
        onErrorInflate = listener;
    }

    public void showLoading() {
        // Set before show, so observer calls that arrive while loading do nothing.
        loading = true;
        show(LOADING);
    }

    /**
     * Leaves the loading state: the list shows, or the empty view when the adapter has no items.
     */
    public void hideLoading() {
        loading = false;
        showContent();
    }

    public void showError() {
        // Clearing the flag lets a later adapter change replace the error view with the list or
        // the empty view.
        loading = false;
        show(ERROR);
    }

    private void showContent() {
        if (loading) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An adapter with 0 items gives EMPTY; with 5 items it gives -1, which hides every state
        // view and shows the list.
        show(adapter == null || adapter.getItemCount() == 0 ? EMPTY : -1);
    }

    /**
     * Shows the given state view (inflating it the first time) and hides the others; -1 shows the
     * list alone.
     */
    private void show(int state) {
        for (int i = 0; i < stateViews.length; i++) {
            // ViewStub.inflate replaces the stub in the hierarchy, so the result is cached in
            // stateViews.
            if (i == state && stateViews[i] == null) {
                ViewStub stub = findViewById(STUBS[i]);
                stub.setLayoutResource(layouts[i]);
                stateViews[i] = stub.inflate();
                // The loading view has no listener.
                OnInflateListener listener = i == EMPTY ? onEmptyInflate : i == ERROR ? onErrorInflate : null;
                if (listener != null) {
                    listener.onInflate(stateViews[i]);
                }
            }
            if (stateViews[i] != null) {
                // States never inflated are skipped; they are still stubs and draw nothing.
                stateViews[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
        // The list is hidden whenever any state view is chosen.
        swipeRefreshLayout.setVisibility(state == -1 ? VISIBLE : GONE);
    }
}
