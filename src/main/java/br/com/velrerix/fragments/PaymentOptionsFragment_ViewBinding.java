/*
 * Binds PaymentOptionsFragment's explanation text and option list by id in the constructor and
 * sets them to null in unbind. A second unbind throws, because the target is cleared first.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentOptionsFragment_ViewBinding implements Unbinder {
  private PaymentOptionsFragment target;

  public PaymentOptionsFragment_ViewBinding(PaymentOptionsFragment target, View source) {
    this.target = target;

    target.mTxtExplain = Utils.findRequiredViewAsType(source, R.id.donation_choice_txt_explain, "field 'mTxtExplain'", TextView.class);
    target.mRcvTypes = Utils.findRequiredViewAsType(source, R.id.donation_choice_rcv_options, "field 'mRcvTypes'", PowerfulRecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionsFragment target = this.target;
    // A cleared target marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtExplain = null;
    target.mRcvTypes = null;
  }
}
