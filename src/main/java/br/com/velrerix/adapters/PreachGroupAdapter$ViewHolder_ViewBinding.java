/*
 * Fills the six view fields of a PreachGroupAdapter.ViewHolder from its item view by resource id,
 * and clears them in unbind. The constructor sets target and unbind consumes it, so each binding
 * can be unbound only once.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public
class PreachGroupAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private PreachGroupAdapter.ViewHolder target;

  public
  PreachGroupAdapter$ViewHolder_ViewBinding(PreachGroupAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given class.
    // The quoted string names the field in that error message.
    target.mImgThumb =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTxtTitle =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtSubtitle =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_txt_subtitle, "field 'mTxtSubtitle'", TextView.class);
    target.mImgBooks =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_img_books, "field 'mImgBooks'", ImageView.class);
    target.mImgAudio =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_img_audio, "field 'mImgAudio'", ImageView.class);
    target.mImgVideo =
      Utils.findRequiredViewAsType(source, R.id.item_preach_group_img_video, "field 'mImgVideo'", ImageView.class);
  }

  @Override
  public
  void unbind()
  {
    PreachGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail at the check above instead of running
    // again.
    this.target = null;

    target.mImgThumb = null;
    target.mTxtTitle = null;
    target.mTxtSubtitle = null;
    target.mImgBooks = null;
    target.mImgAudio = null;
    target.mImgVideo = null;
  }
}
