/*
 * Wires PaymentFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's three click handlers. unbind undoes all of this so the fragment no longer holds the
 * views. The constructor runs first and unbind runs once; a second unbind throws.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewNewCreditCard;

  private View viewPickInstallments;

  private View viewFinish;

  /**
   * findRequiredView throws when an id is missing from the layout, so the layout and the annotated
   * fields must stay in step.
   */
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtLabelAmount = Utils.findRequiredViewAsType(source, R.id.payment_txt_label_amount, "field 'mTxtLabelAmount'", TextView.class);
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.payment_edt_amount, "field 'mEdtAmount'", EditText.class);
    target.mEdtCpf = Utils.findRequiredViewAsType(source, R.id.payment_edt_cpf, "field 'mEdtCpf'", EditText.class);
    target.mLayoutCreditCardInfo = Utils.findRequiredView(source, R.id.payment_layout_credit_card_info, "field 'mLayoutCreditCardInfo'");
    target.mTxtPickInstallments = Utils.findRequiredViewAsType(source, R.id.payment_txt_pick_installments, "field 'mTxtPickInstallments'", TextView.class);
    target.mLabelCreditCard = Utils.findRequiredViewAsType(source, R.id.payment_txt_label_credit_card, "field 'mLabelCreditCard'", TextView.class);
    target.mRcvCards = Utils.findRequiredViewAsType(source, R.id.payment_rcv_cards, "field 'mRcvCards'", PowerfulRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.payment_txt_new_credit_card, "method 'onNewCreditCardPressed'");
    viewNewCreditCard = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewCreditCardPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_layout_pick_installments, "method 'onPressedPickInstallments'");
    viewPickInstallments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressedPickInstallments();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_btn_finish, "method 'onPressedFinish'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressedFinish();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // target doubles as the bound flag; because it is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLabelAmount = null;
    target.mEdtAmount = null;
    target.mEdtCpf = null;
    target.mLayoutCreditCardInfo = null;
    target.mTxtPickInstallments = null;
    target.mLabelCreditCard = null;
    target.mRcvCards = null;

    // The listeners are removed so these views stop referencing the fragment through the binding.
    viewNewCreditCard.setOnClickListener(null);
    viewNewCreditCard = null;
    viewPickInstallments.setOnClickListener(null);
    viewPickInstallments = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
