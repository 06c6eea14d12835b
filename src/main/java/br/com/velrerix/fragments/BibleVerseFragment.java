/*
 * Shows the verse numbers of the stored book and chapter in a five-column grid and reports the
 * tapped number to the host activity. refresh reads both the book and the chapter from
 * SubGroupPreferences, so the grid always follows the latest stored selection. The BibleSummary
 * comes from the fragment arguments set in newInstance.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BibleFilterActivity;
import br.com.velrerix.adapters.BibleFilterPagerAdapter;
import br.com.velrerix.adapters.IntegerFilterAdapter;
import br.com.velrerix.adapters.NumberViewHolder;
import br.com.velrerix.models.BibleSummary;
import br.com.velrerix.models.BookSummary;
import br.com.velrerix.models.ChapterSummary;
import br.com.velrerix.utils.SubGroupPreferences;

public class BibleVerseFragment extends Fragment
    implements BibleFilterPagerAdapter.Refreshable, NumberViewHolder.NumberSelectionListener {

  private static final String ARG_BIBLE_SUMMARY = "ARG_BIBLE_SUMMARY";

  private View rootView;
  private RecyclerView recyclerVerses;

  /**
   * Stores the summary in the arguments so it survives recreation of the fragment.
   */
  public static BibleVerseFragment newInstance(BibleSummary bibleSummary) {

    BibleVerseFragment fragment = new BibleVerseFragment();

    Bundle args = new Bundle();

    args.putSerializable(ARG_BIBLE_SUMMARY, bibleSummary);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Lays out the grid and then calls refresh, so the first verse list appears as soon as the view
   * is created.
   */
  private void setupRecycler() {
    recyclerVerses = rootView.findViewById(R.id.listVerse);
    recyclerVerses.setHasFixedSize(true);

    // Five numbers per row, so a chapter with 12 verses gives two full rows and a third row
    // holding 2.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
    recyclerVerses.setLayoutManager(gridLayoutManager);

    refresh();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_bible_filter_verse, container, false);

    setupRecycler();

    return rootView;
  }

  /**
   * Looks up the stored book first and then the stored chapter inside that book, so both must
   * match entries in the summary. Must run after setupRecycler has assigned recyclerVerses. Each
   * call installs a new IntegerFilterAdapter.
   */
  @Override
  public void refresh() {
    BibleSummary bibleSummary = (BibleSummary) getArguments().getSerializable(ARG_BIBLE_SUMMARY);
    BookSummary bookSummary = bibleSummary.getBook(SubGroupPreferences.getBibleBook());
    ChapterSummary chapterSummary = bookSummary.getChapter(SubGroupPreferences.getBibleChapter());

    IntegerFilterAdapter verseAdapter = new IntegerFilterAdapter(
        getActivity(),
        chapterSummary.getVerses(),
        this
    );

    recyclerVerses.setAdapter(verseAdapter);
  }

  /**
   * The cast assumes the host is a BibleFilterActivity.
   */
  @Override
  public void onNumberSelected(int number) {
    ((BibleFilterActivity) getActivity()).selectVerse(number);
  }
}
