/*
 * Shows the chapters of the currently selected book in a five-column grid and reports the tapped
 * chapter to the host activity. The book comes from SubGroupPreferences, so refresh rebuilds the
 * adapter from the stored book each time it runs. setupRecycler sets up the grid and then calls
 * refresh for the first fill.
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
import br.com.velrerix.adapters.ChapterAdapter;
import br.com.velrerix.adapters.ChapterViewHolder;
import br.com.velrerix.models.BibleSummary;
import br.com.velrerix.models.BookSummary;
import br.com.velrerix.utils.SubGroupPreferences;

public class BibleChapterFragment extends Fragment
    implements BibleFilterPagerAdapter.Refreshable, ChapterViewHolder.ChapterSelectionListener {

  private static final String ARG_BIBLE_SUMMARY = "ARG_BIBLE_SUMMARY";

  private View rootView;
  private RecyclerView recyclerChapters;

  /**
   * Keeps the whole BibleSummary in the arguments, so refresh can look up any book later without
   * extra state.
   */
  public static BibleChapterFragment newInstance(BibleSummary bibleSummary) {

    BibleChapterFragment fragment = new BibleChapterFragment();

    Bundle args = new Bundle();

    args.putSerializable(ARG_BIBLE_SUMMARY, bibleSummary);
    fragment.setArguments(args);

    return fragment;
  }

  private void setupRecycler() {
    recyclerChapters = rootView.findViewById(R.id.listChapters);
    recyclerChapters.setHasFixedSize(true);

    // Five columns per row, so a book with 23 chapters fills four full rows and a fifth row
    // holding 3.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
    recyclerChapters.setLayoutManager(gridLayoutManager);

    // Fills the grid once here; later calls rebuild it for whatever book is stored by then.
    refresh();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_bible_filter_chapter, container, false);

    setupRecycler();

    return rootView;
  }

  /**
   * Needs recyclerChapters to be set, so it only works after onCreateView has run setupRecycler.
   * Each call swaps in a new ChapterAdapter rather than updating the old one.
   */
  @Override
  public void refresh() {
    BibleSummary bibleSummary = (BibleSummary) getArguments().getSerializable(ARG_BIBLE_SUMMARY);
    BookSummary bookSummary = bibleSummary.getBook(SubGroupPreferences.getBibleBook());

    ChapterAdapter adapter = new ChapterAdapter(
        getContext(),
        bookSummary.chapterSummaryList,
        this
    );

    recyclerChapters.setAdapter(adapter);
  }

  /**
   * The cast assumes the host is a BibleFilterActivity.
   */
  @Override
  public void onChapterSelected(int chapter) {
    ((BibleFilterActivity) getActivity()).selectChapter(chapter);
  }
}
