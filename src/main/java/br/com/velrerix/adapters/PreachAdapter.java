/*
 * Shows a list of WordsObject entries as image tiles for LoadMoreRecyclerViewAdapter, supplying
 * the content count, holder creation and binding hooks that the base class calls. Binding loads
 * each entry's image with Glide into the tile's ScaleImageView. A tap on that image copies the
 * entry into a new Preach and passes it, with the bound position, to the PreachListener given at
 * construction.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.ScaleImageView;
import br.com.velrerix.models.WordsObject;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.module.GlideApp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public
class PreachAdapter extends LoadMoreRecyclerViewAdapter
{
  /**
   * Called on every image tap without a null check, so it must be set whenever tiles can be
   * tapped.
   */
  private PreachListener listener;

  public
  interface PreachListener
  {
    void onPreachClick(Preach preach, int itemPosition);
  }

  static
  class PreachViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_preach_container) protected View mContainer;
    @BindView(R.id.item_preach_img_background) protected ScaleImageView mImgBackground;
    @BindView(R.id.item_preach_txt_total) protected TextView mTxtTotal;

    public PreachViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * The caller's list itself, not a copy; getContentCount and binding read it directly on each
   * call.
   */
  private List<WordsObject> words;

  public
  PreachAdapter(List<WordsObject> words, PreachListener listener)
  {
    this.words = words;
    this.listener = listener;
  }

  /**
   * Copies id, video URL, audio URL, text, title, author, image and description into a new Preach,
   * in that argument order, and hands it to the listener with the tapped position.
   */
  private
  void openPreach(WordsObject words, int itemPosition, View itemView)
  {
    Preach preach = new Preach(words.getId(),
      words.getUrlVideo(),
      words.getUrlAudio(),
      words.getText(),
      words.getTitle(),
      words.getAuthor(),
      words.getImage(),
      words.getDescription());

    listener.onPreachClick(preach, itemPosition);
  }

  @Override
  protected
  int getContentCount()
  {
    return words.size();
  }

  @Override
  protected
  RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType)
  {
    // Passing the parent with attachToRoot false lets the item's layout params come from the
    // parent while RecyclerView does the attaching.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preach, parent, false);
    return new PreachViewHolder(itemView);
  }

  @Override
  protected
  void bindContentViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    WordsObject word = words.get(position);
    PreachViewHolder viewHolder = (PreachViewHolder) holder;

    Context context = viewHolder.itemView.getContext();

    // Loads the image as a bitmap with a cross-fade, caches only the decoded resource on disk, and
    // shows a transparent placeholder until it arrives. Loading into the same view again replaces
    // any earlier request for it, so a recycled tile does not keep a stale image.
    GlideApp.with(context).asBitmap()
           .load(word.getImage())
           .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
           .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
           .placeholder(R.drawable.ic_placeholder_transparent_4_3)
           .into(viewHolder.mImgBackground);

    // Only the image is clickable, not the whole item. The lambda captures word and position as
    // they are at this bind, and each rebind replaces it.
    viewHolder.mImgBackground.setOnClickListener(v ->
                                                 {
                                                   openPreach(word, position, v);
                                                 });
  }
}
