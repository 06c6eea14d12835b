/*
 * Supplies donation type rows inflated from the bottom-navigation donation item layout. Selection
 * is left to DonationTypeAdapter, through the listener passed to the constructor.
 */
package br.com.velrerix.adapters;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;

public class DonationTypeItemAdapter
    extends DonationTypeAdapter 
{
    public DonationTypeItemAdapter(@NonNull DonationTypeClickListener selectListener) {
        super(selectListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bottom_navigation_donation, parent, false);
        return new ViewHolder(view);
    }
}
