/*
 * Lists the payment types a PaymentOptions object allows, as an icon row plus a label row.
 * setOptions rebuilds the list from the options' flags, with credit card first and billet second.
 * Binding a row tints the icon for its type and sets the type's label. A tap sends that
 * PaymentType to the PaymentTypeClickListener.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.PaymentOptions;
import br.com.velrerix.models.PaymentType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter extends RecyclerView.Adapter
{
    private PaymentTypeClickListener listener;
    /**
     * Rebuilt by setOptions, so it holds zero, one or two options.
     */
    private List<PaymentOption> items;

    public PaymentOptionsAdapter(PaymentTypeClickListener listener)
    {
        super();

        this.listener = listener;
        items = new ArrayList<>();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_donation_img_icon)
        protected ImageView mImgIcon;
        @BindView(R.id.item_donation_txt_label)
        protected TextView mTxtLabel;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps a single PaymentType as a list item.
     */
    static class PaymentOption
    {
        private PaymentType type;

        public PaymentOption(PaymentType type)
        {
            this.type = type;
        }

        public PaymentType getType() { return type; }
    }

    public interface PaymentTypeClickListener
    {
        void onClick(PaymentType type);
    }

    /**
     * Only the option's type reaches the listener; the view is not used.
     */
    private void dispatchOptionClick(PaymentOption option, View view)
    {
        listener.onClick(option.type);
    }

    public ViewHolder createOptionViewHolder(ViewGroup viewGroup, int idx)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_donation, viewGroup, false);

        return new ViewHolder(view);
    }


    public void bindOptionViewHolder(final ViewHolder viewHolder, int idx)
    {
        final PaymentOption option = items.get(idx);
        Context context = viewHolder.itemView.getContext();

        // Visibility is set again on each bind, so a recycled row always shows its icon.
        viewHolder.mImgIcon.setVisibility(View.VISIBLE);

        // PaymentType.CREDI_CARD gets the card icon, and any other type gets the billet icon.
        Drawable icon = AppCompatResources.getDrawable(context, option.type == PaymentType.CREDI_CARD ? R.drawable.ic_payment_card : R.drawable.ic_payment_billet);
        // SRC_IN replaces the color of the icon's drawn pixels with the tint and leaves
        // transparent areas transparent.
        icon.setColorFilter(ContextCompat.getColor(context, R.color.payment_types_icon_color), PorterDuff.Mode.SRC_IN);
        viewHolder.mImgIcon.setImageDrawable(icon);

        viewHolder.mTxtLabel.setText(option.getType().getLabel());

        viewHolder.itemView.setOnClickListener(view -> dispatchOptionClick(option, view));
    }

    /**
     * Rebuilds the list from scratch. For example, when both flags are true the list becomes
     * credit card then billet; when neither is true it is empty, and the refresh shows no rows.
     */
    public void setOptions(PaymentOptions options)
    {
        items.clear();

        if (options.isCreditCard())
        {
            items.add(new PaymentOption(PaymentType.CREDI_CARD));
        }

        if (options.isBillet())
        {
            items.add(new PaymentOption(PaymentType.BILLET));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx)
    {
        // The cast holds because onCreateViewHolder builds only this ViewHolder type.
        bindOptionViewHolder((ViewHolder) viewHolder, idx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx)
    {
        return createOptionViewHolder(viewGroup, idx);
    }
}
