/*
 * Lists the user's donation report entries using the list handling of ReportsDetailFragment.
 * loadData fetches them through the VelreRix API with a CancelAwareCallback tied to this fragment
 * and fills the adapter. Taps on entries reach showCopyBarcodeDialog through the listener returned
 * by createDataSource. For entries not yet approved, the dialog offers to copy the billet digits
 * to the clipboard.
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
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.report.ReportDetailItem;
import br.com.velrerix.models.report.ReportDonationReponse;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DonationReportsFragment extends ReportsDetailFragment
{
    private Call<ReportDonationReponse> reportCall;

    /**
     * No-button handler; it only dismisses the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int item)
    {
        dialog.dismiss();
    }

    private void showCopyBarcodeDialog(ReportDetailItem reportDetailItem)
    {
        // Approved entries get no dialog, so a tap on them does nothing.
        if (!reportDetailItem.isApproved())
        {
            DialogHelper.createPositiveDialog(
                    getContext(),
                    getString(R.string.report_dialog_copy_billet_code_title),
                    reportDetailItem.getDigits(),
                    (d, item) -> dismissDialog(d, item),
                    getString(R.string.label_no),
                    (d, item) -> copyBarcode(reportDetailItem, d, item),
                    getString(R.string.label_yes)
            ).show();
        }
    }

    /**
     * Yes-button handler: puts the digits on the clipboard as plain text with the barcode hint as
     * label, confirms with a toast and closes the dialog.
     */
    private void copyBarcode(ReportDetailItem reportDetailItem, DialogInterface d, int item)
    {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.payment_billet_success_hint_barcode), reportDetailItem.getDigits());
        clipboard.setPrimaryClip(clip);

        ToastUtils.show(getContext(), R.string.payment_billet_success_copy_barcode_success);
        d.dismiss();
    }

    public static Fragment setupList()
    {
        Bundle args = new Bundle();
        Fragment fragment = new DonationReportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ReportsDetailAdapter.ReportDetailListener createDataSource()
    {
        // Every tapped report item is routed to showCopyBarcodeDialog through this method
        // reference.
        return this::showCopyBarcodeDialog;
    }

    @Override
    protected void loadData()
    {
        // Kept in reportCall so onDestroy can hand it to CallCanceller.
        reportCall = ApiClient.createService(VelreRixApi.class).getReportDonations();
        reportCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<ReportDonationReponse>()
        {
            @Override
            public void onError(Call<ReportDonationReponse> call, Throwable t)
            {
                // Does nothing once the list view is gone; otherwise the list is shown again
                // before the error toast.
                if (mRcvReportItems != null)
                {
                    showReportItems();
                    ToastUtils.showError(getActivity(), R.string.report_donation_loading_error);
                }
            }

            @Override
            public void onSuccess(Call<ReportDonationReponse> call, Response<ReportDonationReponse> response)
            {
                // Needs both the list view and the adapter. The list is shown on success and on
                // error alike, and a successful body replaces the adapter's items.
                if (mRcvReportItems != null)
                {
                    if (adapter != null)
                    {
                        showReportItems();
                        if (response.isSuccessful())
                        {
                            adapter.setItems(response.body().getReportDonations());
                        }
                        else
                        {
                            Message message = ErrorResponses.parseErrorOrDefault(response, getString(R.string.report_donation_loading_error));
                            ToastUtils.showError(getActivity(), message.getError().getMessage());
                        }
                    }
                }
            }
        }, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Records a screen view once per fragment creation.
        AnalyticsHelper.sendScreenView(getContext(), "Atividades e Relatorios - Doacoes");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CallCanceller.cancelAll(reportCall);
    }
}
