/*
 * Shows a paged list of news pages in a RecyclerView and lets the user filter it by one category.
 * addNews appends each loaded page to allNews and collects every category it carries into an
 * ordered set, which the screen can read back to build its category choices. filterByCategory
 * copies the matching items into filteredNews. The count and bind methods then read from
 * filteredNews whenever it is non-empty, and from allNews otherwise. Each bound row loads its
 * cover image with Glide and reports taps to the NewsPageClickListener with that row's NewsPage.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.RoundCornerImageView;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsPage;
import br.com.velrerix.models.NewsPageCategory;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.DensityUtils;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Loading rows and the content count are split between this class and LoadMoreRecyclerViewAdapter.
 * This class supplies only the content rows through getContentCount, createContentViewHolder and
 * bindContentViewHolder.
 */
public class NewsAdapter extends LoadMoreRecyclerViewAdapter
{
    /**
     * Holds every news item received, in the order the pages arrived.
     */
    private List<News> allNews;
    /**
     * Holds the subset matching selectedCategory. When it is empty the adapter lists allNews, so a
     * category that matches nothing shows the full list.
     */
    private List<News> filteredNews;

    /**
     * Uses a LinkedHashSet, which drops repeated categories and keeps the order in which each was
     * first seen.
     */
    private Set<NewsPageCategory> categories;

    private NewsPageClickListener listener;
    /**
     * Holds the caller-supplied position of the chosen category. The value -1 means no filter is
     * chosen.
     */
    private int selectedIndex = -1;

    /**
     * Kept after filtering so that news arriving later through addNews can be tested against the
     * same category.
     */
    private NewsPageCategory selectedCategory;

    public NewsAdapter(NewsPageClickListener listener)
    {
        super();

        this.allNews = new ArrayList<>();
        this.categories = new LinkedHashSet<>();

        this.listener = listener;
        this.filteredNews = new ArrayList<>();
    }

    /**
     * The view argument is not used; only the page reaches the listener.
     */
    private void dispatchPageClick(NewsPage newsPage, View view)
    {
        this.listener.onClick(newsPage);
    }

