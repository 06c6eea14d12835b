/*
 * Base adapter for lists that can show one extra loading row after their content. Subclasses
 * supply the content count and create and bind the content rows. This class places the loading row
 * at index getContentCount() while the loading flag is set, and routes view type, creation and
 * binding between the two kinds of row. showLoading and hideLoading flip the flag and announce one
 * insert or removal at that index. They must run while getContentCount still matches what
 * RecyclerView last saw.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public abstract class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Members
    protected final int typeContent = 0;
    /**
     * View type ids returned by getItemViewType. Every non-loading row gets typeContent, so
     * createContentViewHolder receives 0 as viewType.
     */
    protected final int typeLoading = 1;

    /**
     * While true, the list has one more row than getContentCount, and that row comes last.
     */
    private boolean loading;
    //endregion

    //region Loading functions
    public void showLoading() {
        // The guard stops a second insert from being announced. With 8 content rows, the first
        // call inserts at position 8, and later calls do nothing until hideLoading.
        if (!loading) {
            loading = true;
            notifyItemInserted(getContentCount());
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            // The loading row sat at index getContentCount(), so this must run before the content
            // count changes. HomeBottomNavigationNewsAdapter.updateNews calls it before touching
            // its list.
            notifyItemRemoved(getContentCount());
        }
    }

    public boolean isLoading() {
        return loading;
    }
    //endregion

    protected abstract int getContentCount();

    protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 8 content rows while loading gives 9.
        return loading ? getContentCount() + 1 : getContentCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row at index getContentCount() is the loading row; when loading is false, every
        // position is content.
        return loading && position >= getContentCount() ? typeLoading : typeContent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are recognised by holder class, not by position, so content binding never
        // sees a LoadingViewHolder.
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;

            loadingHolder.mContainerLoading.setVisibility(View.VISIBLE);

            // Each bind makes the container visible and resets it to full width and content
            // height, replacing the layout params the inflated layout gave it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            loadingHolder.mContainerLoading.setLayoutParams(layoutParams);
            loadingHolder.mContainerLoading.requestLayout();

            // The text is hidden, so only the progress bar shows.
            loadingHolder.mTxtLoading.setVisibility(View.GONE);

            // New params with zero margins replace the progress bar's existing params, clearing
            // any margins set in the layout.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);

            loadingHolder.mPgbLoading.setLayoutParams(layoutParams);

            return;
        }

        bindContentViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (typeLoading == viewType) {
            View view =
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.base_load_list, parent, false);

            return new LoadingViewHolder(view);
        }

        // Every view type other than typeLoading goes to the subclass.
        return createContentViewHolder(parent, viewType);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.load_layout) protected LinearLayout mContainerLoading;
        @BindView(R.id.load_progress) protected ProgressBar mPgbLoading;
        @BindView(R.id.load_text) protected TextView mTxtLoading;
        //endregion

        //region Constructors
        public LoadingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
}
