/*
 * Binds the billet-success layout: the amount and barcode TextViews, plus a copy button whose
 * debounced click calls onPressedCopy. unbind may run only once; it clears both fields and removes
 * the listener before the base binding releases its own views.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentBilletSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentBilletSuccessActivity target;

  /**
   * Reference kept only so unbind can detach the click listener.
   */
  private View viewCopy;

  public PaymentBilletSuccessActivity_ViewBinding(final PaymentBilletSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.payment_billet_success_txt_amount, "field 'mTxtAmount'", TextView.class);
    target.mTxtBarCode = Utils.findRequiredViewAsType(source, R.id.payment_billet_success_txt_bar_code, "field 'mTxtBarCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_billet_success_btn_copy, "method 'onPressedCopy'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressedCopy();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentBilletSuccessActivity target = this.target;
    // Guard: a second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAmount = null;
    target.mTxtBarCode = null;

    viewCopy.setOnClickListener(null);
    viewCopy = null;

    super.unbind();
  }
}
