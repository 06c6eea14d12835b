/*
 * Lists donation types as tappable text labels and hands the tapped type to a
 * DonationTypeClickListener. setTypes fills the list with only the active types, then rebinds
 * every row. onCreateViewHolder and onBindViewHolder simply route to createItemViewHolder and
 * bindItem.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.donation.DonationType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class DonationTypeAdapter extends RecyclerView.Adapter {

    public interface DonationTypeClickListener {
        void onClick(DonationType donate);
    }

    private List<DonationType> types;
    private DonationTypeClickListener listener;

    public DonationTypeAdapter(DonationTypeClickListener listener) {
        this.listener = listener;
        types = new ArrayList<>();
    }

    private void dispatchClick(DonationType type, View view) {
        listener.onClick(type);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so its layout params come from
        // the RecyclerView while the RecyclerView still does the attaching.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donation, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder viewHolder, int position) {

        final DonationType type = types.get(position);
        viewHolder.mTxtLabel.setText(type.getName());

        // The lambda captures the type bound here, so a recycled holder reports whatever type it
        // was last bound to.
        viewHolder.itemView.setOnClickListener((View view) -> DonationTypeAdapter.this.dispatchClick(type, view));
    }

    /**
     * Replaces the list with the active entries of types, and a null argument leaves it empty. For
     * example, three types with one inactive give two rows, in their original order.
     */
    public void setTypes(List<DonationType> types) {
        this.types.clear();

        if (types != null) {
            for (DonationType type : types) {
                if (type.isActive()) {
                    this.types.add(type);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A static nested holder whose label field ButterKnife fills from itemView.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_donation_txt_label)
        protected TextView mTxtLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
