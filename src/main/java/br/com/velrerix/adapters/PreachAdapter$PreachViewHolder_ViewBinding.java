/*
 * Fills the three view fields of a PreachAdapter.PreachViewHolder from its item view by resource
 * id, and clears them again in unbind. The constructor and unbind share the target field, so
 * unbind works once per binding; a second call finds target null and throws.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.ScaleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public
class PreachAdapter$PreachViewHolder_ViewBinding implements Unbinder
{
  private PreachAdapter.PreachViewHolder target;

  public
  PreachAdapter$PreachViewHolder_ViewBinding(PreachAdapter.PreachViewHolder target, View source)
  {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from source, and the quoted string
    // names the field in that error. findRequiredViewAsType also checks the view against the given
    // class.
    target.mContainer =
      Utils.findRequiredView(source, R.id.item_preach_container, "field 'mContainer'");
    target.mImgBackground =
      Utils.findRequiredViewAsType(source, R.id.item_preach_img_background, "field 'mImgBackground'", ScaleImageView.class);
    target.mTxtTotal =
      Utils.findRequiredViewAsType(source, R.id.item_preach_txt_total, "field 'mTxtTotal'", TextView.class);
  }

  @Override
  public
  void unbind()
  {
    PreachAdapter.PreachViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.mContainer = null;
    target.mImgBackground = null;
    target.mTxtTotal = null;
  }
}
