/*
 * Shows the result of a billet payment: the amount and barcode digits taken from intent extras, a
 * start dialog on open, and a copy button that puts the digits on the clipboard. Callers use start
 * or startWithoutFinishMessage, which differ only in the SHOW_END_MESSAGE flag and the finish
 * text. finish is overridden so that, when the flag is set, the first finish shows the finish
 * dialog instead of closing; that dialog's OK button calls finish again, which then closes.
 */
package br.com.velrerix.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class PaymentBilletSuccessActivity extends BaseActivity {

    @BindView(R.id.payment_billet_success_txt_amount) TextView mTxtAmount;
    @BindView(R.id.payment_billet_success_txt_bar_code) TextView mTxtBarCode;

    /**
     * Starts true, but onCreate overwrites it from the intent, and a missing extra gives false.
     */
    private boolean showEndMessage = true;

    /**
     * Two-step close. A first call with the flag true shows the finish message and clears the
     * flag, and the dialog's OK calls finish again so super.finish runs. With the flag false, the
     * screen closes at once.
     */
    @Override
    public void finish() {
        if (showEndMessage) {
            showFinishMessage();
            showEndMessage = false;
        } else {
            super.finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_billet_success;
    }

    @Override
    protected String getToolbarTitle() {
        // The title comes from the TITLE extra and is null if the screen was launched without it.
        return getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Pagamento em Boleto");

        // Read before the dialogs appear, so finish sees the launch flag rather than the field's
        // initial true.
        readEndMessageFlag();

        enableHomeButton();

        showPaymentDetails();

        showStartMessage();
    }

    @OnClick
    public void onPressedCopy() {
        // Copies the DIGITS extra rather than the TextView text, with the barcode hint string as
        // the clip label.
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(
                getString(R.string.payment_billet_success_hint_barcode),
                getIntent().getStringExtra("DIGITS"));
        clipboard.setPrimaryClip(clip);
        ToastUtils.showSuccessToast(this, R.string.payment_billet_success_copy_barcode_success);
    }

    private void readEndMessageFlag() {
        showEndMessage = getIntent().getBooleanExtra("SHOW_END_MESSAGE", false);
    }

    private static void dismissDialog(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showStartMessage() {
        DialogHelper.createNegativeDialog(
                this,
                getString(R.string.label_success),
                getIntent().getStringExtra("MESSAGE_START"),
                (dialog1, which) -> PaymentBilletSuccessActivity.dismissDialog(dialog1, which),
                getString(R.string.label_ok)).show();
    }

    private void showPaymentDetails() {
        // A missing AMOUNT extra formats as 0.
        mTxtAmount.setText(CurrencyUtils.formatCurrency(getIntent().getDoubleExtra("AMOUNT", 0d)));
        mTxtBarCode.setText(getIntent().getStringExtra("DIGITS"));
    }

    /**
     * Dismisses, then finishes. It is reached only after finish has cleared the flag, so this call
     * really closes the screen.
     */
    private void dismissAndFinish(final DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void showFinishMessage() {
        DialogHelper.createNegativeDialog(
                this,
                null,
                getIntent().getStringExtra("MESSAGE_FINISH"),
                (dialog1, which) -> dismissAndFinish(dialog1, which),
                getString(R.string.label_ok)).show();
    }

    /**
     * Passes an empty finish message with the flag false, so finish closes directly and the empty
     * text is never shown.
     */
    public static void startWithoutFinishMessage(Context context, String title, String messageStart, String digits, double amount) {
        putExtrasAndStart(context, title, messageStart, "", digits, amount, false);
    }

    public static void start(Context context, String title, String messageStart, String messageFinish, String digits, double amount) {
        putExtrasAndStart(context, title, messageStart, messageFinish, digits, amount, true);
    }

    /**
     * Extra keys must match the ones the activity reads in getToolbarTitle, readEndMessageFlag,
     * showPaymentDetails and the dialogs.
     */
    private static void putExtrasAndStart(Context context, String title, String messageStart, String messageFinish, String digits, double amount, boolean showReallyEndMessage) {
        Intent intent = new Intent(context, PaymentBilletSuccessActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MESSAGE_START", messageStart);
        intent.putExtra("MESSAGE_FINISH", messageFinish);
        intent.putExtra("DIGITS", digits);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("SHOW_END_MESSAGE", showReallyEndMessage);
        context.startActivity(intent);
    }

}
