/*
 * Finds the label TextView of a donation type row in the source view and stores it on the holder.
 * unbind() nulls that field and drops the holder. A second unbind throws, because the first call
 * has already cleared the target.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class DonationTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DonationTypeAdapter.ViewHolder target;

  public DonationTypeAdapter$ViewHolder_ViewBinding(DonationTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_donation_txt_label, "field 'mTxtLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DonationTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLabel = null;
  }
}
