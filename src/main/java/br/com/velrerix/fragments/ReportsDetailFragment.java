/*
 * Base fragment for a report detail screen made of a recycler list with a loading state and a pair
 * of approved and pending tabs that filter the list. Subclasses supply the adapter's listener
 * through createDataSource and fetch their rows in loadData. When the data is ready, they call
 * showReportItems to end loading and make the tabs visible. Setup runs in onViewCreated, after the
 * views are bound, so the adapter exists before loadData is called.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.ReportsActivity;
import br.com.velrerix.adapters.ReportsDetailAdapter;
import br.com.velrerix.inputs.FragmentRequestListener;

import butterknife.BindView;
import butterknife.OnClick;

public abstract class ReportsDetailFragment extends BaseFragment {

    public static final String TAG = "br.com.velrerix.fragments.ReportsDetailFragment";

    @BindView(R.id.reports_detail_rcv_items) protected PowerfulRecyclerView mRcvReportItems;
    @BindView(R.id.reports_detail_layout_tabs) protected View mLayoutTabs;
    @BindView(R.id.reports_detail_layout_tab_approved) protected FrameLayout mLayoutTabApproved;
    @BindView(R.id.reports_detail_layout_tab_pending) protected FrameLayout mLayoutTabPending;

    protected ReportsDetailAdapter adapter;
    /**
     * Set in onAttach from the hosting activity.
     */
    protected FragmentRequestListener listener;

    /**
     * Called once per view creation, inside setupList, to build the adapter.
     */
    protected abstract ReportsDetailAdapter.ReportDetailListener createDataSource();

    /**
     * Called right after the list enters its loading state, so loading continues until
     * showReportItems runs.
     */
    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_reports_detail);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to any context other than a ReportsActivity fails the cast, and the failure is
        // rethrown as an IllegalStateException.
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
        adapter = new ReportsDetailAdapter(createDataSource());

        mRcvReportItems.setLayoutManager(new LinearLayoutManager(getContext()));

        mRcvReportItems.setAdapter(adapter);

        mRcvReportItems.showLoading();

        loadData();
    }

    @OnClick
    public void onPressedTabApprovedOrPending(View view) {
        // The same LayoutParams objects are edited and then reassigned, and the reassignment
        // through setLayoutParams is what applies the new margins.
        final LinearLayout.LayoutParams lpLayoutTabApproved = (LinearLayout.LayoutParams) mLayoutTabApproved.getLayoutParams();
        final LinearLayout.LayoutParams lpLayoutTabPending = (LinearLayout.LayoutParams) mLayoutTabPending.getLayoutParams();

        // Any view other than the approved tab is treated as the pending tab. The selected tab
        // gets the selected background and a zero top margin. The other tab gets a top margin of
        // padding_or_margin_micro, so the chosen tab sits higher.
        if (view.getId() == R.id.reports_detail_layout_tab_approved) {
            mLayoutTabApproved.setBackgroundResource(R.color.background_report_detail_tab_selected);
            mLayoutTabPending.setBackgroundResource(R.color.background_report_detail_tab_unselected);

            lpLayoutTabApproved.setMargins(0, 0, 0, 0);
            lpLayoutTabPending.setMargins(0, (int) getResources().getDimension(R.dimen.padding_or_margin_micro), 0, 0);

            mLayoutTabApproved.setLayoutParams(lpLayoutTabApproved);
            mLayoutTabPending.setLayoutParams(lpLayoutTabPending);

            // The adapter is created only in onViewCreated, so a click that arrives before then
            // only restyles the tabs.
            if (this.adapter == null)
                return;

            this.adapter.setFilter(ReportsDetailAdapter.ReportFilter.APPROVED);

            return;
        }

        mLayoutTabPending.setBackgroundResource(R.color.background_report_detail_tab_selected);
        mLayoutTabApproved.setBackgroundResource(R.color.background_report_detail_tab_unselected);

        lpLayoutTabApproved.setMargins(0, (int) getResources().getDimension(R.dimen.padding_or_margin_micro), 0, 0);
        lpLayoutTabPending.setMargins(0, 0, 0, 0);

        mLayoutTabApproved.setLayoutParams(lpLayoutTabApproved);
        mLayoutTabPending.setLayoutParams(lpLayoutTabPending);

        if (this.adapter == null)
            return;

        this.adapter.setFilter(ReportsDetailAdapter.ReportFilter.PENDING);
    }

    protected void showReportItems() {
        // Making the tabs visible here ties their appearance to the end of loading.
        mRcvReportItems.hideLoading();

        mLayoutTabs.setVisibility(View.VISIBLE);
    }
}
