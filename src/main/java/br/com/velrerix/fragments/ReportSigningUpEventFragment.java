/*
 * Lists the signed-in user's event sign-up tickets inside the reports detail screen and reacts
 * when one is tapped. loadData fetches the tickets for the session user's id through Retrofit and
 * fills the inherited adapter. It keeps the pending call in reportCall so that onDestroy can
 * cancel it. On failure it restores the list and shows an error toast. createDataSource routes
 * taps to onItemClicked: approved tickets open a detail fragment through the host activity, and
 * other tickets offer to copy the item's digits to the clipboard.
 */
package br.com.velrerix.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.ReportsDetailAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.inputs.FragmentRequestListener;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.report.ReportDetailItem;
import br.com.velrerix.models.report.ReportSigningUpEventTicket;
import br.com.velrerix.models.report.ReportSigningUpEventTicketsResponse;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ReportSigningUpEventFragment extends ReportsDetailFragment {
    /**
     * Pending ticket request, kept so that onDestroy can cancel it.
     */
    private Call<ReportSigningUpEventTicketsResponse> reportCall;

    /**
     * Sets an empty arguments bundle, so later getArguments calls return a bundle rather than
     * null.
     */
    public static Fragment setupList() {
        Fragment fragment = new ReportSigningUpEventFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(getContext(), "Atividades e Relatorios - Inscricoes");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any in-flight ticket request started by loadData.
        CallCanceller.cancelAll(reportCall);
    }

    @Override
    protected ReportsDetailAdapter.ReportDetailListener createDataSource() {
        // The method reference adapts onItemClicked to the single-method listener that the adapter
        // calls on a tap.
        return this::onItemClicked;
    }

    @Override
    protected void loadData() {
        // Requires a logged-in session: if getUser returned null, getId below would throw.
        BasicUserPerson person = SessionManager.getInstance().getUser();

        reportCall = ApiClient.createService(VelreRixApi.class)
                              .getReportSigningUpEventTickets(person.getId());

        reportCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<ReportSigningUpEventTicketsResponse>() {
            @Override
            public void onError(Call<ReportSigningUpEventTicketsResponse> call, Throwable throwable) {
                // UI work happens only while the inherited list view field is set; otherwise the
                // failure is dropped without a toast.
                if (mRcvReportItems != null) {
                    // Shows the list again even on failure, then reports the error.
                    showReportItems();
                    ToastUtils.showError(getContext(), R.string.report_signing_up_loading_error);
                }
            }

            @Override
            public void onSuccess(Call<ReportSigningUpEventTicketsResponse> call, Response<ReportSigningUpEventTicketsResponse> response) {
                if (mRcvReportItems != null && adapter != null) {
                    showReportItems();

                    // An HTTP 2xx response replaces the adapter items with the body's tickets. Any
                    // other status is parsed into a Message, falling back to the generic
                    // loading-error string.
                    if (response.isSuccessful()) {
                        adapter.setItems(response.body().getReportSigningUpEventTickets());

                    } else {
                        Message message = ErrorResponses.parseErrorOrDefault(response, getString(R.string.report_signing_up_loading_error));
                        ToastUtils.showError(getContext(), message.getError().getMessage());
                    }
                }
            }
        }, this));
    }

    private void onItemClicked(ReportDetailItem reportDetailItem) {
        // Approved items are cast to ReportSigningUpEventTicket, so the adapter must hold that
        // type. The host activity must implement FragmentRequestListener, or the cast fails.
        if (reportDetailItem.isApproved()) {
            ((FragmentRequestListener) getActivity()).onFragmentRequested(ReportSigningUpEventDetailFragment.newInstance((ReportSigningUpEventTicket) reportDetailItem), ReportSigningUpEventDetailFragment.TAG);

        } else {
            // Shows the item's digits and asks whether to copy them: "no" only dismisses the
            // dialog, and "yes" runs copyBilletCode.
            DialogHelper.createPositiveDialog(
                    getContext(),
                    getString(R.string.report_dialog_copy_billet_code_title), reportDetailItem.getDigits(),
                    (dialogInterface, i) -> dismissDialog(dialogInterface, i),
                    getString(R.string.label_no),
                    (dialogInterface, i) -> copyBilletCode(reportDetailItem, dialogInterface, i),
                    getString(R.string.label_yes)
            ).show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Puts the digits on the system clipboard as plain text labelled with the barcode hint,
     * confirms with a toast, then closes the dialog.
     */
    private void copyBilletCode(ReportDetailItem data, DialogInterface dialog, int i) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.payment_billet_success_hint_barcode), data.getDigits());
        clipboard.setPrimaryClip(clip);

        ToastUtils.showSuccess(getContext(), R.string.payment_billet_success_copy_barcode_success);
        dialog.dismiss();
    }

}
