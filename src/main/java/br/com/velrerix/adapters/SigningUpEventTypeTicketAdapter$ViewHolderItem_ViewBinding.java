/*
 * Wires the four views of a ticket row onto the item holder when it is constructed, and nulls them
 * all when unbind is called.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.PickAmountView;

import butterknife.Unbinder;

public class SigningUpEventTypeTicketAdapter$ViewHolderItem_ViewBinding
		implements Unbinder
{
	private SigningUpEventTypeTicketAdapter.ViewHolderItem target;

	public SigningUpEventTypeTicketAdapter$ViewHolderItem_ViewBinding(
			SigningUpEventTypeTicketAdapter.ViewHolderItem target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails at bind time if the row has no view with this id or the
		// view is not of the requested type, so the layout must contain all four ids.
		target.mTxtType = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_signing_up_event_type_ticket_header_txt_type, "field 'mTxtType'",
				TextView.class);

		target.mTxtPrice = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_signing_up_event_type_ticket_header_txt_price, "field 'mTxtPrice'",
				TextView.class);

		target.mPavAmount = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_signing_up_event_type_ticket_header_pav_amount, "field 'mPavAmount'",
				PickAmountView.class);

		// Unlike the other three ids, this one has no "header" segment, so the item layout must
		// declare this exact id.
		target.mTxtWarnUnavailable = butterknife.internal.Utils
				.findRequiredViewAsType(source, R.id.item_signing_up_event_type_ticket_unavailable, "field 'mTxtWarnUnavailable'",
				TextView.class);
	}

	@Override
	public void unbind()
	{
		SigningUpEventTypeTicketAdapter.ViewHolderItem target = this.target;

		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the target before nulling the fields makes any later unbind call fail at the
		// check above.
		this.target = null;

		target.mTxtType = null;
		target.mTxtPrice = null;
		target.mPavAmount = null;
		target.mTxtWarnUnavailable = null;
	}
}
