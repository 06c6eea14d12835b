/*
 * Binds the pick-ticket fragment's views: the title, date and place texts, the ticket type list,
 * the total container and text, and the continue button. Each view is found in the inflated layout
 * and assigned to the fragment's fields, and button clicks go to onPressedContinue through a
 * debouncing listener. unbind clears every field and the click listener; it may be called only
 * once.
 */
package br.com.velrerix.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SigningUpEventPickTypeTicketFragment_ViewBinding implements Unbinder {
  private SigningUpEventPickTypeTicketFragment target;

  private View mViewBottomContainer;

  @UiThread
  public SigningUpEventPickTypeTicketFragment_ViewBinding(
      final SigningUpEventPickTypeTicketFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.signing_up_event_pick_type_ticket_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.signing_up_event_pick_type_ticket_txt_date, "field 'mTxtDate'", TextView.class);
    target.mTxtLocal = Utils.findRequiredViewAsType(source, R.id.signing_up_event_pick_type_ticket_txt_local, "field 'mTxtLocal'", TextView.class);
    target.mRcvTypes = Utils.findRequiredViewAsType(source, R.id.signing_up_event_pick_type_ticket_rcv_types, "field 'mRcvTypes'", PowerfulRecyclerView.class);
    target.mViewContainerTotal = Utils.findRequiredView(source, R.id.signing_up_event_pick_type_ticket_total_container, "field 'mViewContainerTotal'");
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.signing_up_event_pick_type_ticket_txt_total, "field 'mTxtTotal'", TextView.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.signing_up_event_pick_type_ticket_btn_continue, "field 'mBtnContinue' and method 'onPressedContinue'");
    target.mBtnContinue = Utils.castView(view, R.id.signing_up_event_pick_type_ticket_btn_continue, "field 'mBtnContinue'", Button.class);
    // Kept so that unbind can remove the click listener from the same button.
    mViewBottomContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressedContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigningUpEventPickTypeTicketFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtDate = null;
    target.mTxtLocal = null;
    target.mRcvTypes = null;
    target.mViewContainerTotal = null;
    target.mTxtTotal = null;
    target.mBtnContinue = null;

    mViewBottomContainer.setOnClickListener(null);
    mViewBottomContainer = null;
  }
}
