/*
 * Supplies the content rows of a paged list whose loading behaviour comes from the base class.
 * addWords appends each fetched batch and hides the loading row. Every row shows the title and
 * author, a thumbnail loaded through Glide or a placeholder, and an icon for each media type the
 * item has. Tapping a row builds a Preach from the item and opens the detail screen.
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
import br.com.velrerix.activities.PreachDetailActivity;
import br.com.velrerix.models.WordsObject;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class WordsAdapter extends LoadMoreRecyclerViewAdapter
{
	/**
	 * Grows only through addWords and is indexed directly by the content position passed to bind.
	 */
	private final List<WordsObject> items = new ArrayList<>(0);

	@Override
	protected int getContentCount()
	{
		return items.size();
	}

	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int rowType)
	{
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);

		return new WordsAdapter.WordViewHolder(rootView);
	}

	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder bvh, int position)
	{
		final WordsObject item = items.get(position);
		WordsAdapter.WordViewHolder holder = (WordViewHolder) bvh;

		holder.title.setText(item.getTitle());
		holder.description.setText(item.getAuthor());
		holder.sound.setVisibility(View.GONE);
		holder.video.setVisibility(View.GONE);
		holder.text.setVisibility(View.GONE);

		Context context = holder.itemView.getContext();

		// Without an image, the placeholder is set directly, which also replaces any thumbnail
		// left over from a recycled row.
		if(item.getImage() != null)
		{
			GlideApp.with(context).load(item.getImage())
					.placeholder(R.drawable.ic_placeholder_words)
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).fitCenter().into(holder.thumb);
		}
		else
		{
			holder.thumb.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_words));
		}

		// An icon shows only when its field is non-empty. The icons were hidden above, so each one
		// ends up in a definite state.
		if(StringUtils2.isNotEmpty(item.getUrlAudio()))
		{
			holder.sound.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.sound.setVisibility(View.GONE);
		}

		if(StringUtils2.isNotEmpty(item.getUrlVideo()))
		{
			holder.video.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.video.setVisibility(View.GONE);
		}

		if(StringUtils2.isNotEmpty(item.getText()))
		{
			holder.text.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.text.setVisibility(View.GONE);
		}

		// Captures this bind's item and context. Rebinding a recycled holder replaces the
		// listener.
		holder.itemView.setOnClickListener(v -> {
			openPreach(item, context, v);
		});
	}

	private static void openPreach(WordsObject item, Context context, View view)
	{
		// The constructor arguments are positional (id, video, audio, text, title, author, image,
		// description), so they must stay in this order.
		Preach model = new Preach(item.getId(), item.getUrlVideo(), item.getUrlAudio(), item.getText(),
				item.getTitle(),item.getAuthor(), item.getImage(),item.getDescription());
		PreachDetailActivity.start(context, model);
	}

	public void addWords(List<WordsObject> words)
	{
		hideLoading();
		// A null or empty batch still hides the loading row and refreshes the whole list.
		// Otherwise the new rows are inserted at the old end: 10 existing items plus 5 new ones
		// gives notifyItemRangeInserted(10, 5).
		if (words == null || words.isEmpty())
		{
			notifyDataSetChanged();
		}
		else
		{
			int lastPos = items.size();
			items.addAll(words);
			notifyItemRangeInserted(lastPos, words.size());
		}
	}


	static class WordViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.item_word_txt_title)
		protected TextView title;
		@BindView(R.id.item_word_txt_subtitle)
		protected TextView description;
		@BindView(R.id.item_word_img_video)
		protected ImageView video;
		@BindView(R.id.item_word_img_audio)
		protected ImageView sound;
		@BindView(R.id.item_word_img_books)
		protected ImageView text;
		@BindView(R.id.item_word_img_thumb)
		protected ImageView thumb;

		public WordViewHolder(View itemView)
		{
			super(itemView);
			// Fills the annotated view fields from the inflated row.
			ButterKnife.bind(this, itemView);
		}
	}

}
