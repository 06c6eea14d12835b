/*
 * Supplies payment option rows inflated from the bottom-navigation donation item layout. Selection
 * is left to PaymentOptionsAdapter, through the listener given to the constructor.
 */
package br.com.velrerix.adapters;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;

public class PaymentOptionsItemAdapter
    extends PaymentOptionsAdapter
{
    public PaymentOptionsItemAdapter(@NonNull PaymentTypeClickListener selectListener) {
        super(selectListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bottom_navigation_donation, parent, false);
        return new ViewHolder(view);
    }
}
