/*
 * Displays verses in RecyclerView rows with one shared text color. The verses are kept in a list
 * copied from a TreeSet, so rows follow the set's sorted order, and both replacing the verses and
 * changing the color redraw every row.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.Verse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class VerseAdapter extends RecyclerView.Adapter {

    private List<Verse> verses;
    private int textColor;

    public VerseAdapter(TreeSet<Verse> verses, int textColor) {
        // The copy lets rows be indexed by position; later changes to the caller's set do not show
        // until replaceVerses is called.
        this.verses = new ArrayList<>(verses);
        this.textColor = textColor;
    }

    public VerseViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verse, parent, false);
        return new VerseViewHolder(view);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    public void bindHolder(VerseViewHolder holder, int position) {
        Verse verse = verses.get(position);
        // Example: verse 3 with text "Text" renders as "3.Text ", with a trailing space.
        holder.verseText.setText(String.format("%s.%s ", verse.number.toString(), verse.text));
        holder.verseText.setTextColor(textColor);
    }

    public void replaceVerses(TreeSet<Verse> verses) {
        // The same list instance is cleared and refilled rather than replaced.
        this.verses.clear();
        this.verses.addAll(verses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VerseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
