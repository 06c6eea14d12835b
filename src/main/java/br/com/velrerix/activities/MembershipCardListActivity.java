/*
 * Lists the member's small groups, fetched from the server, so one can be chosen for a membership
 * card; tapping a group opens MembershipCardDetailActivity with its name. The request starts in
 * onStart only while the adapter holds no groups, so coming back after a successful load does not
 * fetch again, and onStop cancels a request still running. PowerfulRecyclerView switches between
 * the loading, content and error states. Its empty and error layouts get their text when inflated,
 * and the error view retries when clicked.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.MembershipCardAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.smallgroup.SmallGroup;
import br.com.velrerix.utils.DensityUtils;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lista os Grupos de Células do membro, quando esse vai emitir o cartão de membro.
 */
public class MembershipCardListActivity extends BaseActivity {

    /**
     * Created in setupRecyclerView during onCreate. onStart asks it whether groups were already
     * loaded.
     */
    private MembershipCardAdapter adapter;
    /**
     * Kept so onStop can cancel it. loadSmallGroups replaces it with each new request.
     */
    private Call<BaseListResponse<SmallGroup>> smallGroupsCall;

    @BindView(R.id.membership_card_list_rcv_options)
    protected PowerfulRecyclerView mRcvCards;

    /**
     * Exibe a página de opcões para o cartao de membro.
     *
     * @param activity Activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MembershipCardListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_membership_card_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.membership_card_list_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        setupRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If onStop cancelled an unfinished load, no groups were set, so the next onStart requests
        // them again.
        if (adapter != null && !adapter.hasGroups()) {
            loadSmallGroups();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the load in onStart. Each stop cancels a pending request so the callback does
        // not run on a stopped screen.
        CallCanceller.cancelAll(smallGroupsCall);
    }

    /**
     * Configura o conteúdo usado para quando não houve resposta adequada do servidor.
     */
    private void setupErrorView(View inflated) {
        TextView txtMessage = inflated.findViewById(R.id.base_text);
        txtMessage.setText(R.string.membership_card_list_fetching_error_message);

        // Tapping anywhere on the error view starts a new request.
        inflated.setOnClickListener(v -> onRetryClicked(v));
    }

    /**
     * Clicou em uma opção.
     *
     * @param group Grupo da opção.
     */
    private void onGroupClicked(SmallGroup group) {
        MembershipCardDetailActivity.start(this, group.getName());
    }

    /**
     * Tenta novamente a busca de célula.
     *
     * @param v View.
     */
    private void onRetryClicked(View v) {
        loadSmallGroups();
    }

    /**
     * Configura o conteúdo usado para quando não há conteúdo.
     *
     * @param inflated View a receber o conteúdo.
     */
    private static void setupEmptyView(View inflated) {
        TextView txtMessage = inflated.findViewById(R.id.empty_text);
        txtMessage.setText(R.string.membership_card_list_fetching_empty_message);
    }

    /**
     * Configura o recycler view.
     */
    private void setupRecyclerView() {
        // A click on a card calls onGroupClicked with that group.
        adapter = new MembershipCardAdapter(group -> onGroupClicked(group));

        mRcvCards.setAdapter(adapter);
        // Medium spacing is added between items, medium spacing at the list edges, and a further
        // 1dp ListSpacingDecoration between items.
        mRcvCards.getRecyclerView().addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvCards.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), true));
        mRcvCards.setLayoutManager(new LinearLayoutManager(this));
        mRcvCards.getRecyclerView().addItemDecoration(new ListSpacingDecoration(DensityUtils.dpToPx(this, 1)));
        // Tells RecyclerView that adapter changes do not change the list's own size.
        mRcvCards.getRecyclerView().setHasFixedSize(true);
        mRcvCards.setOnEmptyInflate(view -> setupEmptyView(view));
        mRcvCards.setOnErrorInflate(view -> setupErrorView(view));
    }

    private void loadSmallGroups() {
        // The loading state is shown before the request, and each callback path below leaves it.
        mRcvCards.showLoading();

        smallGroupsCall = ApiClient.createService(VelreRixApi.class).getMembershipCardSmallGroups();
        smallGroupsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<SmallGroup>>() {
            @Override
            public void onError(Call<BaseListResponse<SmallGroup>> call, Throwable t) {
                // The error state is shown only while the adapter and list view still exist.
                if (adapter != null && mRcvCards != null) {
                    mRcvCards.showError();
                }
            }

            @Override
            public void onSuccess(Call<BaseListResponse<SmallGroup>> call, Response<BaseListResponse<SmallGroup>> response) {
                // Leaves the loading state before the status is checked; a non-2xx response
                // shows the error state.
                mRcvCards.hideLoading();

                if (response.isSuccessful() && response.body() != null) {
                    // Once groups are set, onStart no longer fetches when the screen becomes
                    // visible again.
                    adapter.setGroups(response.body().getObjects());
                } else {
                    mRcvCards.showError();
                }
            }
        }, this));
    }

}
