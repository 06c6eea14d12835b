/*
 * Drives an event sign-up wizard: a ticket-type picker first, then an optional per-ticket form,
 * then either payment options or a direct sign-up request when the total is zero. The picker and
 * form report back through onTicketTypesPicked and onTicketsFilled, which share mTotal and the
 * event read from the launching intent. Only mTotal is saved across recreation. A free sign-up is
 * posted through the API, and on success a dialog either opens the signing-up-events report or
 * just finishes.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.fragments.PaymentOptionsFragment;
import br.com.velrerix.fragments.SigningUpEventFillFormTicketFragment;
import br.com.velrerix.fragments.SigningUpEventPickTypeTicketFragment;
import br.com.velrerix.fragments.SigningUpEventPaymentFragment;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.models.event.EventTicket;
import br.com.velrerix.models.event.EventTicketTypePicked;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.models.event.SigningUpEventPaymentWizard;
import br.com.velrerix.models.event.SigningUpEventRequest;
import br.com.velrerix.models.event.SigningUpEventWizard;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SigningUpEventActivity extends BaseActivity implements SigningUpEventFillFormTicketFragment.TicketFormListener, SigningUpEventPickTypeTicketFragment.TicketPickListener, PaymentWizardCallback {

    private EventsObject               mEventItem;     // evento que esta sendo tratado na tela
    private double                     mTotal;         // valor total do evento
    private SigningUpEventWizard       mWizard;        // passo do wizard
    /**
     * Held so that onDestroy can cancel it. Only the most recent request is kept.
     */
    private Call<String>               mCall;          // chamada de rede

    public static void start(Activity activity, EventsObject eventItem, int requestCode) {
        Intent intent = new Intent(activity, SigningUpEventActivity.class);
        // Sent as a serializable extra and read back with getSerializableExtra in onCreate.
        intent.putExtra("ARG_EVENT_ITEM", eventItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_signing_up_event;
    }

    /**
     * Expands each picked type into one EventTicket per unit of its amount, each carrying the
     * type's ticket id. For example, 2 of type 7 and 1 of type 9 gives tickets for 7, 7 and 9. An
     * amount of zero or less adds nothing.
     */
    public List<EventTicket> buildTickets(List<EventTicketTypePicked> eventTicketTypePickedList) {
        List<EventTicket> eventTicketList = new ArrayList<>();

        for (EventTicketTypePicked eventTicketTypePicked : eventTicketTypePickedList) {
            for (int i = 0; i < eventTicketTypePicked.getAmount(); i = i + 1) {
                eventTicketList.add(new EventTicket(eventTicketTypePicked.getTicket().getId()));
            }
        }

        return eventTicketList;
    }

    /*
    Navigate
     */
    protected void replaceFragment(Fragment fragment, String fragmentTag, boolean addBackstack, boolean addAnimation) {
        // Same order as the reports screen's transaction, but it targets this layout's root
        // container. With addBackstack set, Back steps back through the wizard one screen at a
        // time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (addAnimation) {
            transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
            );
        }

        if (addBackstack) transaction.addToBackStack(fragmentTag);
        transaction.replace(R.id.signing_up_event_layout_root, fragment, fragmentTag);
        transaction.commit();
    }

    /*
    Payment
     */
    @Override
    public void onPaymentWizard(PaymentWizard paymentWizard) {
        // The payment step is pushed on the back stack, so Back returns to the screen shown before
        // it.
        replaceFragment(SigningUpEventPaymentFragment.newInstance(paymentWizard), SigningUpEventPaymentFragment.TAG, true, true);
    }

    /*
    Tickets
     */
    @Override
    public void onTicketTypesPicked(List<EventTicketTypePicked> eventTicketList, double total) {
        // Stored because onTicketsFilled later needs it to decide between payment and a direct
        // request.
        mTotal = total;
        // Three routes. If the event defines ticket fields, the form comes next and is told
        // whether the sign-up is free. Otherwise a zero total posts the request at once. Any other
        // total goes straight to payment options with the expanded tickets.
        Fragment mFragmentCallInside = null;
        String TAG;
        if (mEventItem.getTicketFields() != null && !mEventItem.getTicketFields().isEmpty()) {
            // The wizard carries both buyer and ticket fields plus the picked types, so the form
            // can build the final ticket list itself.
            mWizard = new SigningUpEventWizard(mEventItem.getBuyerTicketFields(), mEventItem.getTicketFields(), eventTicketList);
            mFragmentCallInside = SigningUpEventFillFormTicketFragment.newInstance(mWizard, mTotal == 0);
            TAG = SigningUpEventFillFormTicketFragment.TAG;
        } else if (mTotal == 0) {
            sendSigningUpRequest(buildTickets(eventTicketList));
            // Returning skips the navigation below, because a free sign-up with no form has no
            // further screen.
            return;
        } else {
            mFragmentCallInside = PaymentOptionsFragment.newInstance(new SigningUpEventPaymentWizard(mEventItem.getPaymentOptions(), buildTickets(eventTicketList), mEventItem.getResourceUri(), mTotal));
            TAG = PaymentOptionsFragment.TAG;
        }

        replaceFragment(mFragmentCallInside, TAG, true, true);

    }


    /*
    Methods
     */
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.signing_up_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        //recebendo os dados
        mEventItem = (EventsObject) getIntent().getSerializableExtra("ARG_EVENT_ITEM");

        if (savedInstanceState == null) {
            replaceFragment(SigningUpEventPickTypeTicketFragment.newInstance(mEventItem), SigningUpEventPickTypeTicketFragment.TAG, false, false);
        } else {
            // Wizard fragments come back through the fragment manager, so only the total has to be
            // restored here for onTicketsFilled.
            mTotal = savedInstanceState.getDouble("STATE_TOTAL");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("STATE_TOTAL", mTotal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sign-up request when the screen goes away, so its callback does not act on a
        // destroyed activity.
        CallCanceller.cancelAll(mCall);
    }

    @Override
    public void onTicketsFilled(List<EventTicket> tickets) {
        // Compares with zero exactly, as onTicketTypesPicked does: a free event skips payment and
        // posts directly.
        if (mTotal == 0)
            sendSigningUpRequest(tickets);
        else {
            replaceFragment(PaymentOptionsFragment.newInstance(new SigningUpEventPaymentWizard(mEventItem.getPaymentOptions(), tickets, mEventItem.getResourceUri(), mTotal)), PaymentOptionsFragment.TAG, true, true);
        }
    }

    /**
     * Shows a progress dialog, then posts the tickets for the event's resource URI. The callback
     * is wrapped in CancelAwareCallback together with this activity, and mCall keeps the call for
     * onDestroy.
     */
    public void sendSigningUpRequest(List<EventTicket> tickets) {
        showProgress("Enviando sua inscrição...");

        SigningUpEventRequest requestWizard = new SigningUpEventRequest(mEventItem.getResourceUri(), null, tickets);

        mCall = ApiClient.createService(VelreRixApi.class).sendSigningUpEvent(requestWizard);

        mCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
            @Override
            public void onError(Call<String> call, Throwable throwable) {
                // Network or conversion failure: the progress dialog is closed and a generic retry
                // toast is shown.
                dismissProgress();
                ToastUtils.showToast(getBaseContext(), "Ocorreu um erro. Tente novamente.");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                dismissProgress();

                // A non-2xx reply still arrives in onSuccess. Its error message comes from
                // parseErrorOrDefault, with the given sign-up text passed as the default.
                if (response.isSuccessful()) {
                    showSuccessDialog(getString(R.string.signing_up_event_msg_sent_successfully));
                } else {
                    Message message = ErrorResponses.parseErrorOrDefault(response, "Ocorreu um erro ao realizar sua inscrição. Tente novamente mais tarde.");
                    ToastUtils.showToast(getBaseContext(), message.getError().getMessage());
                }
            }

        }, this));
    }

    private void openReportsAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The wizard closes and the signing-up-events report opens in its place.
        finish();
        ReportsActivity.startShowingSigningUpEvents(SigningUpEventActivity.this);
    }

    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void showSuccessDialog(String msg) {
        // The positive button opens the report list, while the other button only closes the
        // wizard.
        DialogHelper.createPositiveDialog(this,
                "Sucesso",
                msg,
                (dialog, which) -> {
                    openReportsAndFinish(dialog, which);
                },
                "CLIQUE AQUI",
                (dialog, which) -> {
                    dismissAndFinish(dialog, which);
                },
                "VER DEPOIS"
        ).show();
    }

    /**
     * Nothing happens on cancel, and the current wizard step stays on screen.
     */
    @Override
    public void onCancel() {

    }
}
