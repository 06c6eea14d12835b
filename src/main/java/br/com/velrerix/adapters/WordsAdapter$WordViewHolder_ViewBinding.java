/*
 * Finds the title, subtitle and four image views of a word row by id, assigns them to the holder,
 * and nulls them all on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class WordsAdapter$WordViewHolder_ViewBinding
		implements Unbinder
{
	private WordsAdapter.WordViewHolder target;

	public WordsAdapter$WordViewHolder_ViewBinding(WordsAdapter.WordViewHolder target, View source)
	{
		this.target = target;

		// Fails at bind time if the row has no view with this id or the view is the wrong type.
		target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_word_txt_title, "field 'title'", TextView.class);

		target.description = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_word_txt_subtitle, "field 'description'", TextView.class);

		target.video = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_word_img_video, "field 'video'", ImageView.class);

		target.sound = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_word_img_audio, "field 'sound'", ImageView.class);

		// The field named text is bound to the books image id.
		target.text = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_word_img_books, "field 'text'", ImageView.class);

		target.thumb = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_word_img_thumb, "field 'thumb'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		WordsAdapter.WordViewHolder target = this.target;

		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		// Once the target is nulled, a repeated unbind throws at the check above.
		this.target = null;

		target.title = null;
		target.description = null;
		target.video = null;
		target.sound = null;
		target.text = null;
		target.thumb = null;
	}
}
