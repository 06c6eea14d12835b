/*
 * Collects a payment amount and then either a CPF for a billet or a saved card and installment
 * count for a credit payment. It validates them, asks a guest to log in or a logged user to
 * confirm, and hands a PaymentData to the subclass through submitPayment. The host calls
 * bindWizard once the view exists, and the wizard's payment type chooses the billet or the card
 * layout. userId, selectedCard and selectedInstallment are shared by the card list, the
 * installment dialog, validation and sendPayment. The login and add-card screens return through
 * onActivityResult, which uses the request code to resume the step that was interrupted.
 */
package br.com.velrerix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.AddCreditCardActivity;
import br.com.velrerix.activities.LoginActivity;
import br.com.velrerix.adapters.CreditCardsOptionsAdapter;
import br.com.velrerix.cache.CreditCardCache;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.CurrencyTextWatcher;
import br.com.velrerix.inputs.MaskedTextWatcher;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.models.PaymentData;
import br.com.velrerix.models.PaymentOptions;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.utils.CpfValidator;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringHelper;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class PaymentFragment extends BaseFragment {
    public static final String TAG = LogUtils.getTag(PaymentFragment.class);

    /**
     * onActivityResult tells the returning flow apart by these request codes, so each must differ
     * from the others.
     */
    private static final int REQUEST_LOGIN_FOR_PAYMENT = 8932;
    private static final int REQUEST_LOGIN_FOR_NEW_CARD = 8935;
    private static final int REQUEST_CREDIT_CARD_ADDED = 2131;

    /**
     * Pattern given to MaskedTextWatcher for the CPF field; removeMask strips it again before the
     * CPF is sent.
     */
    private static final String CPF_MASK = "###.###.###-##";
    /**
     * Removed from the slugged amount text before parsing, so what remains must parse as a plain
     * number.
     */
    private static final String EXTRACT_CURRENCY_SYMBOL = "R";
    /**
     * Passed as the first PaymentData argument to tell a billet payment from a card payment.
     */
    private static final String BILLET_TYPE_ID = "billet";
    private static final String CREDIT_CARD_TYPE_ID = "credit";

    @BindView(R.id.payment_txt_label_amount) protected TextView mTxtLabelAmount;
    @BindView(R.id.payment_edt_amount) protected EditText mEdtAmount;

    @BindView(R.id.payment_edt_cpf) protected EditText mEdtCpf;

    @BindView(R.id.payment_layout_credit_card_info) protected View mLayoutCreditCardInfo;
    @BindView(R.id.payment_txt_pick_installments) protected TextView mTxtPickInstallments;
    @BindView(R.id.payment_txt_label_credit_card) protected TextView mLabelCreditCard;
    @BindView(R.id.payment_rcv_cards) PowerfulRecyclerView mRcvCards;
    CreditCardsOptionsAdapter cardsAdapter;
    protected TextWatcher amountWatcher;
    /**
     * Read once in onCreate from the session and null for a guest until the new-card login result
     * sets it.
     */
    private Long userId;
    protected PaymentWizard paymentWizard;
    /**
     * Zero-based index into installmentLabels; the installment count sent is this value plus one.
     */
    private int selectedInstallment;
    /**
     * Set by a tap in the list, by auto-selection of a lone card, or by a newly added card; while
     * it is null validateInputs blocks a credit payment.
     */
    private CreditCard selectedCard;
    private String[] installmentLabels;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BasicUserPerson sessionPerson = SessionManager.getInstance().getPerson();
        if (sessionPerson != null) userId = sessionPerson.getId();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_payment);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showAmountHint();
        setupInputs();
    }

    /**
     * Uses the bound views, so call it only after onViewCreated; billet hides the card section,
     * and any other type sets up the card layout.
     */
    public void bindWizard(PaymentWizard paymentWizard) {
        this.paymentWizard = paymentWizard;

        if (PaymentType.BILLET.equals(this.paymentWizard.getPaymentType())) {
            setupBilletView();
        } else {
            setupCreditCardView();
        }
    }

    private void setupInputs() {
        amountWatcher = new CurrencyTextWatcher(mEdtAmount);
        mEdtAmount.addTextChangedListener(amountWatcher);
        mEdtCpf.addTextChangedListener(new MaskedTextWatcher(CPF_MASK, mEdtCpf));
    }

    protected void showAmountHint() {
        mTxtLabelAmount.setText(R.string.payment_hint_enter_value);
    }

    private void setupCreditCardView() {
        mEdtCpf.setVisibility(View.GONE);
        mLayoutCreditCardInfo.setVisibility(View.VISIBLE);
        // Reset to in cash before the labels are rebuilt, so index 0 is valid for any label array
        // that gets built.
        selectedInstallment = 0;
        updateInstallmentsText();
        buildInstallmentLabels();
        setupCardList();
    }

    private void setupCardList() {
        // Only the first bind builds the adapter and loads the cards; later binds keep the
        // existing list and selection.
        if (cardsAdapter != null) return;

        cardsAdapter = new CreditCardsOptionsAdapter((position, creditCard) -> {
            selectCard(position, creditCard);
        });

        mRcvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvCards.setAdapter(cardsAdapter);

        mRcvCards.getRecyclerView().addItemDecoration(
                new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_small), false)
        );

        refreshCards();
    }

    /**
     * Index i maps to i + 1 installments: for 3, the labels are in cash, 2x and 3x. With one
     * installment or fewer no array is built, so installmentLabels is set to null.
     */
    private void buildInstallmentLabels() {
        PaymentOptions paymentOptions = paymentWizard.getPaymentOptions();
        if (paymentOptions.isCreditCard()) {
            if (paymentOptions.getInstallments() <= 1) {
                selectedInstallment = 0;
                installmentLabels = null;
            } else {
                installmentLabels = new String[paymentOptions.getInstallments()];
                for (int index = 0; index < paymentOptions.getInstallments(); index++) {
                    if (index == 0) installmentLabels[index] = getString(R.string.payment_hint_in_cash);
                    else installmentLabels[index] = getString(R.string.payment_hint_times, index + 1);
                }
            }
        }
    }

    /**
     * With no cached cards the list and its label are hidden; with one card the label stays
     * hidden; with two or more the label asks the user to choose.
     */
    private void refreshCards() {
        mRcvCards.showLoading();

        List<CreditCard> creditCards = CreditCardCache.getCards(userId);
        if (creditCards.isEmpty()) {
            mLabelCreditCard.setVisibility(View.GONE);
            mRcvCards.setVisibility(View.GONE);
        }
        else {
            mRcvCards.setVisibility(View.VISIBLE);
            cardsAdapter.setCards(creditCards);

            // A single card is selected right away
            if (creditCards.size() == 1) {
                mLabelCreditCard.setVisibility(View.GONE);
                selectedCard = cardsAdapter.selectCard(0);
            } else mLabelCreditCard.setVisibility(View.VISIBLE);
        }

        mRcvCards.hideLoading();
    }

    /**
     * Keeps the fragment's selection and the adapter's highlighted row in step.
     */
    private void selectCard(int position, CreditCard creditCard) {
        selectedCard = creditCard;
        cardsAdapter.selectCard(position);
    }

    private void setupBilletView() {
        mLayoutCreditCardInfo.setVisibility(View.GONE);

        // The CPF is only asked from a logged user who has none yet
        BasicUserPerson person = SessionManager.getInstance().getPerson();
        // A guest gets no CPF field here; after login onActivityResult calls this again so the
        // field can appear.
        mEdtCpf.setVisibility(
                                person != null
                                    ? StringUtils.isNotBlank(person.getCpf()) ? View.GONE : View.VISIBLE
                                    : View.GONE
        );
    }

    /**
     * A guest goes to login first; a successful login returns with REQUEST_LOGIN_FOR_NEW_CARD and
     * runs this method again to open the card form.
     */
    @OnClick(R.id.payment_txt_new_credit_card) protected void onNewCreditCardPressed() {
        if (userId == null) {
            DialogHelper.createLoginRequiredDialog(getActivity(), (dialog, which) -> {
                startActivityForResult(LoginActivity.createIntent(getActivity(), REQUEST_LOGIN_FOR_NEW_CARD), REQUEST_LOGIN_FOR_NEW_CARD);
                dialog.dismiss();
            }).show();
        } else {
            startActivityForResult(AddCreditCardActivity.start(getActivity()), REQUEST_CREDIT_CARD_ADDED);
        }
    }

    @OnClick(R.id.payment_layout_pick_installments) public void onPressedPickInstallments() {
        // which is the tapped row index, stored as is, so row 2 means 3 installments.
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            selectedInstallment = which;
            updateInstallmentsText();
            dialog.dismiss();
        };

        DialogInterface.OnClickListener onCancelClick = (dialog, which) -> dialog.dismiss();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        // Preselects the current choice so a reopened dialog shows it checked.
        dialogBuilder.setTitle(R.string.payment_dialog_installments_title)
                .setNegativeButton(R.string.label_cancel, onCancelClick)
                .setSingleChoiceItems(installmentLabels, selectedInstallment, onClick)
                .create();

        dialogBuilder.show();
    }

    private void updateInstallmentsText() {
        // Index 0 shows the in-cash text; index 2 shows the times text with 3.
        if ((selectedInstallment + 1) <= 1) {
            mTxtPickInstallments.setText(getString(R.string.payment_hint_in_cash));
        } else {
            mTxtPickInstallments.setText(getString(R.string.payment_hint_times, selectedInstallment + 1));
        }
    }

    /**
     * Validation runs first and the keyboard is then hidden; a guest gets the login dialog, and a
     * logged user gets a confirm dialog whose positive button sends the payment.
     */
    @OnClick(R.id.payment_btn_finish) protected void onPressedFinish() {
        if (!validateInputs()) return;

        KeyboardUtils.hideKeyboard(getActivity(), getView());

        if (SessionManager.getInstance().getPerson() == null) {
            showLoginDialog();
        } else {
            DialogHelper.createPositiveDialog(getActivity(),
                    getString(R.string.payment_dialog_confirm_title),
                    getString(R.string.payment_dialog_confirm_text),

                    (dialog, which) -> dialog.dismiss(),
                    getString(R.string.label_cancel),

                    (dialog, which) -> {
                        dialog.dismiss();
                        sendPayment();
                    },
                    getString(R.string.label_confirm)
            ).show();
        }
    }

    /**
     * Reached from the confirm dialog only after validateInputs passed, so the amount is not blank
     * and a credit payment has selectedCard set.
     */
    private void sendPayment() {
        showProgress(getString(R.string.payment_sending));

        // The masked amount holds cents
        double amount = Double.parseDouble(
                StringUtils.remove(StringHelper.toSlug(mEdtAmount.getText().toString()), EXTRACT_CURRENCY_SYMBOL)
        );

        if (PaymentType.BILLET.equals(paymentWizard.getPaymentType())) {
            // A blank field sends null; otherwise the mask is stripped first.
            String cpf = StringUtils.isNotBlank(mEdtCpf.getText().toString()) ? StringUtils2.removeMask(mEdtCpf.getText().toString()) : null;
            // amount / 100 turns cents into units, so 1050 becomes 10.5.
            PaymentData data = new PaymentData(BILLET_TYPE_ID,
                    amount / 100,
                    cpf
            );
            submitPayment(data);
        } else {
            String cvv = StringUtils.trim(selectedCard.getCvv());
            // The expiration parts are held as text; Integer.valueOf throws NumberFormatException
            // if one is not numeric.
            Integer expirationMonth = Integer.valueOf(selectedCard.getExpirationMonth());
            Integer expirationYear = Integer.valueOf(selectedCard.getExpirationYear());

            // The count sent is the index plus one, so in cash sends 1.
            PaymentData data = new PaymentData(
                    CREDIT_CARD_TYPE_ID,
                    amount / 100,
                    selectedCard.getName(),
                    selectedCard.getNumberWithoutMask(),
                    cvv,
                    expirationYear,
                    expirationMonth,
                    selectedInstallment + 1
            );

            submitPayment(data);
        }
    }

    /**
     * Checks stop at the first failure and show a toast. The CPF is checked only for a billet when
     * the logged user has none on file, the same case in which setupBilletView shows the field.
     */
    private boolean validateInputs() {
        if (StringUtils.isBlank(mEdtAmount.getText().toString())) {
            ToastUtils.show(getContext(), getString(R.string.payment_warn_amount_required));
            mEdtAmount.requestFocus();

            return false;
        }

        if (PaymentType.BILLET.equals(paymentWizard.getPaymentType())) {
            BasicUserPerson person = SessionManager.getInstance().getPerson();
            if (person != null && StringUtils.isBlank(person.getCpf())) {
                if (StringUtils.isBlank(mEdtCpf.getText().toString())) {
                    ToastUtils.show(getContext(), getString(R.string.payment_warn_cpf_required));
                    return false;
                } else if (!CpfValidator.isValid(mEdtCpf.getText().toString())) {
                    ToastUtils.show(getContext(), getString(R.string.payment_warn_cpf_invalid));
                    return false;
                }
            }

        } else if (selectedCard == null) {
            // With no cards the user is told to add one, otherwise to pick one; this branch
            // depends on setupCardList having created the adapter.
            if (cardsAdapter.getItemCount() == 0) {
                ToastUtils.show(getContext(), getString(R.string.payment_warn_insert_card));
            } else ToastUtils.show(getContext(), getString(R.string.payment_warn_select_card));
            return false;
        }

        return true;
    }

    private void showLoginDialog() {
        DialogHelper.createLoginRequiredDialog(getActivity(), (dialog, which) -> {
            startLoginForPayment(dialog, which);
        }).show();
    }

    private void startLoginForPayment(DialogInterface dialog, int which) {
        // The result comes back to onActivityResult as REQUEST_LOGIN_FOR_PAYMENT.
        startActivityForResult(LoginActivity.createIntent(getActivity(), REQUEST_LOGIN_FOR_PAYMENT), REQUEST_LOGIN_FOR_PAYMENT);
        dialog.dismiss();
    }

    /**
     * Gets the fully built billet or card data after the user confirms; the progress indicator is
     * already showing at this point.
     */
    protected abstract void submitPayment(PaymentData data);

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After login the billet view is rebuilt, since the now-known person may need the CPF
        // field, and the finish step runs validation again so a newly required CPF is asked for
        // before confirming.
        if (requestCode == REQUEST_LOGIN_FOR_PAYMENT && resultCode == Activity.RESULT_OK) {
            if (PaymentType.BILLET.equals(paymentWizard.getPaymentType())) setupBilletView();
            onPressedFinish();
        }
        if (requestCode == REQUEST_LOGIN_FOR_NEW_CARD && resultCode == Activity.RESULT_OK) {
            // Takes the id the guest lacked in onCreate, then tries again to open the card form.
            userId = SessionManager.getInstance().getPerson().getId();
            onNewCreditCardPressed();
        } else if (requestCode == REQUEST_CREDIT_CARD_ADDED && resultCode == Activity.RESULT_OK) {
            CreditCard creditCard = (CreditCard) data.getSerializableExtra("PARAM_CREDIT_CARD_RESPONSE");

            // addCard returns the new card's position; index 0 makes the list visible, and a
            // higher index shows the choose-a-card label, as refreshCards does for two or more
            // cards.
            int index = cardsAdapter.addCard(creditCard);
            selectedCard = cardsAdapter.selectCard(index);

            if (index == 0) mRcvCards.setVisibility(View.VISIBLE);
            else if (index > 0) mLabelCreditCard.setVisibility(View.VISIBLE);
        }
    }
}
