/*
 * Binds a list of BookSummary entries to RecyclerView rows from item_filter_book. Each bind writes
 * the book label, its abbreviation and the shared selection listener into a BookViewHolder, whose
 * click then reports that abbreviation.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.BookSummary;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookSummary> books;
    private BookViewHolder.BookSelectionListener listener;


    public BookAdapter(Context context, List<BookSummary> books, BookViewHolder.BookSelectionListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a list position;
     * this adapter has one row type.
     */
    public BookViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_book, parent, false);
        return new BookViewHolder(view);
    }

    public void bindHolder(BookViewHolder holder, int position) {

        BookSummary summary = books.get(position);
        holder.label.setText(String.valueOf(summary.book));
        holder.bookAbbrev = summary.abbrev;
        // The listener is reassigned on every bind, so a recycled holder reports to this adapter's
        // listener with the current item's abbreviation.
        holder.listener = listener;
    }


    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
