/*
 * Caches the verse row's text view once per holder, so VerseAdapter sets only its text and color
 * on each bind.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

class VerseViewHolder extends RecyclerView.ViewHolder {

    protected TextView verseText;

    public VerseViewHolder(View itemView) {
        super(itemView);
        verseText = (TextView)itemView.findViewById(R.id.txtVerse);
    }
}
