/*
 * Shows an arbitrary list of integers as selectable rows, reusing the item_filter_chapter layout.
 * Each NumberViewHolder is wired to the shared listener, so a tap reports the value shown.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;

import java.util.List;

public class IntegerFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Integer> numbers;
    private NumberViewHolder.NumberSelectionListener listener;


    public IntegerFilterAdapter(Context context, List<Integer> numbers, NumberViewHolder.NumberSelectionListener listener) {
        this.context = context;
        this.numbers = numbers;
        this.listener = listener;
    }

    /**
     * The second argument is the view type from onCreateViewHolder, not a position.
     */
    public NumberViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_chapter, parent, false);
        return new NumberViewHolder(view);
    }

    public void bindHolder(NumberViewHolder holder, int position) {
        // Unlike ChapterAdapter, the label is the list value itself: for [3, 7], position 1 shows
        // and reports 7. Elements must be non-null, since holder.number is an int.
        Integer number = numbers.get(position);
        holder.label.setText(String.valueOf(number));
        holder.number = number;
        holder.listener = listener;
    }


    @Override
    public int getItemCount() {
        return numbers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NumberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
