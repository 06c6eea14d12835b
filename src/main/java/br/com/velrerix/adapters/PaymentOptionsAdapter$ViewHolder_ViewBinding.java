/*
 * Connects the icon image and label text of a payment option row to
 * PaymentOptionsAdapter.ViewHolder. unbind sets those two fields back to null.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentOptionsAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private PaymentOptionsAdapter.ViewHolder holder;

    /**
     * Both lookups are required, so a row layout without either id fails in this constructor.
     */
    public PaymentOptionsAdapter$ViewHolder_ViewBinding(PaymentOptionsAdapter.ViewHolder target, View source)
    {
        this.holder = target;

        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.item_donation_img_icon, "field 'mImgIcon'", ImageView.class);
        target.mTxtLabel = Utils.findRequiredViewAsType(source, R.id.item_donation_txt_label, "field 'mTxtLabel'", TextView.class);
    }

    @Override
    public void unbind()
    {
        PaymentOptionsAdapter.ViewHolder target = this.holder;

        // Clearing a binding twice throws, because the holder reference is removed on the first
        // call.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.mImgIcon = null;
        target.mTxtLabel = null;
    }
}
