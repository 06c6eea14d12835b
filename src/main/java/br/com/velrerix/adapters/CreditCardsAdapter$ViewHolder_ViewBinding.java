/*
 * Binds the brand icon, name, masked number and delete icon of a credit-card row into the holder's
 * fields. It clears them again on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreditCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CreditCardsAdapter.ViewHolder target;

    public CreditCardsAdapter$ViewHolder_ViewBinding(CreditCardsAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType fails when the row layout lacks the id or the view has another
        // type; the quoted field name appears in that error.
        target.mImgCardFlag = Utils
                .findRequiredViewAsType(source, R.id.item_credit_card_img_card_flag, "field 'mImgCardFlag'", ImageView.class);
        target.mTxtCardName = Utils
                .findRequiredViewAsType(source, R.id.item_credit_card_txt_card_name, "field 'mTxtCardName'", TextView.class);
        target.mTxtCardNumber = Utils
                .findRequiredViewAsType(source, R.id.item_credit_card_txt_card_number, "field 'mTxtCardNumber'", TextView.class);
        target.mImgDelete = Utils
                .findRequiredViewAsType(source, R.id.item_credit_card_img_delete, "field 'mImgDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreditCardsAdapter.ViewHolder target = this.target;
        if (target == null) {
            // Bindings can be cleared only once; the target is set to null below, so a second
            // unbind throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgCardFlag = null;
        target.mTxtCardName = null;
        target.mTxtCardNumber = null;
        target.mImgDelete = null;
    }
}
