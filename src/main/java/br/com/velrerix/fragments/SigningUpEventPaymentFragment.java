/*
 * Payment step for an event sign-up, built on the shared PaymentFragment form. newInstance stores
 * the wizard in the arguments, onCreate reads it back into the inherited paymentWizard, and
 * onViewCreated binds it and locks the amount field to the wizard's total. submitPayment posts a
 * SigningUpEventRequest made from the wizard's resource URI, the form data and the chosen tickets.
 * For a billet payment, the response body is parsed as PaymentBilletSuccess and handed to
 * PaymentBilletSuccessActivity before the host activity finishes. Other payment types get a dialog
 * that either just finishes or also opens the sign-up reports.
 */
package br.com.velrerix.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.activities.ReportsActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.PaymentData;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.models.donation.PaymentBilletSuccess;
import br.com.velrerix.models.event.SigningUpEventPaymentWizard;
import br.com.velrerix.models.event.SigningUpEventRequest;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SigningUpEventPaymentFragment extends PaymentFragment {

    /**
     * In-flight sign-up request; onDestroy cancels it.
     */
    private Call<String> paymentCall;

    /**
     * The wizard must be a SigningUpEventPaymentWizard, because later code casts paymentWizard to
     * that type. The key must match the one read in onCreate.
     */
    public static Fragment newInstance(PaymentWizard wizardObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PAYMENT_WIZARD", wizardObject);

        Fragment fragment = new SigningUpEventPaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void showAmountHint() {
        mTxtLabelAmount.setText(R.string.signing_up_event_payment_amount_label);
    }

    @Override protected void submitPayment(final PaymentData data) {
        // Clears the form's value, so the request carries no amount typed in the form; the locked
        // amount field only displays the wizard total.
        data.setValue(null);

        SigningUpEventPaymentWizard wizard = (SigningUpEventPaymentWizard) paymentWizard;
        SigningUpEventRequest request = new SigningUpEventRequest(wizard.getResourceUri(), data, wizard.getEventTickets());
        paymentCall = ApiClient.createService(VelreRixApi.class).sendSigningUpEvent(request);

        paymentCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // Progress is dismissed first, whatever the status.
                dismissProgress();

                if (response.isSuccessful()) {
                    if (PaymentType.BILLET.equals(paymentWizard.getPaymentType())) {
                        // Stores a non-blank CPF from the form on the session user object.
                        if (StringUtils.isNotBlank(data.getCpf())) {
                            SessionManager.getInstance().getUser().setCpf(data.getCpf());
                        }

                        // The body is a JSON string parsed with Gson. Only its digits are used,
                        // together with the wizard's total as the amount.
                        PaymentBilletSuccess billetSuccess = new Gson().fromJson(response.body(), PaymentBilletSuccess.class);
                        double amount = ((SigningUpEventPaymentWizard) paymentWizard).getTotalAmountValue();
                        String title = getString(R.string.signing_up_title);
                        String startMessageText = getString(R.string.signing_up_event_msg_billet_start_sent_successfully);
                        String endMessageText = getString(R.string.signing_up_event_msg_billet_end_sent_successfully);

                        PaymentBilletSuccessActivity.start(getContext(), title, startMessageText, endMessageText, billetSuccess.getDigits(), amount);

                        // Closes the host activity once the success screen has been started.
                        getActivity().finish();
                    } else {
                        // Non-billet payment types get a success dialog instead of a separate
                        // screen.
                        showSuccessDialog(getString(R.string.signing_up_event_msg_sent_successfully));
                    }

                } else {
                    // A failed status shows the server's error message if it can be parsed,
                    // otherwise the generic payment error string.
                    Message message = ErrorResponses.parseErrorOrDefault(response, getString(R.string.signing_up_event_payment_msg_error));
                    ToastUtils.showError(getContext(), message.getError().getMessage());
                }
            }

            @Override
            public void onError(Call<String> call, Throwable throwable) {
                dismissProgress();
                // Any transport failure is reported as no internet, whatever the throwable.
                ToastUtils.showError(getContext(), R.string.error_internet_unavailable);
            }
        }, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(getContext(), "Inscricao - Pagamento");

        // Restores the wizard from the arguments. onCreate runs before onViewCreated, so the
        // wizard is set before bindWizard uses it.
        paymentWizard = (PaymentWizard) getArguments().getSerializable("ARG_PAYMENT_WIZARD");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CallCanceller.cancelAll(paymentCall);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindWizard(paymentWizard);

        double totalAmount = ((SigningUpEventPaymentWizard) paymentWizard).getTotalAmountValue();
        // Detaches the inherited amountWatcher so that setText does not trigger it, then disables
        // editing so the shown total cannot be changed.
        mEdtAmount.removeTextChangedListener(amountWatcher);
        mEdtAmount.setText(CurrencyUtils.formatCurrency(totalAmount));
        mEdtAmount.setEnabled(false);
        mEdtAmount.setFocusable(false);
    }

    private void showSuccessDialog(String message) {
        // The first button ("see later") only finishes the activity; the second ("see now")
        // finishes it and opens the reports list of sign-ups.
        DialogHelper.createPositiveDialog(getContext(),
                getString(R.string.label_success),
                message,
                (dialogInterface, i) -> confirmAndSend(dialogInterface, i),
                getString(R.string.label_see_later),
                (dialogInterface, i) -> startLoginForPayment(dialogInterface, i),
                getString(R.string.label_see_now)).show();
    }

    private void confirmAndSend(DialogInterface dialog, int i) {
        dialog.dismiss();
        getActivity().finish();
    }

    private void startLoginForPayment(DialogInterface dialog, int i) {
        dialog.dismiss();

        // finish only schedules the activity's end, so getContext still returns it for the start
        // call that follows.
        getActivity().finish();
        ReportsActivity.startShowingSigningUpEvents(getContext());
    }

}
