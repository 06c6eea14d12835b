/*
 * Connects the title, message and date text views and the read-status image of a notification row
 * to NotificationAdapter.ViewHolder. unbind sets those four fields back to null.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private NotificationAdapter.ViewHolder holder;

    /**
     * Every lookup is required, so a row layout missing any of these ids fails in this
     * constructor.
     */
    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source)
    {
        this.holder = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_message, "field 'mTxtMessage'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_date, "field 'mTxtDate'", TextView.class);
        target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.item_notification_img_status, "field 'mImgStatus'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        NotificationAdapter.ViewHolder target = this.holder;

        // A binding that has already been cleared throws, so unbind can succeed only once per
        // binding.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.mTxtTitle = null;
        target.mTxtMessage = null;
        target.mTxtDate = null;
        target.mImgStatus = null;
    }
}
