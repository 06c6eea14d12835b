/*
 * Supplies the three pages of a Bible filter pager (book, chapter and verse), each built from the
 * same BibleSummary, with localized tab titles. setChapterMode and setVerseMode store a mode and
 * call notifyDataSetChanged, which makes the pager call getItemPosition for each live fragment.
 * That callback refreshes the chapter or verse fragment in place and answers POSITION_UNCHANGED in
 * every branch, so the existing fragments are kept.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.fragments.BibleBookFragment;
import br.com.velrerix.fragments.BibleChapterFragment;
import br.com.velrerix.fragments.BibleVerseFragment;
import br.com.velrerix.models.BibleSummary;

public class BibleFilterPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final BibleSummary bibleSummary;

    /**
     * 0 until a setter runs, 1 for chapter, 2 for verse; with 0 no page is refreshed.
     */
    private int mode;

    public BibleFilterPagerAdapter(FragmentManager fm, Context context, BibleSummary bibleSummary) {
        super(fm);
        this.context = context;
        this.bibleSummary = bibleSummary;
    }

    // Refreshes the chapter or verse page when the matching mode is active
    @Override
    public int getItemPosition(Object object) {
        // The cast runs before the instanceof checks, so every page fragment has to implement
        // Refreshable or this throws ClassCastException.
        Refreshable object1 = (Refreshable)object;
        if(mode == 1 && object instanceof BibleChapterFragment){
            if(object1 != null){
                object1.refresh();
            }

            return POSITION_UNCHANGED;
        } else if(mode == 2 && object instanceof BibleVerseFragment){
            if(object1 != null){
                object1.refresh();
            }

            return POSITION_UNCHANGED;
        } else{
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return BibleBookFragment.newInstance(bibleSummary);
            case 1:
                return BibleChapterFragment.newInstance(bibleSummary);
            case 2:
                return BibleVerseFragment.newInstance(bibleSummary);
            default:
                // Positions outside 0 to 2 are rejected; getCount keeps the pager inside that
                // range.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return context.getString(R.string.bible_filter_title_book);
            case 1:
                return context.getString(R.string.bible_filter_title_chapter);
            case 2:
                return context.getString(R.string.bible_filter_title_verse);
            default:
                return "";
        }
    }

    public void setChapterMode() {
        // The mode is set before notifying, because getItemPosition reads it during that pass.
        mode = 1;
        super.notifyDataSetChanged();
    }

    public void setVerseMode() {
        mode = 2;
        super.notifyDataSetChanged();
    }

    public interface Refreshable {
        void refresh();
    }

}
