/*
 * Connects the four views of a news list row to the fields of a NewsAdapter.NewsViewHolder, and
 * later disconnects them. The constructor looks up each view id inside the row and stores the view
 * in the matching holder field. unbind sets those fields back to null so the holder no longer
 * references the row's views.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder
{
    private NewsAdapter.NewsViewHolder holder;

    /**
     * Each lookup is required, so a row layout without one of these ids fails here instead of
     * leaving a null field. The quoted field name is used in that failure's message.
     */
    public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source)
    {
        this.holder = target;

        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.news_img_cover, "field 'mImgCover'", ImageView.class);
        target.mViewContainerText = Utils.findRequiredView(source, R.id.news_view_container_text, "field 'mViewContainerText'");
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.news_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.news_txt_subtitle, "field 'mTxtSubtitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        NewsAdapter.NewsViewHolder target = this.holder;

        // A second call finds holder already null and throws, so a binding can be cleared only
        // once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.mImgCover = null;
        target.mViewContainerText = null;
        target.mTxtTitle = null;
        target.mTxtSubtitle = null;
    }
}
