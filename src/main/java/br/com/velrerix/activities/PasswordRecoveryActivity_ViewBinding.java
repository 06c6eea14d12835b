/*
 * Connects the password-recovery layout to its activity. The constructor looks up the e-mail field
 * and the send button, and puts a debounced click listener on the button that calls
 * onForgotPasswordPressed. unbind undoes this once, clearing the field and the listener before
 * delegating to the base binding.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PasswordRecoveryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PasswordRecoveryActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewForgotPassword;

  public PasswordRecoveryActivity_ViewBinding(final PasswordRecoveryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.password_recovery_edt_email, "field 'mEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_recovery_btn_do_login, "method 'onForgotPasswordPressed'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordRecoveryActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;

    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;

    super.unbind();
  }
}
