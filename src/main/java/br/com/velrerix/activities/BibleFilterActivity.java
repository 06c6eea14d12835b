/*
 * Lets the user pick a book, then a chapter, then a verse across pager pages 0, 1 and 2, built
 * from the cached Bible summary. Each pick is written straight to SubGroupPreferences and moves
 * the pager forward. The verse pick closes the screen, and the caller reloads from those
 * preferences.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.BibleFilterPagerAdapter;
import br.com.velrerix.cache.BibleCache;
import br.com.velrerix.models.BibleSummary;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SubGroupPreferences;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BibleFilterActivity extends BaseActivity {

    @BindView(R.id.tabs)
    protected TabLayout tabs;
    @BindView(R.id.viewpager)
    protected ViewPager page;

    /**
     * Page shown first. It is 0 unless the caller passed pageItem, as callFilterPageChapter does
     * with 1.
     */
    int initialPage = 0;

    private BibleFilterPagerAdapter adapter;

    private void setupPager() {
        BibleSummary summary = BibleCache.getSummary();
        adapter = new BibleFilterPagerAdapter(getSupportFragmentManager(), this, summary);

        page.setAdapter(adapter);
        tabs.setupWithViewPager(page);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        page.setCurrentItem(this.initialPage);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_biblie_filter;
    }

    /**
     * Resets the verse to 1 so a verse from another chapter is not reused, then switches the
     * adapter to verses before moving to page 2.
     */
    public void selectChapter(int chapter) {
        SubGroupPreferences.setBibleChapter(chapter);
        SubGroupPreferences.setBibleVerse(1);

        adapter.setVerseMode();
        ToastUtils.showToast(BibleFilterActivity.this, R.string.bible_filter_msg_chapter_selected);
        page.setCurrentItem(2, true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its custom fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.bible_title);
    }

    public void selectVerse(int verse) {
        SubGroupPreferences.setBibleVerse(verse);
        finish();
    }

    /**
     * Choosing a book resets chapter and verse to 1 because the old numbers need not exist in the
     * new book. It then switches the adapter to chapters and moves to page 1.
     */
    public void selectBook(String abbrev) {
        SubGroupPreferences.setBibleBook(abbrev);
        SubGroupPreferences.setBibleChapter(1);
        SubGroupPreferences.setBibleVerse(1);

        adapter.setChapterMode();
        ToastUtils.showToast(BibleFilterActivity.this, R.string.bible_filter_msg_book_selected);
        page.setCurrentItem(1, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Biblia Filtro");

        if (getIntent().hasExtra("pageItem")) {
            this.initialPage = getIntent().getExtras().getInt("pageItem");
        }

        enableHomeButton();
        setupPager();
    }
}
