/*
 * Binds the icon and label views of a ReportsAdapter.ViewHolder by id and clears them in unbind.
 * unbind can run only once, because it nulls target and checks it on entry.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public
class ReportsAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private ReportsAdapter.ViewHolder target;

  public
  ReportsAdapter$ViewHolder_ViewBinding(ReportsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // Throws when either id is missing or the view is not of the requested type. The quoted field
    // name appears in the message.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.item_report_img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtLabel = Utils.findRequiredViewAsType(source, R.id.item_report_txt_label, "field 'mTxtLabel'", TextView.class);
  }

  @Override
  public
  void unbind()
  {
    ReportsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtLabel = null;
  }
}
