/*
 * Sets the card form field and a debounced click on the save button of AddCreditCardActivity,
 * after the base binding has handled the toolbar; unbind undoes both before calling the base
 * unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.CreditCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the card form and the save button of AddCreditCardActivity.
 */
public class AddCreditCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCreditCardActivity target;

    private View viewSave;

    public AddCreditCardActivity_ViewBinding(final AddCreditCardActivity target, View source) {
        super(target, source);

        this.target = target;
        // Throws if the view is missing or of another type; the message names the field.
        target.mCreditCardView = Utils.findRequiredViewAsType(source, R.id.add_credit_card_view_card, "field 'mCreditCardView'", CreditCardView.class);
        viewSave = Utils.findRequiredView(source, R.id.add_credit_card_btn_save, "method 'onSavePressed'");
        // Debouncing drops a second click that arrives before the first is handled, so a quick
        // double tap saves only once.
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSavePressed();
            }
        });
    }

    @Override
    public void unbind() {
        AddCreditCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call to unbind fails the check above.
        this.target = null;

        target.mCreditCardView = null;
        // Removing the listener stops the button from holding a reference to the activity.
        viewSave.setOnClickListener(null);
        viewSave = null;

        super.unbind();
    }
}
