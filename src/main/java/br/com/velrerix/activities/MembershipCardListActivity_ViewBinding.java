/*
 * Butter Knife binding for MembershipCardListActivity. It assigns the single recycler field from
 * the inflated layout and clears it in unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

public class MembershipCardListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MembershipCardListActivity target;

    public MembershipCardListActivity_ViewBinding(MembershipCardListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRcvCards = Utils.findRequiredViewAsType(source, R.id.membership_card_list_rcv_options, "field 'mRcvCards'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        MembershipCardListActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvCards = null;

        // The base binding is released after this class clears its own field.
        super.unbind();
    }
}
