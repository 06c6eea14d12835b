/*
 * Row holder for the integer filter list: the whole row is its own click target, and a click
 * passes the number stored by IntegerFilterAdapter.bindHolder to the listener set there.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

public class NumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected int number;
    protected TextView label;
    protected NumberSelectionListener listener;

    public interface NumberSelectionListener {
        void onNumberSelected(int number);
    }

    public NumberViewHolder(View view){
        super(view);
        view.setOnClickListener(this);
        this.label = (TextView) view.findViewById(R.id.txtItem);

    }

    @Override
    public void onClick(View v) {
        listener.onNumberSelected(number);
    }
}
