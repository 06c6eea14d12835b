/*
 * Lists donation types fetched from the API in a recycler and hands the chosen type, with its
 * payment options, to the host's PaymentWizardCallback. The host must also implement Callbacks,
 * which the fragment drives to show loading, report that types were found, or hide loading. The
 * flow runs onViewCreated, then setupViews, then loadDonationTypes. The response either fills the
 * adapter or shows an indefinite Snackbar whose action retries. The request is cancelled in
 * onDestroy.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.DonationTypeAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.PaymentWizardCallback;
import br.com.velrerix.models.donation.DonationPaymentWizard;
import br.com.velrerix.models.donation.DonationType;
import br.com.velrerix.models.donation.DonationTypesResponse;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

public class DonationTypesFragment extends BaseFragment {

    /**
     * Not private so DonationTypesFragment_ViewBinding can assign them.
     */
    @BindView(R.id.donation_choice_rcv_options)
    protected PowerfulRecyclerView mRcvTypes;
    @BindView(R.id.donation_choice_txt_explain)
    protected TextView mTxtExplain;

    /**
     * Holds only the most recent request, because a retry replaces it; onDestroy cancels that one.
     */
    protected Call<DonationTypesResponse> typesCall;

    protected DonationTypeAdapter adapter;
    /**
     * Both callbacks and listener are cast from the same host context in onAttach.
     */
    protected Callbacks callbacks;

    protected PaymentWizardCallback listener;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new DonationTypesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Snackbar action: runs the whole load again, including the loading indicators.
     */
    private void onRetryClicked(View rootView) {
        loadDonationTypes();
    }

    /**
     * Seleciona um tipo de doação.
     */
    private void onDonationTypeSelected(DonationType type) {
        // Creates the wizard from the type and that type's own payment options.
        listener.onPaymentWizard(new DonationPaymentWizard(type, type.getPaymentOptions()));
    }

    /**
     * Mostra os tipos de doação.
     */
    private void showDonationTypes(DonationTypesResponse types) {
        // With a null or empty list, the recycler is stretched to full width and the explanation
        // stays hidden. With types present, the explanation shows and the host is told types were
        // found. The adapter receives the list in both cases.
        if (types.getDonationTypes() == null || types.getDonationTypes().isEmpty()) {
            mRcvTypes.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTxtExplain.setVisibility(View.GONE);

            callbacks.hideLoading();
        } else {
            mTxtExplain.setVisibility(View.VISIBLE);

            callbacks.showTypesFound();
        }

        adapter.setTypes(types.getDonationTypes());
    }

    /**
     * Mostra uma mensagem de aviso quando a lista está vazia.
     */
    private void showEmptyText(View view) {
        // view is the layout that the recycler inflates for its empty state, so it must contain
        // empty_text.
        TextView textView = (TextView) view.findViewById(R.id.empty_text);
        textView.setText(getString(R.string.donation_type_empty_text));
    }

    /**
     * Mostra uma mensagem de erro.
     *
     * @param message Mensagem de erro.
     */
    private void showError(String message) {
        // getView is null once the view is destroyed, and then no Snackbar is shown.
        View rootView = getView();

        if (rootView != null) {
            if (callbacks != null) {
                callbacks.hideLoading();
            }

            String tryAgain = getString(R.string.label_try_again);
            // LENGTH_INDEFINITE keeps the message up until the user retries or it is dismissed.
            Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(tryAgain, (view) -> onRetryClicked(view));
            snackbar.show();
        }
    }

    /**
     * Monta as views.
     */
    protected void setupViews() {
        // The explanation stays hidden until showDonationTypes finds at least one type.
        mTxtExplain.setText(getString(R.string.donation_type_pick_type));
        mTxtExplain.setVisibility(View.GONE);

        // Configura o RecyclerView
        mRcvTypes.setLayoutManager(new LinearLayoutManager(getContext()));

        // The same medium spacing is used between items and at the list edges.
        int spacing = (int) getResources().getDimension(R.dimen.padding_or_margin_medium);
        mRcvTypes.getRecyclerView().addItemDecoration(new ListSpacingDecoration(spacing));
        mRcvTypes.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(spacing, true));

        adapter = new DonationTypeAdapter(type -> onDonationTypeSelected(type));
        mRcvTypes.setAdapter(adapter);
        mRcvTypes.setOnEmptyInflate(view -> showEmptyText(view));

        // Loading starts here, so every new view triggers a fresh request.
        loadDonationTypes();
    }

    /**
     * Carrega os tipos de doação.
     */
    protected void loadDonationTypes() {
        // Both the recycler's own indicator and the host's indicator are turned on; every outcome
        // turns both off again.
        mRcvTypes.showLoading();
        
        callbacks.showLoading();

        typesCall = ApiClient.createService(VelreRixApi.class).getDonationTypes();
        typesCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<DonationTypesResponse>() {
            @Override
            public void onError(Call<DonationTypesResponse> call, Throwable e) {
                // The callback may arrive after the view is unbound, so it only acts while the
                // recycler and callbacks are still present.
                if (DonationTypesFragment.this.callbacks != null && mRcvTypes != null) {
                    callbacks.hideLoading();
                    mRcvTypes.hideLoading();

                    showError(getString(R.string.donation_type_error_options_internet));
                }
            }

            @Override
            public void onSuccess(Call<DonationTypesResponse> call, Response<DonationTypesResponse> response) {
                if (mRcvTypes != null) {
                    mRcvTypes.hideLoading();

                    DonationTypesResponse donationTypesResponse = response.body();
                    // Success needs both a 2xx status and a non-null body; anything else shows the
                    // options error.
                    if (response.isSuccessful() && donationTypesResponse != null) {
                        showDonationTypes(donationTypesResponse);
                    } else {
                        callbacks.hideLoading();

                        showError(getString(R.string.donation_type_error_options));
                    }
                }
            }
        }, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The casts throw ClassCastException if the host does not implement both interfaces.
        listener = (PaymentWizardCallback) context;
        callbacks = (Callbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_donation_types);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallCanceller.cancelAll(typesCall);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Callbacks associados ao fragment.
     */
    public static interface Callbacks {
        void showLoading();
        void showTypesFound();
        void hideLoading();
    }
}
