/*
 * Binds the name and address views of a group row into the holder's fields. It clears them again
 * on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseYourGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseYourGroupAdapter.ViewHolder target;

    public ChooseYourGroupAdapter$ViewHolder_ViewBinding(ChooseYourGroupAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the row layout or is not a TextView.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.item_choose_your_church_txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.item_choose_your_church_txt_address, "field 'mTxtAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseYourGroupAdapter.ViewHolder target = this.target;
        // Unbind runs once; the target is nulled just below, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtName = null;
        target.mTxtAddress = null;
    }
}
