/*
 * Binds DonationTypesFragment's explanation text and donation-type recycler by id, and unbind
 * clears both fields once.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;

public class DonationTypesFragment_ViewBinding implements Unbinder {
    private DonationTypesFragment target;

    public DonationTypesFragment_ViewBinding(DonationTypesFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view found has the wrong
        // class.
        target.mTxtExplain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donation_choice_txt_explain, "field 'mTxtExplain'", TextView.class);
        target.mRcvTypes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donation_choice_rcv_options, "field 'mRcvTypes'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        DonationTypesFragment target = this.target;
        // A second unbind throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtExplain = null;
        target.mRcvTypes = null;
    }
}
