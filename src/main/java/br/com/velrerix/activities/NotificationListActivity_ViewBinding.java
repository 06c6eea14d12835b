/*
 * Fills the activity's recycler field from the inflated layout after the base class binds its own
 * views; unbind clears this field before handing over to the base class.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

/**
 * Binds only the notification list; unbind clears it and throws on a second call.
 */
public class NotificationListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NotificationListActivity target;

    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks this id or the view there is not a PowerfulRecyclerView.
        target.mRcvNotifications = Utils.findRequiredViewAsType(source, R.id.notification_list_rcv_notifications, "field 'mRcvNotifications'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvNotifications = null;

        super.unbind();
    }
}
