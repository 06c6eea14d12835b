/*
 * Lists saved credit cards, each with its name, last digits behind four asterisks, and a brand
 * icon. Tapping a row's delete icon passes the row's position and card to the listener, which may
 * then call removeCard. removeCard relies on a rebind of the shifted rows to refresh the positions
 * the delete listeners hold. setCards replaces the whole list.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.models.CreditCardFlag;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CreditCardsAdapter extends RecyclerView.Adapter<CreditCardsAdapter.ViewHolder> {

    private List<CreditCard> cards;
    private CreditCardClickListener clickListener;

    public CreditCardsAdapter(CreditCardClickListener clickListener) {
        this.clickListener = clickListener;
        cards = new ArrayList<>();
    }

    /**
     * With no listener, delete taps are ignored.
     */
    private void onDeleteClick(int position, CreditCard card, View view) {
        if(clickListener != null){
            clickListener.onClick(position, card);
        }
    }

    @Override
    public CreditCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card, null);
        return new CreditCardsAdapter.ViewHolder(view);
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException when position is outside the list.
     */
    public void removeCard(int position){
        cards.remove(position);
        notifyItemRemoved(position);
        if(!cards.isEmpty()) {
            // The rows after the removed one move up and must be rebound so their delete listeners
            // get their new positions. For example, removing position 1 of 5 leaves 4 cards, so 3
            // rows from position 1 are rebound.
            notifyItemRangeChanged(position, cards.size() - position);
        }else{
            notifyDataSetChanged();

        }
    }

    @Override
    public void onBindViewHolder(CreditCardsAdapter.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        CreditCard card = cards.get(position);
        holder.mTxtCardName.setText(card.getName());
        holder.mTxtCardNumber.setText("****" + card.getLastDigits());
        // The position is captured when the row is bound, so it stays correct only because
        // removeCard rebinds the rows that shift.
        holder.mImgDelete.setOnClickListener(v ->{
            onDeleteClick(position, card, v);
        });

        // A null or UNKNOWN flag shows the default icon. Any other flag outside the four checked
        // below leaves the image view's current drawable in place.
        if(card.getFlag() != null && !CreditCardFlag.UNKNOWN.equals(card.getFlag())) {
            if (CreditCardFlag.MASTERCARD.equals(card.getFlag())) {
                holder.mImgCardFlag.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_master));
            } else if (CreditCardFlag.VISA.equals(card.getFlag())) {
                holder.mImgCardFlag.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_visa));
            } else if (CreditCardFlag.AMEX.equals(card.getFlag())) {
                holder.mImgCardFlag.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_amex));
            } else if (CreditCardFlag.DINERS.equals(card.getFlag())) {
                holder.mImgCardFlag.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_diners));
            }
        }else{
            holder.mImgCardFlag.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_credit_card_flag_default));
        }

    }

    public void setCards(List<CreditCard> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_credit_card_img_card_flag)
        public ImageView mImgCardFlag;
        @BindView(R.id.item_credit_card_txt_card_name)
        public TextView mTxtCardName;
        @BindView(R.id.item_credit_card_txt_card_number)
        public TextView mTxtCardNumber;
        @BindView(R.id.item_credit_card_img_delete)
        public ImageView mImgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CreditCardClickListener{
        void onClick(int position, CreditCard card);
    }
}
