/*
 * Shows a fixed list of Preach items as rows with a thumbnail, title, author and three
 * content-type icons, and forwards row taps to a PreachGroupListener. The list is picked once in
 * the constructor from the option number, and getItemCount and binding read that list afterward.
 * Binding either clears the thumbnail to a static placeholder or starts a Glide load, depending on
 * whether the item has an image. Each icon's visibility is set in both directions so that recycled
 * rows are reset.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Adapter da listagem de Palavras.
 */
public
class PreachGroupAdapter extends RecyclerView.Adapter<PreachGroupAdapter.ViewHolder>
{
  /**
   * Listener dos eventos do Adapter da lista de Palavras.
   */
  public
  interface PreachGroupListener
  {
    /**
     * Callback chamado ao clicar em uma Palavra.
     *
     * @param preach Objeto clicado.
     */
    void onClick(Preach preach);
  }

  /**
   * Tag usada nos logs.
   */
  private static final String TAG = "PreachAdapter";

  /**
   * Lista das Palavras.
   */
  private List<Preach> preachings;

  /**
   * Listener dos cliques nas Palavras.
   */
  private PreachGroupListener listener;


  /**
   * Construtor da classe.
   *
   * @param listener Listener dos eventos do Adapter para as Palavras.
   * @param preachingOption Tipo de grupo que deseja exibir.
   */
  public
  PreachGroupAdapter(PreachGroupListener listener, int preachingOption)
  {
    // The list comes from Preach.getPreachingOption and is never replaced afterward. The adapter
    // therefore shows whatever that call returned for the given option.
    this.preachings = Preach.getPreachingOption(preachingOption);
    this.listener = listener;
  }

  private
  void onPreachClicked(Preach preach, View view)
  {
    // The listener is not null-checked, so it must be non-null before any row is tapped.
    listener.onClick(preach);
  }

  @Override
  public
  PreachGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createItemViewHolder(parent,viewType);
  }


  public
  PreachGroupAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
  {
    // Inflated with a null root, so the view is created detached and RecyclerView attaches it
    // later.
    View itemView = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_preach_group, null);

    return new ViewHolder(itemView);
  }


  @Override
  public
  void onBindViewHolder(PreachGroupAdapter.ViewHolder holder, int position)
  {
      bindItemViewHolder(holder,position);
  }



  public
  void bindItemViewHolder(PreachGroupAdapter.ViewHolder holder, final int position)
  {
    Context context = holder.itemView.getContext();

    // position indexes preachings directly, so it must stay below getItemCount().
    Preach preach = preachings.get(position);

    holder.mTxtTitle.setText(preach.getTitle());
    holder.mTxtSubtitle.setText(preach.getAuthor());

    // Takes the placeholder branch whenever StringUtils2 does not report the image string as
    // non-empty.
    if (!StringUtils2.isNotEmpty(preach.getImage()))
    {
      // Clearing cancels any load still running for this recycled view from a previous item.
      // Without it, that load could finish later and overwrite the placeholder set next.
      GlideApp.with(context).clear(holder.mImgThumb);
      holder.mImgThumb.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_words));
    }
    else
    {
      GlideApp.with(context).asBitmap()
             .load(preach.getImage())
             .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
             .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
             .placeholder(R.drawable.ic_placeholder_words)
             .listener(new RequestListener<Bitmap>()
                {
                  @Override
                  public
                  boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                  {
                    // Returning false leaves failure handling to Glide, which then shows its usual
                    // failure result on the view.
                    return false;
                  }

                  @Override
                  public
                  boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                  {
                    // The palette is computed from the loaded bitmap only to feed the log line
                    // below. It does not change what is displayed.
                    Palette palette = Palette.from(resource).generate();

                    // getVibrantSwatch returns null when the bitmap has no colour that qualifies
                    // as vibrant, so the log line is skipped for such images.
                    if (palette != null && palette.getVibrantSwatch() != null)
                    {
                      Log.i(TAG, TAG + " => " + position + " - " + palette.getVibrantSwatch());
                    }

                    // Returning false lets Glide go on to place the bitmap into mImgThumb with the
                    // cross-fade.
                    return false;
                  }
                })
             .into(holder.mImgThumb);
    }

    // Each icon is explicitly shown or hidden because holders are reused. Otherwise a GONE set for
    // an earlier item would persist on a row whose item does have that content.
    if (StringUtils2.isNotEmpty(preach.getText())) { holder.mImgBooks.setVisibility(View.VISIBLE); }
    else { holder.mImgBooks.setVisibility(View.GONE); }

    if (StringUtils2.isNotEmpty(preach.getUrlAudio())) { holder.mImgAudio.setVisibility(View.VISIBLE); }
    else { holder.mImgAudio.setVisibility(View.GONE); }

    if (StringUtils2.isNotEmpty(preach.getUrlVideo())) { holder.mImgVideo.setVisibility(View.VISIBLE); }
    else { holder.mImgVideo.setVisibility(View.GONE); }

    // The whole row is clickable, and the listener is replaced on each bind with the current item.
    holder.itemView.setOnClickListener(v -> onPreachClicked(preach, v));
  }

  @Override
  public
  int getItemCount()
  {
    return preachings.size();
  }

  /**
   * View Holder do Adapter de Palavras.
   */
  static
  class ViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Elementos da tela.
     */
    @BindView(R.id.item_preach_group_img_thumb) protected ImageView mImgThumb;
    @BindView(R.id.item_preach_group_txt_title) protected TextView mTxtTitle;
    @BindView(R.id.item_preach_group_txt_subtitle) protected TextView mTxtSubtitle;
    @BindView(R.id.item_preach_group_img_books) protected ImageView mImgBooks;
    @BindView(R.id.item_preach_group_img_audio) protected ImageView mImgAudio;
    @BindView(R.id.item_preach_group_img_video) protected ImageView mImgVideo;

    /**
     * Construtor padrão.
     *
     * @param view View do item da lista.
     */
    public
    ViewHolder(View view)
    {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
