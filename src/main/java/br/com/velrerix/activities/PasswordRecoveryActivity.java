/*
 * Lets the user request a password-reset e-mail. A button press validates the typed address, hides
 * the keyboard and asks for confirmation in a dialog. Only the "yes" choice runs sendResetEmail,
 * which shows progress and posts a ResetPassword request through Retrofit. Each callback branch
 * closes both the dialog and the progress before showing a toast. The pending call is kept in a
 * field so onDestroy can cancel it, and the activity closes itself only after a reported success.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.ResetPassword;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.DrawableUtils;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordRecoveryActivity extends BaseActivity {

    @BindView(R.id.password_recovery_edt_email) protected EditText mEdtEmail;

    /**
     * Holds the last enqueued reset request so onDestroy can cancel it. It is null until the user
     * confirms the dialog and is overwritten on each confirmation.
     */
    private Call<Message> resetPasswordCall;


    /**
     * Starts the screen from the given activity with no extras, since none are read here.
     */
    public static void start(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, PasswordRecoveryActivity.class);
        currentActivity.startActivity(intent);
    }

    /**
     * Runs as the positive-button handler of the confirmation dialog, so the dialog stays open
     * while the request runs; which is ignored.
     */
    private void sendResetEmail(final DialogInterface dialog, int which) {
        showProgress("Enviando o e-mail...");

        VelreRixApi api = ApiClient.createService(VelreRixApi.class);

        // The address is read from the field again at send time, after validateEmail passed on the
        // button press.
        ResetPassword resetPassword = new ResetPassword(
                mEdtEmail.getText().toString(),
                "com.example.app");

        resetPasswordCall = api.getResetPassword(resetPassword);
        resetPasswordCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Message>() {
            @Override
            public void onError(Call<Message> call, Throwable throwable) {
                // Both callback branches close the dialog and the progress first, so neither is
                // left on screen whatever the outcome.
                dialog.dismiss();

                dismissProgress();
                ToastUtils.showToast(PasswordRecoveryActivity.this,
                        getString(R.string.login_retrieve_password_text_email_sent_error));
            }

            @Override
            public void onSuccess(Call<Message> call, Response<Message> response) {
                dialog.dismiss();

                dismissProgress();

                // Success needs both a 2xx status and a body whose isSuccess flag is true. For
                // example, a 200 whose body reports failure goes to the else branch and shows an
                // error text.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ToastUtils.showToast(PasswordRecoveryActivity.this, getString(R.string
                            .login_retrieve_password_text_email_sent_successfully));
                    // Closing here returns to the calling screen only after a confirmed send.
                    finish();
                } else {
                    // The generic send-error string is the fallback when the error body cannot
                    // supply a message.
                    Message errorMessage = ErrorResponses.parseErrorOrDefault(response,
                            getString(R.string.login_retrieve_password_text_email_sent_error));
                    ToastUtils.showToast(PasswordRecoveryActivity.this, errorMessage.getError().getMessage());
                }
            }
        }, this));
    }

    /**
     * Negative-button handler: it only closes the dialog and leaves the form as typed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setupEmailIcon() {
        Drawable drawableEmail = DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_email,
                R.color.login_accent_edit_text);
        mEdtEmail.setCompoundDrawablesWithIntrinsicBounds(drawableEmail, null, null, null);
    }

    /**
     * Checks in order. A blank value is tested first (whitespace-only counts as blank), then the
     * format against Android's EMAIL_ADDRESS pattern; the first failure shows its message and
     * returns false. For example, "  " gives the required message and "ana@" the invalid one.
     */
    private boolean validateEmail() {
        int errorMessageId;

        if (StringUtils.isBlank(mEdtEmail.getText().toString())) {
            errorMessageId = R.string.login_warn_email_required;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()) {
            errorMessageId = R.string.login_warn_email_invalid;
        } else {
            return true;
        }

        ToastUtils.showToast(this, errorMessageId);
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_password_recovery;
    }

    @Override
    protected String getToolbarTitle() {
        // An empty string leaves the toolbar without visible title text.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Recuperacao de senha");

        getWindow().setBackgroundDrawableResource(R.drawable.bg_login);

        enableHomeButton();

        setupEmailIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the reset request when the screen goes away; the field is still null if the
        // dialog was never confirmed.
        CallCanceller.cancelAll(resetPasswordCall);
    }

    @OnClick
    public void onForgotPasswordPressed() {
        if (!validateEmail()) {
            return;
        }

        KeyboardUtils.hideKeyboard(this);

        // The first listener/label pair is "no", which only dismisses; the second is "yes", which
        // sends the e-mail.
        DialogHelper.createPositiveDialog(
                this,
                getString(R.string.label_attention),
                getString(R.string.login_retrieve_password_text_main),
                (dialog1, which) -> PasswordRecoveryActivity.dismissDialog(dialog1, which),
                getString(R.string.label_no),
                (dialog1, which) -> sendResetEmail(dialog1, which),
                getString(R.string.label_yes)).show();
    }

}
