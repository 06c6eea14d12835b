/*
 * Binds the five text views of a ReportsDetailAdapter.ViewHolder by resource id and clears them in
 * unbind. The target field links the two steps. A second unbind throws because target has already
 * been nulled.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public
class ReportsDetailAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private ReportsDetailAdapter.ViewHolder target;

  public
  ReportsDetailAdapter$ViewHolder_ViewBinding(ReportsDetailAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // Each lookup throws when its id is missing from source or is not a TextView. The quoted name
    // identifies the field in that error.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_report_detail_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.item_report_detail_txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.item_report_detail_txt_subtitle, "field 'mTxtSubtitle'", TextView.class);
    target.mTxtPaymentType = Utils.findRequiredViewAsType(source, R.id.item_report_detail_txt_payment_type, "field 'mTxtPaymentType'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.item_report_detail_txt_date, "field 'mTxtDate'", TextView.class);
  }

  @Override
  public
  void unbind()
  {
    ReportsDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields guarantees that any later unbind fails at the check above.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtName = null;
    target.mTxtSubtitle = null;
    target.mTxtPaymentType = null;
    target.mTxtDate = null;
  }
}
