/*
 * Shows the books of the BibleSummary passed to newInstance as a vertical list and passes the
 * tapped book on to the host activity. newInstance stores the summary in the fragment arguments.
 * onCreateView inflates the layout and builds the RecyclerView and its BookAdapter from those
 * arguments. BookAdapter calls back into onBookSelected, which forwards the book tag to
 * BibleFilterActivity.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BibleFilterActivity;
import br.com.velrerix.adapters.BibleFilterPagerAdapter;
import br.com.velrerix.adapters.BookAdapter;
import br.com.velrerix.adapters.BookViewHolder;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.models.BibleSummary;

public class BibleBookFragment extends Fragment
    implements BibleFilterPagerAdapter.Refreshable, BookViewHolder.BookSelectionListener {

  private static final String ARG_BIBLE_SUMMARY = "ARG_BIBLE_SUMMARY";

  private View rootView;
  private RecyclerView recyclerBooks;

  /**
   * The summary goes into the arguments Bundle rather than a field, so the framework keeps it when
   * it recreates the fragment.
   */
  public static BibleBookFragment newInstance(BibleSummary bibleSummary) {

    BibleBookFragment fragment = new BibleBookFragment();

    Bundle args = new Bundle();

    args.putSerializable(ARG_BIBLE_SUMMARY, bibleSummary);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Must run after rootView is inflated, because the RecyclerView is looked up inside it.
   */
  private void setupRecycler() {
    Bundle arguments = getArguments();
    BibleSummary bibleSummary = (BibleSummary) arguments.getSerializable(ARG_BIBLE_SUMMARY);

    recyclerBooks = rootView.findViewById(R.id.listBooks);
    recyclerBooks.setHasFixedSize(true);

    // getDimension returns a float, and the cast drops any fraction of a pixel.
    recyclerBooks.addItemDecoration(
        new LastItemSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium))
    );

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

    recyclerBooks.setLayoutManager(layoutManager);

    BookAdapter adapterBooks =
        new BookAdapter(getContext(), bibleSummary.bookSummaryList, this);

    recyclerBooks.setAdapter(adapterBooks);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_bible_filter_book, container, false);

    setupRecycler();

    return rootView;
  }

  /**
   * Does nothing here: the book list is built once in setupRecycler from the arguments and reads
   * no stored selection.
   */
  @Override
  public void refresh() {

  }

  /**
   * The cast assumes the host is a BibleFilterActivity; any other host throws ClassCastException.
   */
  @Override
  public void onBookSelected(String bookTag) {
    ((BibleFilterActivity) getActivity()).selectBook(bookTag);
  }
}
