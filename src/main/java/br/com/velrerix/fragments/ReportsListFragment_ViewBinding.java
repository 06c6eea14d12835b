/*
 * Binds the reports list fragment's single RecyclerView field from the inflated view and clears it
 * on unbind, which throws if called a second time.
 */
package br.com.velrerix.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportsListFragment_ViewBinding implements Unbinder {
    private ReportsListFragment target;

    public ReportsListFragment_ViewBinding(ReportsListFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.mReportItems = Utils.findRequiredViewAsType(source, R.id.reports_rcv_reports_items, "field 'mReportItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mReportItems = null;
    }
}
