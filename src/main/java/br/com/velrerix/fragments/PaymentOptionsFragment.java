/*
 * Shows the wizard's payment options as a list. When the user taps one, it writes that type into
 * the wizard and hands the wizard to the host activity through PaymentWizardCallback. The wizard
 * comes from the fragment arguments in onCreate, or later through setWizard when the fragment was
 * made by newEmptyInstance. The host activity must implement the callback, because onAttach casts
 * the context to it.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.PaymentOptionsAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.PaymentWizard;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.LogUtils;

import butterknife.BindView;

public class PaymentOptionsFragment extends BaseFragment {
    public static final String TAG = LogUtils.getTag(PaymentOptionsFragment.class);

    private static final String ARG_PAYMENT_WIZARD = "ARG_PAYMENT_WIZARD";

    protected PaymentWizardCallback listener;
    protected PaymentWizard wizard;
    @BindView(R.id.donation_choice_rcv_options) protected PowerfulRecyclerView mRcvTypes;
    @BindView(R.id.donation_choice_txt_explain) protected TextView mTxtExplain;
    protected PaymentOptionsAdapter typesAdapter;

    public static Fragment newInstance(PaymentWizard paymentWizard) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAYMENT_WIZARD, paymentWizard);

        Fragment paymentOptionsFragment = new PaymentOptionsFragment();
        paymentOptionsFragment.setArguments(args);

        return paymentOptionsFragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement PaymentWizardCallback.
        listener = (PaymentWizardCallback) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(getContext(), "Inscricao - Pagamento");

        // Null when the fragment came from newEmptyInstance, whose arguments hold no wizard.
        this.wizard = (PaymentWizard) this.getArguments().getSerializable(ARG_PAYMENT_WIZARD);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_donation_types);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTypes();
    }

    protected void setupTypes() {
        mTxtExplain.setText(getString(R.string.payment_options_choose_payment_type));

        mRcvTypes.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds spacing between rows plus edge spacing at the list ends, both using the medium
        // dimension.
        mRcvTypes.getRecyclerView().addItemDecoration(
                new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium))
        );
        mRcvTypes.getRecyclerView().addItemDecoration(
                new EdgeSpacingDecoration(
                        (int) getResources().getDimension(R.dimen.padding_or_margin_medium), true
                )
        );

        typesAdapter = new PaymentOptionsAdapter(type -> {
            onTypeSelected(type);
        });
        mRcvTypes.setAdapter(typesAdapter);

        // With no wizard yet the adapter stays empty until setWizard is called.
        if (wizard != null) typesAdapter.setOptions(wizard.getPaymentOptions());
    }

    private void onTypeSelected(PaymentType paymentType) {
        // The same wizard object is changed and passed on, so the host reads the chosen type from
        // it.
        wizard.setPaymentType(paymentType);
        listener.onPaymentWizard(wizard);
    }

    /**
     * Uses the adapter, so call it only after onViewCreated has run setupTypes.
     */
    public void setWizard(PaymentWizard wizard) {
        this.wizard = wizard;
        typesAdapter.setOptions(this.wizard.getPaymentOptions());
    }

    /**
     * The arguments are set but empty, so onCreate reads a null wizard.
     */
    public static Fragment newEmptyInstance() {
        Bundle args = new Bundle();

        Fragment tithingTypesFragment = new PaymentOptionsFragment();
        tithingTypesFragment.setArguments(args);

        return tithingTypesFragment;
    }
}
