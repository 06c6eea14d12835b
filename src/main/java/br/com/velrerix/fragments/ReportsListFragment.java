/*
 * Shows the list of reports inside the reports activity, with item decorations added to the list.
 * The activity is captured as a FragmentRequestListener in onAttach and handed to the adapter in
 * onViewCreated, so attach must come before view creation for the adapter to receive a non-null
 * listener. A screen view is sent to analytics on each onCreate.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.ReportsActivity;
import br.com.velrerix.adapters.ReportsAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.FragmentRequestListener;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;

public class ReportsListFragment extends BaseFragment {

    public static final String TAG = "br.com.velrerix.fragments.ReportsListFragment";

    @BindView(R.id.reports_rcv_reports_items) protected RecyclerView mReportItems;

    private FragmentRequestListener listener;
    private ReportsAdapter adapter;

    /**
     * The arguments are an empty bundle, and nothing in this class reads them.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ReportsListFragment();

        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs again each time the fragment is recreated, so one screen view is sent per creation.
        AnalyticsHelper.sendScreenView(getContext(), "Atividades e Relatorios");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_reports_list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (ReportsActivity) context;
        } catch (Exception e) {
            throw new IllegalStateException("Activity must implement OnChangeFragmentListener.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
    }

    private void setupList() {
        adapter = new ReportsAdapter(listener);

        mReportItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // Three decorations are added in order, two sized by padding_or_margin_medium and one by
        // padding_or_margin_normal, with each dimension truncated to whole pixels.
        mReportItems.addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), false));
        mReportItems.addItemDecoration(new LastItemSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_normal)));
        mReportItems.addItemDecoration(new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), true));

        mReportItems.setAdapter(adapter);
    }
}
