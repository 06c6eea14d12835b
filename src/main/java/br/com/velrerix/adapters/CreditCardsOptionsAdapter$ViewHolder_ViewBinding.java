/*
 * Looks up the four views of a credit card option row inside the source view and stores them on
 * the holder's fields. unbind() sets those fields to null again and drops the holder. The
 * constructor must run first, and unbind() may run only once.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class CreditCardsOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardsOptionsAdapter.ViewHolder target;

  public CreditCardsOptionsAdapter$ViewHolder_ViewBinding(CreditCardsOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field from the description string, if the id is not found in
    // source or the view is not of the stated class.
    target.mCdvContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_credit_card_option_view_container, "field 'mCdvContainer'", RelativeLayout.class);
    target.mImgCardFlag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_credit_card_option_img_card_flag, "field 'mImgCardFlag'", ImageView.class);
    target.mTxtCardName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_credit_card_option_txt_card_name, "field 'mTxtCardName'", TextView.class);
    target.mTxtCardNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_credit_card_option_txt_card_number, "field 'mTxtCardNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardsOptionsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so a repeated unbind is an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCdvContainer = null;
    target.mImgCardFlag = null;
    target.mTxtCardName = null;
    target.mTxtCardNumber = null;
  }
}