    @Override
    protected int getContentCount()
    {
        // Must pick the same list as bindContentViewHolder, or positions would index the wrong
        // list.
        return !filteredNews.isEmpty() ? filteredNews.size() : allNews.size();
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if (viewHolder instanceof NewsViewHolder)
        {
            final NewsViewHolder holder = (NewsViewHolder) viewHolder;
            Context context = viewHolder.itemView.getContext();

            // Chooses filteredNews or allNews by the same test as getContentCount, so position
            // stays within the list being counted.
            final NewsPage newsPage = !filteredNews.isEmpty() ? filteredNews.get(position).getPage() : allNews.get(position).getPage();

            holder.mTxtTitle.setText(newsPage.getTitle());

            holder.mTxtSubtitle.setText(newsPage.getSummary());
            // Once laid out, limit the subtitle to as many lines as fit in its height
            holder.mTxtSubtitle.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            if (holder.mTxtSubtitle != null)
                            {
                                holder.mTxtSubtitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Integer division rounds down, so only whole lines are kept. For
                                // example, a 100 px tall subtitle with a 24 px line height gets 4
                                // lines. The listener removes itself first, so this runs once per
                                // bind.
                                int maxlines = holder.mTxtSubtitle.getHeight() / holder.mTxtSubtitle.getLineHeight();
                                holder.mTxtSubtitle.setMaxLines(maxlines);
                            }
                        }
                    }
            );

            // Holders are recycled, so both branches set the cover's visibility and the text
            // container's constraints on every bind.
            if (StringUtils2.isNotEmpty(newsPage.getImage()))
            {
                holder.mImgCover.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) holder.mViewContainerText.getLayoutParams();
                // Restores the start constraint and margin saved when the holder was created,
                // undoing any change made by the no-image branch on an earlier bind.
                coverParams.startToStart = holder.mOrigStartToStart;
                coverParams.leftMargin = holder.mOrigLeftMargin;
                holder.mViewContainerText.requestLayout();

                if (holder.mImgCover instanceof RoundCornerImageView)
                {
                    ((RoundCornerImageView) holder.mImgCover).setRadius(DensityUtils.dpToPx(context, 6));
                }

                // The placeholder shows while the image loads, and the bitmap then cross-fades in.
                // DiskCacheStrategy.DATA keeps the downloaded source data in the disk cache.
                GlideApp.with(context).asBitmap().load(newsPage.getImage())
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.ic_placeholder_news)
                        .into(holder.mImgCover);
            }
            else
            {
                // INVISIBLE keeps the cover's slot in the layout. The text container is then
                // pinned to the cover's start with no margin, so the text covers that area.
                holder.mImgCover.setVisibility(View.INVISIBLE);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.mViewContainerText.getLayoutParams();
                params.startToStart = R.id.news_img_cover;
                params.leftMargin = 0;

                holder.mViewContainerText.requestLayout();
            }

            // The lambda captures this row's page, so a tap reports the page that was bound, not
            // whatever the position holds later.
            holder.itemView.setOnClickListener(view -> dispatchPageClick(newsPage, view));
        }
    }

    protected static class NewsViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.news_img_cover)
        protected ImageView mImgCover;
        @BindView(R.id.news_view_container_text)
        protected View mViewContainerText;
        @BindView(R.id.news_txt_title)
        protected TextView mTxtTitle;
        @BindView(R.id.news_txt_subtitle)
        protected TextView mTxtSubtitle;

        /**
         * Store the container's start constraint and left margin as they come from the inflated
         * layout. The no-image branch overwrites these values, and the image branch puts them
         * back.
         */
        private final int mOrigStartToStart;
        private final int mOrigLeftMargin;

        public NewsViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);

            // Runs right after ButterKnife.bind, before any bind has changed the params, so the
            // saved values come from the layout itself.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewContainerText.getLayoutParams();
            mOrigStartToStart = params.startToStart;
            mOrigLeftMargin = params.leftMargin;
        }
    }

    /**
     * Rebuilds filteredNews from all of allNews and redraws the whole list. Pages with a null
     * category list are skipped. The match uses the contains method of the page's category
     * collection.
     */
    public void filterByCategory(NewsPageCategory category, int selectedIndex)
    {
        filteredNews.clear();

        this.selectedIndex = selectedIndex;
        this.selectedCategory = category;

        for (News news : allNews)
        {
            if (news.getPage().getCategories() != null && news.getPage().getCategories().contains(category))
            {
                filteredNews.add(news);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * hideLoading from the base adapter runs first on every call, including an empty or null
     * batch, which then only triggers a full refresh.
     */
    public void addNews(List<News> newNews)
    {
        hideLoading();

        if (newNews == null || newNews.isEmpty())
        {
            notifyDataSetChanged();
        }
        else
        {
            int oldSize = allNews.size();
            allNews.addAll(newNews);
            // A non-empty filteredNews means a filter is showing. In that case only the new items
            // matching selectedCategory are added to it, and the whole list is redrawn.
            if (!filteredNews.isEmpty())
            {
                for (News news : newNews)
                {
                    if (news.getPage().getCategories() != null && news.getPage().getCategories().contains(selectedCategory))
                    {
                        filteredNews.add(news);
                    }
                }
                notifyDataSetChanged();
            }
            else
            {
                // With no filter showing, the new items appear at the end of allNews. For example,
                // 10 existing plus 5 new gives notifyItemRangeInserted(10, 5).
                notifyItemRangeInserted(oldSize, newNews.size());
            }

            // Categories are gathered from every new page, whether or not a filter is active. The
            // set drops any category it already holds.
            for (News news : newNews)
            {
                if (news.getPage().getCategories() != null)
                {
                    this.categories.addAll(news.getPage().getCategories());
                }
            }
        }
    }

    public Set<NewsPageCategory> getCategories()
    {
        // Callers get a read-only view of the set, so they cannot add or remove categories through
        // it.
        return Collections.unmodifiableSet(categories);
    }

    /**
     * Only selectedIndex and filteredNews are reset. selectedCategory keeps its last value.
     */
    public void clearFilter()
    {
        this.selectedIndex = -1;
        this.filteredNews.clear();

        notifyDataSetChanged();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public boolean hasFilter()
    {
        // Tests only whether filteredNews is non-empty, so a chosen category that matched nothing
        // reports false.
        return !filteredNews.isEmpty();
    }

    public boolean hasCategories()
    {
        return !categories.isEmpty();
    }

    public boolean hasNews()
    {
        return !allNews.isEmpty();
    }

    public interface NewsPageClickListener
    {
        void onClick(NewsPage newsPage);
    }
}
