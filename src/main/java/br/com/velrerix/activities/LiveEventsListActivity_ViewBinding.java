/*
 * Wires LiveEventsListActivity's root view and event recycler from its inflated layout, and clears
 * both on unbind. Neither view gets a listener here, so unbinding only nulls the fields.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

public class LiveEventsListActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private LiveEventsListActivity target;

    public LiveEventsListActivity_ViewBinding(final LiveEventsListActivity target, final View source)
    {
        super(target, source);

        this.target = target;
        // The root is found as a plain View, since it is only used as the Snackbar anchor.
        target.mViewRoot = Utils.findRequiredView(source, R.id.events_list_view_root, "field 'mViewRoot'");
        target.mRcvEvents = Utils.findRequiredViewAsType(source, R.id.events_list_rcv_events, "field 'mRcvEvents'", br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        LiveEventsListActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mViewRoot = null;
        target.mRcvEvents = null;
        super.unbind();
    }
}
