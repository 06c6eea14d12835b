/*
 * Runs the payment screen for an advertise plan and lets the user pay its yearly price by credit
 * card or billet. For a card payment the user picks a stored card or adds a new one, and chooses 1
 * to 12 installments. For a billet payment a CPF is asked for only when the session user has none.
 * Finishing validates the input, asks for confirmation and then sends an AdvertisePayment through
 * a Retrofit call. On success the billet path opens a success screen with the billet digits, or
 * shows a plain success dialog; both paths close the activity. The pending call is kept so it can
 * be cancelled when the fragment is destroyed.
 */
package br.com.velrerix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.AddCreditCardActivity;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.adapters.CreditCardsOptionsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.cache.CreditCardCache;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.MaskedTextWatcher;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.PaymentData;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.advertise.AdvertisePayment;
import br.com.velrerix.models.advertise.AdvertisePlan;
import br.com.velrerix.models.donation.PaymentBilletSuccess;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CpfValidator;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AdvertisePlanPaymentFragment extends BaseFragment {
    public static final String TAG = AdvertisePlanPaymentFragment.class.getName();


    @BindView(R.id.advertise_plan_payment_txt_plan_selected)
    TextView mTxtPlanSelected;
    @BindView(R.id.advertise_plan_payment_edt_amount)
    EditText mEdtAmount;
    @BindView(R.id.advertise_plan_payment_edt_cpf)
    EditText mEdtCpf;
    @BindView(R.id.advertise_plan_payment_txt_pick_installments)
    TextView mTxtPickInstallments;
    @BindView(R.id.advertise_plan_payment_layout_tab_card)
    FrameLayout mLayoutTabCreditCard;
    @BindView(R.id.advertise_plan_payment_layout_tab_billet)
    FrameLayout mLayoutTabBillet;
    @BindView(R.id.advertise_plan_payment_layout_credit_card_info)
    LinearLayout mLayoutCreditCardInfo;
    @BindView(R.id.advertise_plan_payment_layout_pick_installments)
    View mLayoutPickInstallments;
    @BindView(R.id.advertise_plan_payment_view_separator)
    View mViewSeparator;
    @BindView(R.id.advertise_plan_payment_txt_label_credit_card)
    protected TextView mLabelCreditCard;
    @BindView(R.id.advertise_plan_payment_rcv_cards)
    PowerfulRecyclerView mRcvCards;

    /**
     * Read from the arguments in onCreate; every price and the resource URI that is sent come from
     * this plan.
     */
    private AdvertisePlan plan;
    /**
     * Tracks the active tab; it decides which form is shown, which checks validateInput runs and
     * which PaymentData sendPayment builds.
     */
    protected PaymentType paymentType;
    /**
     * Labels for the installment dialog; entry i stands for i+1 installments.
     */
    private String[] installments;
    /**
     * Defaults to 0, which means one installment; sendPayment sends installmentIndex + 1.
     */
    private int installmentIndex;
    /**
     * Created once and kept by the fragment, so setupCardList can tell the first setup apart from
     * a later view recreation.
     */
    CreditCardsOptionsAdapter adapter;
    /**
     * Key for the per-user credit card cache.
     */
    private Long userId;
    /**
     * Stays null until a card is chosen or auto-selected, and validateInput blocks a card payment
     * while it is null.
     */
    private CreditCard selectedCard;

    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private Call<String> paymentCall;

    /**
     * Stores the plan under "ADVERTISE_PLAN", the same key onCreate reads back, so the plan must
     * be Serializable.
     */
    public static AdvertisePlanPaymentFragment newInstance(AdvertisePlan plan ) {
        Bundle args = new Bundle();
        args.putSerializable("ADVERTISE_PLAN", plan);
        AdvertisePlanPaymentFragment fragment = new AdvertisePlanPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(getContext(), "Compra do Publique no Guia");

        plan = (AdvertisePlan) getArguments().getSerializable("ADVERTISE_PLAN");
        // Credit card is the starting tab; setupViews reads this to choose which form to show
        // first.
        paymentType = PaymentType.CREDI_CARD;

        // Requires a logged-in user in the session, because getUser() is dereferenced without a
        // null check.
        userId = SessionManager.getInstance().getUser().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState, R.layout.fragment_advertise_plan_payment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the payment request if one was started; the call is null until sendPayment runs.
        CallCanceller.cancelAll(paymentCall);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2131 is the request code used when opening the add-card screen
        if(requestCode == 2131 && resultCode == Activity.RESULT_OK) {
            // The add-card screen returns the new card as a serializable extra.
            CreditCard response = (CreditCard) data.getSerializableExtra("PARAM_CREDIT_CARD_RESPONSE");

            // addCard returns the position of the new card, and that card is then made the
            // selected one.
            int index = adapter.addCard(response);

            selectedCard = adapter.selectCard(index);

            // Index 0 means the list was empty before, so the list that loadCreditCards hid is
            // shown again. A positive index means at least two cards now exist, so the label that
            // is hidden for a single card is shown.
            if(index == 0) {
                mRcvCards.setVisibility(View.VISIBLE);
            } else if(index > 0){
                mLabelCreditCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * buildInstallments must run before updateInstallmentText, which indexes the installments
     * array.
     */
    private void setupViews() {
        mEdtCpf.addTextChangedListener(new MaskedTextWatcher("###.###.###-##", mEdtCpf));
        // The amount field shows the full yearly price, whatever number of installments is chosen.
        mEdtAmount.setText(CurrencyUtils.formatCurrency(plan.getTotalYearPrice()));
        mTxtPlanSelected.setText(getString(R.string.advertise_plan_payment_hint_you_choose, plan.getInradarPlan().getDescription()));
        buildInstallments();
        updateInstallmentText();
        setupCardList();

        if(paymentType == PaymentType.CREDI_CARD)
            showCreditCardForm();
        else
            showBilletForm();
    }

    private void setupCardList() {
        // A null adapter means first setup. On a later view recreation the same adapter and its
        // selection are attached to the new list, and the cache is not read again.
        boolean created = adapter == null;
        if(created)
            adapter = new CreditCardsOptionsAdapter((selectedIndex, card) -> {
                onCardSelected(selectedIndex, card);
            });

        mRcvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvCards.setAdapter(adapter);
        // The decoration is added to the list view bound for this view.
        mRcvCards.getRecyclerView().addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_small), false));

        if(created)
            loadCreditCards();
    }

    /**
     * Reads the cache synchronously. With no cards, both the label and the list are hidden. With
     * exactly one card, that card is auto-selected and the label is hidden. With several cards the
     * label is shown and nothing is selected until the user taps a card.
     */
    private void loadCreditCards() {
        mRcvCards.showLoading();

        List<CreditCard> cards = CreditCardCache.getCards(userId);
        if(cards.isEmpty()) {
            mLabelCreditCard.setVisibility(View.GONE);
            mRcvCards.setVisibility(View.GONE);
        } else {
            mRcvCards.setVisibility(View.VISIBLE);
            adapter.setCards(cards);

            if(cards.size() == 1) {
                mLabelCreditCard.setVisibility(View.GONE);
                selectedCard = adapter.selectCard(0);
            } else {
                mLabelCreditCard.setVisibility(View.VISIBLE);
            }
        }

        mRcvCards.hideLoading();
    }

    /**
     * Keeps the fragment's selection and the adapter's highlight in step.
     */
    private void onCardSelected(int selectedIndex, CreditCard card) {
        selectedCard = card;
        adapter.selectCard(selectedIndex);
    }

    /**
     * Divides the yearly total by 1 to 12. For example, a total of 1200 gives "1 x 1200" at index
     * 0 and "12 x 100" at index 11, each amount formatted by CurrencyUtils. The division is done
     * in double, so uneven totals are left to the formatter's rounding.
     */
    private void buildInstallments() {
        installments = new String[12];
        for (int i = 0; i < installments.length; i++) {
            double total = plan.getTotalYearPrice();
            String text = (i + 1) + " x " + CurrencyUtils.formatCurrency(total / (i + 1));
            installments[i] = text;
        }
    }

    private void updateInstallmentText() {
        mTxtPickInstallments.setText(installments[installmentIndex]);
    }

    /**
     * A tap on the tab that is already active does nothing, because each branch needs the other
     * type to be active. A switch changes the visible form, the tab backgrounds and the
     * separator's top margin (micro for card, xlarge for billet), then records the new type.
     */
    @OnClick({R.id.advertise_plan_payment_layout_tab_card, R.id.advertise_plan_payment_layout_tab_billet})
    public void onPressedTabs(View view) {
        if (view.getId() == R.id.advertise_plan_payment_layout_tab_card && paymentType == PaymentType.BILLET) {
            showCreditCardForm();

            mLayoutTabBillet.setBackgroundResource(R.color.background_advertise_plan_payment_tab_unselected);
            mLayoutTabCreditCard.setBackgroundResource(R.color.background_advertise_plan_payment_tab_selected);

            paymentType = PaymentType.CREDI_CARD;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewSeparator.getLayoutParams();
            params.setMargins(0, (int) getResources().getDimension(R.dimen.padding_or_margin_micro), 0, (int) getResources().getDimension(R.dimen.padding_or_margin_xlarge));
            mViewSeparator.setLayoutParams(params);
        } else if (view.getId() == R.id.advertise_plan_payment_layout_tab_billet && paymentType == PaymentType.CREDI_CARD) {
            showBilletForm();

            mLayoutTabBillet.setBackgroundResource(R.color.background_advertise_plan_payment_tab_selected);
            mLayoutTabCreditCard.setBackgroundResource(R.color.background_advertise_plan_payment_tab_unselected);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewSeparator.getLayoutParams();
            params.setMargins(0, (int) getResources().getDimension(R.dimen.padding_or_margin_xlarge), 0, (int) getResources().getDimension(R.dimen.padding_or_margin_xlarge));
            mViewSeparator.setLayoutParams(params);

            paymentType = PaymentType.BILLET;
        }
    }

    /**
     * The CPF field appears only when the session user has no CPF on record; otherwise the stored
     * CPF is used by the server side and the field stays hidden.
     */
    private void showBilletForm() {
        mLayoutCreditCardInfo.setVisibility(View.GONE);
        mLayoutPickInstallments.setVisibility(View.GONE);

        if(StringUtils.isBlank(SessionManager.getInstance().getUser().getCpf()))
            mEdtCpf.setVisibility(View.VISIBLE);
        else
            mEdtCpf.setVisibility(View.GONE);
    }

    /**
     * The CPF field is always hidden for card payments.
     */
    private void showCreditCardForm() {
        mEdtCpf.setVisibility(View.GONE);
        mLayoutCreditCardInfo.setVisibility(View.VISIBLE);
        mLayoutPickInstallments.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog opens with the current installment choice checked. Picking an entry stores it and
     * closes the dialog; cancel closes it and keeps the previous choice.
     */
    @OnClick({R.id.advertise_plan_payment_img_pick_installments, R.id.advertise_plan_payment_txt_pick_installments})
    public void onPressedPickInstallments() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.payment_dialog_installments_title))
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                    dismissInstallmentDialog(dialog, which);
                })
                .setSingleChoiceItems(installments, installmentIndex, (dialog, which) -> onInstallmentSelected(dialog, which))
                .create();

        builder.show();
    }

    private static void dismissInstallmentDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onInstallmentSelected(DialogInterface dialog, int which) {
        installmentIndex = which;
        updateInstallmentText();
        dialog.dismiss();
    }

    @OnClick(R.id.advertise_plan_payment_txt_new_credit_card)
    protected void onNewCreditCardPressed() {
        // Request code 2131 must match the one checked in onActivityResult, or the new card is
        // never added to the list.
        startActivityForResult(AddCreditCardActivity.start(getActivity()), 2131);
    }

    @OnClick(R.id.advertise_plan_payment_btn_finish)
    public void onPressedFinish() {
        if (!validateInput())
            return;

        KeyboardUtils.hideKeyboard(getActivity(), getView());

        // Each listener comes before its button label: the first pair is cancel, which only
        // dismisses, and the second pair is confirm, which sends the payment.
        DialogHelper.createPositiveDialog(
                getActivity(),
                getString(R.string.advertise_plan_payment_dialog_confirm_title),
                getString(R.string.advertise_plan_payment_dialog_confirm_text),
                (dialog, which) -> {
                    dismissConfirmDialog(dialog, which);
                },
                getString(R.string.label_cancel),
                (dialog, which) -> {
                    onConfirmPayment(dialog, which);
                },
                getString(R.string.label_confirm)).show();
    }

    private static void dismissConfirmDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows a warning toast and returns false on the first failed check. For a billet payment, CPF
     * checks run only when the session user has no CPF; the typed text must then be non-blank and
     * pass CpfValidator, still in its masked form. For a card payment a selected card is required,
     * and the warning differs depending on whether any card exists.
     */
    private boolean validateInput() {
        if (PaymentType.BILLET.equals(paymentType)) {
            if (StringUtils.isBlank(SessionManager.getInstance().getUser().getCpf())) {

                if (StringUtils.isBlank(mEdtCpf.getText().toString())) {
                    ToastUtils.showWarning(getContext(), getString(R.string.payment_warn_cpf_required));
                    return false;
                }
                if (!CpfValidator.isValid(mEdtCpf.getText().toString())) {
                    ToastUtils.showWarning(getContext(), getString(R.string.payment_warn_cpf_invalid));
                    return false;
                }
            }
        } else {
            if(selectedCard == null) {
                if(adapter.getItemCount() == 0)
                    ToastUtils.showWarning(getContext(), getString(R.string.payment_warn_insert_card));
                else
                    ToastUtils.showWarning(getContext(), getString(R.string.payment_warn_select_card));

                return false;
            }
        }

        return true;
    }

    private void onConfirmPayment(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendPayment();
    }

    /**
     * Builds the request from the current tab, shows a progress dialog and sends it.
     */
    private void sendPayment() {
        showProgress(getString(R.string.advertise_plan_payment_sending));

        AdvertisePayment payment;
        if(PaymentType.BILLET.equals(paymentType)) {
            // The mask is removed before sending. A blank field, which is the case when it was
            // hidden because the profile already has a CPF, sends null.
            String cpf = StringUtils.isNotBlank(mEdtCpf.getText().toString()) ? StringUtils2.removeMask(mEdtCpf.getText().toString()) : null;
            payment = new AdvertisePayment(plan.getResourceUri(), new PaymentData("billet", cpf));
        } else {
            // The expiry fields are parsed with Integer.valueOf, which throws
            // NumberFormatException for non-numeric text.
            String cvv = StringUtils.trim(selectedCard.getCvv());
            Integer expirationMonth = Integer.valueOf(selectedCard.getExpirationMonth());
            Integer expirationYear = Integer.valueOf(selectedCard.getExpirationYear());

            payment = new AdvertisePayment(
                    plan.getResourceUri(),
                    new PaymentData(
                            "credit",
                            selectedCard.getName(),
                            selectedCard.getNumberWithoutMask(),
                            cvv,
                            expirationYear,
                            expirationMonth,
                            installmentIndex + 1));
        }

        // Stored so onDestroy can cancel the request while it is still in flight.
        paymentCall = ApiClient.createService(VelreRixApi.class).sendAdvertisePayment(payment);
        paymentCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // The progress dialog is dismissed first on both the success and the error path.
                dismissProgress();

                if (response.isSuccessful()) {
                    String OK = "Ok";
                    int resId;

                    DialogInterface.OnClickListener onClickListener;
                    if (PaymentType.BILLET.equals(paymentType)) {
                        // Saves the CPF that was sent on the session user, so the CPF field stays
                        // hidden next time.
                        if (StringUtils.isNotBlank(payment.getPaymentData().getCpf()))
                            SessionManager.getInstance().getUser().setCpf(payment.getPaymentData().getCpf());

                        // Any exception in this block, such as a malformed body, or a null body
                        // that makes fromJson return null, falls back to the plain success dialog
                        // below.
                        try {
                            PaymentBilletSuccess paymentBilletSuccess = new Gson().fromJson(response.body(), PaymentBilletSuccess.class);
                            double amount = plan.getTotalYearPrice();
                            String title = getString(R.string.advertise_toolbar_title);
                            String messageErrorDados = getString(R.string.advertise_plan_payment_msg_copy_billet_sent_successfully);
                            PaymentBilletSuccessActivity.startWithoutFinishMessage(getContext(), title, messageErrorDados, paymentBilletSuccess.getDigits(), amount);
                            getActivity().finish();
                            // Returning here skips the success dialog, because the success screen
                            // has already been opened and the activity closed.
                            return;
                        } catch (Exception ex) {
                            resId = R.string.advertise_plan_payment_msg_billet_sent_successfully;

                            onClickListener = (dialogInterface, i) -> finishAfterBillet(dialogInterface, i);
                        }
                    } else {
                        resId = R.string.advertise_plan_payment_msg_credit_card_sent_successfully;
                        onClickListener = (dialogInterface, i) -> finishAfterCreditCard(dialogInterface, i);
                    }

                    // The dialog's only button runs the chosen listener, which dismisses it and
                    // closes the activity.
                    DialogHelper.createNegativeDialog(getContext(), "Sucesso", getString(resId), onClickListener, OK).show();
                } else {
                    // A non-2xx response shows the server's error message when it can be parsed,
                    // and the default payment error text otherwise.
                    Message error = ErrorResponses.parseErrorOrDefault(response, getString(R.string.advertise_plan_payment_msg_error));
                    ToastUtils.showError(getContext(), error.getError().getMessage());
                }
            }

            private void finishAfterCreditCard(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }

            private void finishAfterBillet(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
                dismissProgress();
                ToastUtils.showError(getContext(), R.string.error_internet_generic);
            }
        }, this));
    }
}
