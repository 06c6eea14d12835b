/*
 * Binds the report detail fragment's list, its tab container and its two tab frames, and routes
 * clicks on both tabs to onPressedTabApprovedOrPending. The two clicked views are kept in their
 * own fields so that unbind can remove their listeners after the fragment's fields are cleared.
 * unbind is valid only once.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.FrameLayout;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportsDetailFragment_ViewBinding implements Unbinder {
    private ReportsDetailFragment target;

    private View tabApprovedView;
    private View tabPendingView;

    public ReportsDetailFragment_ViewBinding(final ReportsDetailFragment target, View source) {
        this.target = target;

        target.mLayoutTabs = Utils.findRequiredView(source, R.id.reports_detail_layout_tabs, "field 'mLayoutTabs'");
        // Looked up first as a plain View so the same instance can be cast for the field and also
        // given the click listener.
        View approvedView = Utils.findRequiredView(source, R.id.reports_detail_layout_tab_approved, "field 'mLayoutTabApproved' and method 'onPressedTabApprovedOrPending'");
        target.mLayoutTabApproved = Utils.castView(approvedView, R.id.reports_detail_layout_tab_approved, "field 'mLayoutTabApproved'", FrameLayout.class);
        tabApprovedView = approvedView;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. It passes the view along so the fragment can tell which tab was pressed.
        approvedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedTabApprovedOrPending(v);
            }
        });
        View pendingView = Utils.findRequiredView(source, R.id.reports_detail_layout_tab_pending, "field 'mLayoutTabPending' and method 'onPressedTabApprovedOrPending'");
        target.mLayoutTabPending = Utils.castView(pendingView, R.id.reports_detail_layout_tab_pending, "field 'mLayoutTabPending'", FrameLayout.class);
        tabPendingView = pendingView;
        pendingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedTabApprovedOrPending(v);
            }
        });
        target.mRcvReportItems = Utils.findRequiredViewAsType(source, R.id.reports_detail_rcv_items, "field 'mRcvReportItems'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportsDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutTabs = null;
        target.mLayoutTabApproved = null;
        target.mLayoutTabPending = null;
        target.mRcvReportItems = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // the fragment reachable through the views.
        tabApprovedView.setOnClickListener(null);
        tabApprovedView = null;
        tabPendingView.setOnClickListener(null);
        tabPendingView = null;
    }
}
