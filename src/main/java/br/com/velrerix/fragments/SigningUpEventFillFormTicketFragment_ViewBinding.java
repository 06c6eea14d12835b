/*
 * Binds the fill-form fragment's views. It finds the forms container and the continue button in
 * the inflated layout, assigns them to the fragment's fields and sends button clicks to
 * onPressedContinue through a debouncing listener. unbind clears those fields and the click
 * listener, so the layout no longer reaches the fragment; it may be called only once.
 */
package br.com.velrerix.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SigningUpEventFillFormTicketFragment_ViewBinding implements Unbinder {
  private SigningUpEventFillFormTicketFragment target;

  private View mViewBottomContainer;

  @UiThread
  public SigningUpEventFillFormTicketFragment_ViewBinding(
      final SigningUpEventFillFormTicketFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutForms = Utils.findRequiredViewAsType(source, R.id.signing_up_event_fill_form_layout_forms, "field 'mLayoutForms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.signing_up_event_fill_form_btn_continue, "field 'mBtnContinue' and method 'onPressedContinue'");
    target.mBtnContinue = Utils.castView(view, R.id.signing_up_event_fill_form_btn_continue, "field 'mBtnContinue'", Button.class);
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
    SigningUpEventFillFormTicketFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutForms = null;
    target.mBtnContinue = null;

    mViewBottomContainer.setOnClickListener(null);
    mViewBottomContainer = null;
  }
}
