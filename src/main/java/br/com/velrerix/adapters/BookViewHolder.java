/*
 * Row holder for the book filter list that listens for clicks on the whole row and passes the
 * bookAbbrev last written by BookAdapter.bindHolder to the listener set there.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected String bookAbbrev;
    protected TextView label;
    protected BookSelectionListener listener;

    public interface BookSelectionListener {
        void onBookSelected(String bookAbbrev);
    }

    public BookViewHolder(View view){
        super(view);
        view.setOnClickListener(this);
        this.label = (TextView) view.findViewById(R.id.txtItem);

    }

    @Override
    public void onClick(View v) {
        listener.onBookSelected(bookAbbrev);
    }
}
