/*
 * Lists ticket types below a single header row, with one amount picker per ticket. Picked amounts
 * live in a map keyed by ticket id, and each picker change writes to that map and reports a
 * recomputed total to the listener. The constructor scans the list once to set the paid and
 * available flags that all rows read, and it may call the listener before the adapter is attached.
 * getPickedTickets reads the same map and returns only the tickets whose amount is above zero.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.PickAmountView;
import br.com.velrerix.models.event.EventTicketType;
import br.com.velrerix.models.event.EventTicketTypePicked;
import br.com.velrerix.utils.CurrencyUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigningUpEventTypeTicketAdapter
		extends RecyclerView.Adapter
{
	/**
	 * Both flags are set once in the constructor. A single paid ticket makes every row, and the
	 * header, show the price.
	 */
	private boolean hasPaidTickets     = false;
	private boolean hasAvailableTickets= false;

	/**
	 * Every ticket id is seeded with 0, so lookups for the listed tickets find a value. Tickets
	 * that share an id share one entry.
	 */
	private Map<Integer, Integer> amounts;
	private List<EventTicketType> tickets;

	private SigningUpListener listener;

	public SigningUpEventTypeTicketAdapter(List<EventTicketType> tickets, SigningUpListener listener)
	{
		this.listener = listener;
		this.tickets = tickets;
		this.amounts = new HashMap<>();

		for(EventTicketType t : tickets)
		{
			amounts.put(t.getId(), 0);

			if(t.getPrice() > 0) hasPaidTickets = true;

			// A null available count means unlimited, so it counts as available.
			if(t.getAvailable() == null || t.getAvailable() > 0) hasAvailableTickets = true;
		}

		// The listener is called while the adapter is still being constructed, so it must already
		// handle these calls. With an empty list, both callbacks fire.
		if(!hasPaidTickets)
		{
			this.listener.onNoPaidTickets();
		}

		if(!hasAvailableTickets)
		{
			this.listener.onNoTicketsAvailable();
		}
	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType)
	{
		// Type 0 is the header, matching getItemViewType.
		if(viewType == 0)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signing_up_event_type_ticket_header, parent, false);
			return new ViewHolderHeader(v);
		}
		else
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signing_up_event_type_ticket, parent, false);
			return new ViewHolderItem(v);
		}
	}

	public List<EventTicketTypePicked> getPickedTickets()
	{
		List<EventTicketTypePicked> ticketsPicked = new ArrayList<>();

		for(EventTicketType t : tickets)
		{
			// Unboxing is safe for these tickets because each id was seeded with 0 in the
			// constructor.
			int amount = amounts.get(t.getId());

			if(amount > 0)
			{
				EventTicketTypePicked p    = new EventTicketTypePicked(t, amount);
				ticketsPicked.add(p);
			}
		}

		return ticketsPicked;
	}

	public void bindHolder(BaseViewHolder holder, int position)
	{
		if(position == 0)
		{
			bindHeader((ViewHolderHeader)holder);
		}
		else
		{
			// Have to discard the header from tickets
			bindItem((ViewHolderItem)holder, position);
		}
	}

	private void bindHeader(ViewHolderHeader holder)
	{
		holder.mTxtPriceLabel.setVisibility(hasPaidTickets ? View.VISIBLE : View.GONE);
	}

	private void bindItem(ViewHolderItem holder, int position)
	{
		// The header occupies position 0, so position 1 maps to tickets index 0.
		final EventTicketType t = tickets.get(position - 1);
		holder.mTxtType.setText(t.getName());

		// Populate price
		if(hasPaidTickets)
		{
			holder.mTxtPrice.setVisibility(View.VISIBLE);
			holder.mTxtPrice.setText(CurrencyUtils.formatCurrency(t.getPrice()));
		}
		else
		{
			holder.mTxtPrice.setVisibility(View.GONE);
		}

		// A null quantity gives -1, which the availability check below treats as having no cap.
		holder.mPavAmount.setMaxAmount(t.getQuantity() != null ? t.getQuantity() : -1);

		// Available when unlimited (null) or greater than zero
		boolean available = t.getAvailable() == null || t.getAvailable() > 0;

		if(!available)
		{
			// If no tickets available, show the warn label and hide price/amount
			holder.mTxtPrice.setVisibility(View.GONE);
			holder.mPavAmount.setVisibility(View.GONE);
			holder.mTxtWarnUnavailable.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mPavAmount.setVisibility(View.VISIBLE);
			holder.mTxtWarnUnavailable.setVisibility(View.GONE);

			// If there are less tickets available than the amount picker maxAmount, set the last as available
			if(t.getAvailable() != null && (holder.mPavAmount.getMaxAmount() < 0 || t.getAvailable() < holder.mPavAmount.getMaxAmount()))
			{
				holder.mPavAmount.setMaxAmount(t.getAvailable());
			}
		}

		final SigningUpEventTypeTicketAdapter adapter = this;
		// Recycled holders get a fresh callback on each bind, so the callback always points to the
		// ticket currently shown.
		holder.mPavAmount.setOnAmountChange((amount) ->
		{
			adapter.onAmountChanged(t, amount);
		});
	}

	private void onAmountChanged(EventTicketType ticket, int amount)
	{
		// The new amount replaces the old one, and the total is rebuilt from all entries instead
		// of being adjusted.
		amounts.put(ticket.getId(), amount);

		listener.onTotalChanged(calculateTotal());
	}

	private double calculateTotal()
	{
		double total = 0;

		for(EventTicketType t : tickets)
		{
			int amount = amounts.get(t.getId());
			double price = t.getPrice();
			// For example, 2 tickets at 15.0 plus 1 free ticket gives 30.0.
			total += amount * price;
		}

		return total;
	}

	@Override
	public int getItemCount()
	{
		// The header is added only when there is at least one ticket, so an empty list shows no
		// rows at all.
		if(!tickets.isEmpty())
		{
			return tickets.size() + 1;
		}
		else
		{
			return tickets.size();
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((BaseViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	static class BaseViewHolder
			extends RecyclerView.ViewHolder
	{
		public BaseViewHolder(View itemView)
		{
			super(itemView);
			// ButterKnife binds using the runtime class, so the annotated fields of each subclass
			// are filled here.
			ButterKnife.bind(this, itemView);
		}
	}

	static class ViewHolderHeader
			extends BaseViewHolder
	{
		@BindView(R.id.item_signing_up_event_type_ticket_header_txt_price_label)
		TextView mTxtPriceLabel;

		public ViewHolderHeader(View itemView)
		{
			super(itemView);
		}
	}

	static class ViewHolderItem
			extends BaseViewHolder
	{
		@BindView(R.id.item_signing_up_event_type_ticket_header_txt_type)
		TextView mTxtType;

		@BindView(R.id.item_signing_up_event_type_ticket_header_txt_price)
		TextView mTxtPrice;

		@BindView(R.id.item_signing_up_event_type_ticket_header_pav_amount)
		PickAmountView mPavAmount;

		@BindView(R.id.item_signing_up_event_type_ticket_unavailable)
		TextView mTxtWarnUnavailable;

		public ViewHolderItem(View itemView)
		{
			super(itemView);
		}
	}

	/**
	 * onTotalChanged fires on every amount change. The other two callbacks fire at most once each,
	 * from the constructor.
	 */
	public interface SigningUpListener
	{
		void onTotalChanged(double total);
		void onNoPaidTickets();
		void onNoTicketsAvailable();
	}
}
