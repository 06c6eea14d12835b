/*
 * Shows a growing list of news entries in a RecyclerView, each with a title and a cover image. It
 * builds on LoadMoreRecyclerViewAdapter, which adds a trailing loading row. Callers feed batches
 * of news through updateNews, which first removes any loading row and then either appends to the
 * list or replaces it. The base class asks getContentCount how many real rows exist and hands
 * creation and binding of those rows to this class. Tapping a row passes that entry's NewsPage to
 * the listener.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsPage;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomNavigationNewsAdapter extends LoadMoreRecyclerViewAdapter {

    //region Interfaces
    public interface NewsPageClickListener {

        void onClick(NewsPage item);
    }
    //endregion


    //region Members
    private List<News> news;
    private NewsPageClickListener listener;
    //endregion

    //region Constructors
    public HomeBottomNavigationNewsAdapter(NewsPageClickListener listener) {
        super();

        // Starts empty and stays the same list object; updateNews only adds to it or clears and
        // refills it.
        news = new ArrayList<>();
        this.listener = listener;
    }
    //endregion

    public void updateNews(List<News> news, boolean replace) {
        // Force the hiding of loading indicator.
        hideLoading();

        // If there`s no news to display, then just run an empty update.
        if (news == null || news.isEmpty()) {
            // A null or empty batch still removes the loading row and refreshes every row. It
            // leaves the current list as it was, even when replace is true.
            notifyDataSetChanged();
            return;
        }

        if (!replace) {
            // In case of not replacing the list, then just add the news to the end.
            int beforeCount = this.news.size();
            // beforeCount was read before this add, so the inserted range starts where the old
            // list ended. For example, 10 rows plus 5 new ones gives notifyItemRangeInserted(10,
            // 5).
            this.news.addAll(news);

            // Only the new range is announced, so rows already on screen are not rebound.
            notifyItemRangeInserted(beforeCount, news.size());
            return;
        }

        // Replace the whole news list.
        this.news.clear();
        // Refills the same list object that getContentCount and bindContentViewHolder read from.
        this.news.addAll(news);

        notifyDataSetChanged();
    }

    @Override
    protected int getContentCount() {
        // Excludes the loading row; the base class adds it when needed.
        return news.size();
    }

    //region Bind and Create views
    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_home_bottom_navigation_news, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always a content index here, because the base class sends the loading row
        // elsewhere. Both the display and the click use the entry's page.
        final NewsPage page = news.get(position).getPage();
        final NewsViewHolder newsHolder = (NewsViewHolder) holder;
        final Context context = holder.itemView.getContext();

        newsHolder.mTxtTitle.setText(page.getTitle());

        // Glide loads the page image as a bitmap, cross-fades it in and keeps the fetched source
        // data in its disk cache. It shows the news placeholder until the image arrives. Loading
        // into the same ImageView replaces any request a recycled row still had.
        GlideApp
            .with(context)
            .asBitmap()
            .load(page.getImage())
            .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            .placeholder(R.drawable.ic_placeholder_news)
            .into(newsHolder.mImgCover);

        // The lambda captures this bind's page, so a recycled row reports its current entry.
        holder.itemView.setOnClickListener(v -> dispatchClick(page, v));
    }
    //endregion

    //region Item Click
    private void dispatchClick(NewsPage item, View view) {
        // Only the page reaches the listener; the view argument is not used.
        listener.onClick(item);
    }
    //endregion

    //region Holders
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.item_home_news_txt_title) protected TextView mTxtTitle;
        @BindView(R.id.item_home_news_img_cover) protected ImageView mImgCover;
        //endregion

        //region Constructors
        public NewsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
    //endregion
}
