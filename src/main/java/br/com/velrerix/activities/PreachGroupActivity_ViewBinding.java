/*
 * Binds the single PowerfulRecyclerView of PreachGroupActivity on top of the base bindings, and
 * clears it again in unbind. A second unbind throws.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

public class PreachGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PreachGroupActivity target;

    public PreachGroupActivity_ViewBinding(PreachGroupActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRcvPreachings = Utils.findRequiredViewAsType(source, R.id.preach_group_rcv_preaching, "field 'mRcvPreachings'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        PreachGroupActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // The activity's field is cleared before the base class unbinds its own views.
        target.mRcvPreachings = null;

        super.unbind();
    }
}
