/*
 * Submits a donation payment to the VelreRix API and reacts to the result, as the final step of
 * the wizard inherited from PaymentFragment. submitPayment builds a PaymentDonation from the
 * wizard's DonationType and the entered PaymentData and enqueues it. On success a billet opens
 * PaymentBilletSuccessActivity, other types show a dialog that finishes the activity, and the
 * host's PaymentWizardCallback is then told through onCancel. onAttach captures the host as that
 * callback, and onDestroy hands the pending call to CallCanceller.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.PaymentData;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.donation.DonationPaymentWizard;
import br.com.velrerix.models.donation.DonationType;
import br.com.velrerix.models.donation.PaymentBilletSuccess;
import br.com.velrerix.models.donation.PaymentDonation;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DonationPaymentFragment extends PaymentFragment
{
    /**
     * Null until submitPayment runs; kept so onDestroy can pass it to CallCanceller.
     */
    private Call<String> paymentCall;
    /**
     * Null when the host activity does not implement PaymentWizardCallback; its only use checks
     * for that.
     */
    private PaymentWizardCallback listener;

    public static Fragment setupInputs()
    {
        Bundle args = new Bundle();
        Fragment fragment = new DonationPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dialog button handler: closing the dialog also finishes the host activity.
     */
    private void startLoginForPayment(DialogInterface d, int item)
    {
        d.dismiss();
        getActivity().finish();
    }

    private void showSuccessDialog(String message)
    {
        DialogHelper.createNegativeDialog(
                getContext(),
                getString(R.string.label_success),
                message,
                (d, item) -> startLoginForPayment(d, item),
                getString(R.string.label_ok)
        ).show();
    }

    @Override
    protected void submitPayment(final PaymentData paymentData)
    {
        // Requires the inherited paymentWizard to be a DonationPaymentWizard, or the cast fails.
        DonationType donationType = ((DonationPaymentWizard) paymentWizard).getDonationType();
        PaymentDonation paymentDonation = PaymentType.BILLET.equals(paymentWizard.getPaymentType()) ?
                new PaymentDonation(donationType.getResourceUri(), paymentData) :
                new PaymentDonation(donationType.getResourceUri(), paymentData);

        paymentCall = ApiClient.createService(VelreRixApi.class).sendPaymentDonation(paymentDonation);
        paymentCall.enqueue(new Callback<String>()
        {
            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                dismissProgress();
                ToastUtils.show(getContext(), R.string.payment_msg_payment_error);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                dismissProgress();
                if (response.isSuccessful())
                {
                    // For a billet, a non-blank CPF is stored on the session user. The response
                    // body is parsed as JSON into PaymentBilletSuccess, and the success screen
                    // opens with its digits and the paid amount.
                    if (PaymentType.BILLET.equals(paymentWizard.getPaymentType()))
                    {
                        if (StringUtils.isNotBlank(paymentData.getCpf()))
                        {
                            SessionManager.getInstance().getUser().setCpf(paymentData.getCpf());
                        }
                        PaymentBilletSuccess
                                paymentBilletSuccess = new Gson().fromJson(response.body(), PaymentBilletSuccess.class);

                        double paymentAmount = paymentData.getValue();
                        String screenTitle = DonationPaymentFragment.this.getString(R.string.donation_payment_title);
                        String messageBilletStart = DonationPaymentFragment.this.getString(R.string.donation_payment_msg_billet_start_sent_successfully);
                        String messageBilletEnd = DonationPaymentFragment.this.getString(R.string.donation_payment_msg_billet_end_sent_successfully);

                        PaymentBilletSuccessActivity.start(
                                DonationPaymentFragment.this.getContext(),
                                screenTitle,
                                messageBilletStart,
                                messageBilletEnd,
                                paymentBilletSuccess.getDigits(),
                                paymentAmount);

                        // The base returns true and finishes the host; a subclass returning false
                        // keeps the host open after the success screen starts.
                        if (setupCardList())
                        {
                            getActivity().finish();
                        }
                    }
                    else
                    {
                        DonationPaymentFragment.this.showSuccessDialog(DonationPaymentFragment.this.getString(R.string.donation_payment_msg_credit_card_sent_successfully));
                    }
                    // Runs for billets and other types alike, after the success handling above.
                    if (listener != null)
                    {
                        listener.onCancel();
                    }
                }
                else
                {
                    // An unsuccessful HTTP response shows the server's error message, or the
                    // generic payment error when none can be parsed.
                    Message errorMessage = ErrorResponses.parseErrorOrDefault(response, getString(R.string.payment_msg_payment_error));
                    ToastUtils.showError(getContext(), errorMessage.getError().getMessage());
                }
            }
        });
    }

    /**
     * Hook for subclasses: true means the host activity is finished after a successful billet
     * payment.
     */
    protected boolean setupCardList()
    {
        return true;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // A host that does not implement the callback raises ClassCastException here, which is
            // logged and leaves listener null.
            listener = (PaymentWizardCallback) context;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error while parsing activity.", e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CallCanceller.cancelAll(paymentCall);
    }
}
