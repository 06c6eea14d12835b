/*
 * Connects a MembershipCardAdapter.ViewHolder to the title and arrow views inside its row. The
 * constructor finds each view by id in the source view and fails if one is missing or has the
 * wrong type. unbind clears both fields, and a second call throws because target is already null.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MembershipCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MembershipCardAdapter.ViewHolder target;

  public MembershipCardAdapter$ViewHolder_ViewBinding(MembershipCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.membership_card_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.membership_card_img_arrow, "field 'mImgArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MembershipCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgArrow = null;
  }
}
