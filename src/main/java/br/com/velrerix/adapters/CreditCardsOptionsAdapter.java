/*
 * Shows saved credit cards as selectable rows, each with its name, masked number, brand icon and a
 * background tinted by selection. setCards replaces the list, addCard appends one card, and
 * selectCard moves the single highlighted position. Each change calls the matching RecyclerView
 * notify method, so rows rebind through onBindViewHolder into bindCardItem. A tap only reports the
 * row's position and card to the OptionClickListener and does not move the highlight itself; the
 * listener has to call selectCard for that.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.models.CreditCardFlag;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CreditCardsOptionsAdapter extends RecyclerView.Adapter {

    /**
     * Receives the tapped row's position and the card bound to it.
     */
    public interface OptionClickListener {
        void onClicked(int position, CreditCard creditCard);
    }

    private OptionClickListener listener;
    private List<CreditCard> cards;
    /**
     * Index into cards of the highlighted row. The starting -1 matches no row position, so every
     * row starts with the not-selected color.
     */
    private int selectedPosition = -1;

    public CreditCardsOptionsAdapter(OptionClickListener listener) {
        this.listener = listener;
        cards = new ArrayList<>();
    }

    private void dispatchCardClick(int position, CreditCard creditCard, View view) {
        listener.onClicked(position, creditCard);
    }

    /**
     * Returns the index the card was placed at, which is always the last one. For example, with 2
     * cards already present the new card lands at 2, and only that row is reported as inserted.
     */
    public int addCard(CreditCard creditCard) {
        cards.add(creditCard);
        int position = cards.size() - 1;
        notifyItemInserted(position);
        return position;
    }

    public ViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card_option, null);
        return new ViewHolder(view);
    }

    /**
     * Moves the highlight to position and returns the card there. Both the previous and the new
     * rows are notified, so one loses and the other gains the selected color. If position is
     * already selected, nothing is notified. position must be a valid index of cards, or get
     * throws.
     */
    public CreditCard selectCard(int position) {

        if (selectedPosition != position) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }

        return cards.get(selectedPosition);
    }

    /**
     * Fills one row from cards at position. A card whose last digits are 1234 shows as ****1234.
     */
    public void bindCardItem(ViewHolder viewHolder, final int position) {
        Context context = viewHolder.itemView.getContext();

        final CreditCard card = cards.get(position);
        viewHolder.mTxtCardName.setText(card.getName());
        viewHolder.mTxtCardNumber.setText("****" + card.getLastDigits());
        // The lambda captures this bind's position and card, so it is set again on every rebind to
        // follow the row's current data.
        viewHolder.itemView.setOnClickListener((View view) -> CreditCardsOptionsAdapter.this.dispatchCardClick(position, card, view));

        viewHolder.mCdvContainer.setBackgroundColor((selectedPosition == position) ? ContextCompat.getColor(context, R.color.credit_card_option_selected) :
                ContextCompat.getColor(context, R.color.credit_card_option_not_selected));

        // A null flag and UNKNOWN share the default icon. A flag matching none of these branches
        // leaves the ImageView as it was, which on a recycled row may still show the previous
        // card's icon.
        if (card.getFlag() == null || CreditCardFlag.UNKNOWN.equals(card.getFlag())) {
            viewHolder.mImgCardFlag.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_default));
        } else if (CreditCardFlag.MASTERCARD.equals(card.getFlag())) {
            viewHolder.mImgCardFlag.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_master));
        } else if (CreditCardFlag.VISA.equals(card.getFlag())) {
            viewHolder.mImgCardFlag.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_visa));
        } else if (CreditCardFlag.AMEX.equals(card.getFlag())) {
            viewHolder.mImgCardFlag.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_amex));
        } else if (CreditCardFlag.DINERS.equals(card.getFlag())) {
            viewHolder.mImgCardFlag.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_diners));
        }

    }

    /**
     * Puts the elements of accounts into the adapter's own list instead of keeping the passed
     * list, then rebinds every row. accounts must not be null, and selectedPosition is left
     * unchanged.
     */
    public void setCards(List<CreditCard> accounts) {
        cards.clear();
        cards.addAll(accounts);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindCardItem((CreditCardsOptionsAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     * ButterKnife.bind fills the four annotated fields from itemView in the constructor.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_credit_card_option_view_container)
        public RelativeLayout mCdvContainer;

        @BindView(R.id.item_credit_card_option_img_card_flag)
        public ImageView mImgCardFlag;

        @BindView(R.id.item_credit_card_option_txt_card_name)
        public TextView mTxtCardName;

        @BindView(R.id.item_credit_card_option_txt_card_number)
        public TextView mTxtCardNumber;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
