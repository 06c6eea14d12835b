/*
 * Looks up the header row's price label by its resource id in the inflated view, stores it on the
 * holder, and clears that reference again on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class SigningUpEventTypeTicketAdapter$ViewHolderHeader_ViewBinding
		implements Unbinder
{
	private SigningUpEventTypeTicketAdapter.ViewHolderHeader target;

	public SigningUpEventTypeTicketAdapter$ViewHolderHeader_ViewBinding(
			SigningUpEventTypeTicketAdapter.ViewHolderHeader target, View source)
	{
		this.target = target;

		target.mTxtPriceLabel = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_signing_up_event_type_ticket_header_txt_price_label,
				"field 'mTxtPriceLabel'", TextView.class);
	}

	@Override
	public void unbind()
	{
		SigningUpEventTypeTicketAdapter.ViewHolderHeader target = this.target;

		// A second unbind fails here, because the first call already set the target reference to
		// null.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mTxtPriceLabel = null;
	}
}
