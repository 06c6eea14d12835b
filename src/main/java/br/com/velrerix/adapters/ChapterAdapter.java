/*
 * Shows chapter numbers in RecyclerView rows from item_filter_chapter and wires each
 * ChapterViewHolder to the shared listener. The chapter list only determines how many rows appear,
 * and an empty list shows none.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.ChapterSummary;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChapterSummary> chapters;
    private ChapterViewHolder.ChapterSelectionListener listener;


    public ChapterAdapter(Context context, List<ChapterSummary> chapters, ChapterViewHolder.ChapterSelectionListener listener) {
        this.context = context;
        this.chapters = chapters;
        this.listener = listener;
    }

    /**
     * The second argument is the view type passed by onCreateViewHolder, not a position.
     */
    public ChapterViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    public void bindHolder(ChapterViewHolder holder, int position) {
        // Numbers come from the position rather than the list contents: position 0 shows and
        // reports chapter 1, and position 4 shows chapter 5.
        int chapter = position + 1;
        holder.label.setText(String.valueOf(chapter));
        holder.chapter = chapter;
        holder.listener = listener;
    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChapterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
