/*
 * Shows one chapter of a downloaded Bible as a scrolling verse list. The current book, chapter and
 * verse are kept in SubGroupPreferences rather than in the activity. At start it either loads the
 * saved chapter at once, or, when BibleCache reports no download yet, keeps a loading overlay up
 * and asks whether to download. The download result arrives as an EventBus event that ends in
 * loadChapter. The arrows and the filter screen write new positions to preferences and then call
 * loadChapter, which reads them back and redraws.
 */
package br.com.velrerix.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.VerseAdapter;
import br.com.velrerix.cache.BibleCache;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.events.auth.BookHolders;
import br.com.velrerix.models.Book;
import br.com.velrerix.models.Chapter;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SubGroupPreferences;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class BibleActivity extends BaseActivity {

    @BindView(R.id.imgLeft)
    protected ImageView imgLeft;
    @BindView(R.id.imgRight)
    protected ImageView imgRight;
    @BindView(R.id.imgNight)
    protected ImageView imgNight;
    @BindView(R.id.imgDay)
    protected ImageView imgDay;
    @BindView(R.id.btnTypeBible)
    protected Button btnTypeBible;
    @BindView(R.id.btnBookBible)
    protected Button btnBookBible;
    @BindView(R.id.btnCapBible)
    protected Button btnCapBible;
    @BindView(R.id.lnLoading)
    protected LinearLayout lnLoading;
    @BindView(R.id.layout)
    protected CoordinatorLayout layout;
    @BindView(R.id.listVerse)
    protected RecyclerView listVerse;

    /**
     * Created for the first chapter shown and reused after that; later chapters only swap its
     * verses. The theme methods call it directly, so they need a chapter to have been loaded
     * first.
     */
    private VerseAdapter adapter;
    /**
     * Book currently shown. loadChapter compares its abbrev with the saved one to decide whether
     * to fetch the book from BibleCache again.
     */
    private Book book;

    private void onExitDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    private void openDownloadActivity(View view) {
        startActivity(new Intent(getApplicationContext(), BibleDownloadActivity.class));
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: the positive button starts the
     * download and the negative one closes this activity. It serves both the first prompt and the
     * retry after a failed download.
     */
    private void showDownloadDialog(String title, String message, String positiveMsg, String negativeMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveMsg, (dialog, which) -> BibleActivity.this.onDownloadDialogClick(dialog, which));
        builder.setNegativeButton(negativeMsg, (dialog, which) -> BibleActivity.this.onExitDialogClick(dialog, which));
        builder.show();
    }

    private void onDownloadDialogClick(DialogInterface dialog, int which) {
        downloadBible();
    }

    private void setDayTheme(View view) {
        applyDayTheme();
    }

    private void setNightTheme(View view) {
        applyNightTheme();
    }

    /**
     * Chapter and verse are 1-based in preferences, and changing chapter always restarts at verse
     * 1. No bound is checked here; updateNavigation hides the arrow at each end instead.
     */
    private void nextChapter(View view) {
        SubGroupPreferences.setBibleChapter(SubGroupPreferences.getBibleChapter() + 1);
        SubGroupPreferences.setBibleVerse(1);
        loadChapter();
    }

    private void previousChapter(View view) {
        SubGroupPreferences.setBibleChapter(SubGroupPreferences.getBibleChapter() - 1);
        SubGroupPreferences.setBibleVerse(1);
        loadChapter();
    }

    private void setupViews() {
        listVerse.addItemDecoration(new LastItemSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        listVerse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        imgLeft.setOnClickListener(view -> BibleActivity.this.previousChapter(view));
        imgRight.setOnClickListener(view -> BibleActivity.this.nextChapter(view));
        // The two icons act as a toggle. Tapping the visible day icon applies the night theme,
        // which hides that icon and shows the night icon, and the reverse.
        imgDay.setOnClickListener(view -> BibleActivity.this.setNightTheme(view));
        imgNight.setOnClickListener(view -> BibleActivity.this.setDayTheme(view));
        btnTypeBible.setOnClickListener(view -> BibleActivity.this.openDownloadActivity(view));
    }

    private void downloadBible() {
        lnLoading.setVisibility(View.VISIBLE);
        showProgress(getString(R.string.bible_text_downloading));

        // The download runs off-screen. Its result comes back as BookWrapper on success or
        // DownloadFailed on failure, and both are delivered only while this activity is registered
        // on the bus.
        EventBus.getDefault().post(new BookHolders().new DownloadRequest());
    }

    /**
     * Called at start, after each arrow press, after the filter screen returns and after a
     * download arrives.
     */
    private void loadChapter() {
        String abbrev = SubGroupPreferences.getBibleBook();

        // Reload the book only when the selected one has changed
        if (book == null || !StringUtils.equals(book.abbrev, abbrev)) {
            this.book = BibleCache.getBook(abbrev);
        }

        int cap = SubGroupPreferences.getBibleChapter();
        // The saved chapter number is 1-based and the book's list index is 0-based, so chapter 3
        // reads index 2.
        Chapter chapter = book.getChapter(cap - 1);

        // When no chapter comes back, the list and buttons keep their previous content, but the
        // loading overlay is still removed below.
        if (chapter != null) {
            if (adapter == null) {
                adapter = new VerseAdapter(chapter.verses, getResources().getColor(android.R.color.black));
            } else {
                adapter.replaceVerses(chapter.verses);
            }
            listVerse.setAdapter(adapter);

            // Verse 1 scrolls to position 0; a verse of 12 chosen in the filter scrolls to
            // position 11.
            listVerse.scrollToPosition(SubGroupPreferences.getBibleVerse() - 1);

            updateNavigation();
        }
        hideLoading();
    }

    /**
     * Swaps which theme icon is visible and recolours the book and chapter buttons, the verse text
     * and the background. applyNightTheme mirrors it with the opposite colours.
     */
    private void applyDayTheme() {
        imgDay.setVisibility(View.VISIBLE);
        imgNight.setVisibility(View.GONE);

        btnBookBible.setBackgroundResource(R.drawable.background_white_border);
        btnBookBible.setTextColor(getResources().getColor(android.R.color.white));
        btnCapBible.setBackgroundResource(R.drawable.background_white_border);
        btnCapBible.setTextColor(getResources().getColor(android.R.color.white));

        adapter.setTextColor(getResources().getColor(android.R.color.white));

        layout.setBackgroundColor(getResources().getColor(R.color.background_dark));
    }

    private void applyNightTheme() {
        imgDay.setVisibility(View.GONE);
        imgNight.setVisibility(View.VISIBLE);

        btnBookBible.setBackgroundResource(R.drawable.background_black_border);
        btnBookBible.setTextColor(getResources().getColor(android.R.color.black));
        btnCapBible.setBackgroundResource(R.drawable.background_black_border);
        btnCapBible.setTextColor(getResources().getColor(android.R.color.black));

        adapter.setTextColor(getResources().getColor(android.R.color.black));

        layout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * For a 50-chapter book, chapter 1 hides the left arrow and chapter 50 hides the right one.
     * INVISIBLE keeps each arrow's space, so the layout does not shift.
     */
    private void updateNavigation() {
        btnBookBible.setText(book.book);
        btnCapBible.setText(String.valueOf(SubGroupPreferences.getBibleChapter()));

        if (SubGroupPreferences.getBibleChapter() == 1) {
            imgLeft.setVisibility(View.INVISIBLE);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
        }

        if (SubGroupPreferences.getBibleChapter() == book.chapters.size()) {
            imgRight.setVisibility(View.INVISIBLE);
        } else {
            imgRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the screen orientation while the overlay is shown; hideLoading hands orientation back
     * to the sensor.
     */
    private void showLoading() {
        lnLoading.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void hideLoading() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        lnLoading.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bible;
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().hasExtra("EXTRA_TITLE") ? getIntent().getStringExtra("EXTRA_TITLE") : getString(R.string.home_menu_option_1);
    }

    /**
     * Both filter launches use request code 1, which onActivityResult turns into a reload. The
     * filter screen writes its choice to preferences, so no result data is read.
     */
    public void callFilter(View view) {
        Intent it = new Intent(this, BibleFilterActivity.class);
        startActivityForResult(it, 1);
    }

    public void callFilterPageChapter(View view) {
        Intent it = new Intent(this, BibleFilterActivity.class);
        it.putExtra("pageItem", 1);
        startActivityForResult(it, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever the result code is, so backing out of the filter still redraws from the
        // saved preferences.
        if (requestCode == 1) {
            loadChapter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Biblia");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        enableHomeButton();

        setupViews();

        // Without a download nothing can load, so the overlay and the orientation lock stay in
        // place until a book arrives or the user leaves through the dialog.
        if (!BibleCache.hasBeenDownloaded()) {
            showLoading();
            showDownloadDialog(getString(R.string.bible_dialog_download_title), getString(R.string.bible_dialog_download_message),
                    getString(R.string.bible_dialog_download_positive_btn), getString(R.string.bible_dialog_download_negative_btn));
        } else {
            loadChapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered from onStart until onDestroy, so events posted while the activity is stopped
        // still reach it. The check keeps a later onStart from registering it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * On failure the overlay and the lock stay in place, and the same two-button dialog offers a
     * retry, which posts a new request, or leaving.
     */
    public void onEventMainThread(BookHolders.DownloadFailed event) {
        showLoading();
        dismissProgress();
        showDownloadDialog(getString(R.string.bible_dialog_download_error_title), getString(R.string.bible_dialog_download_error_message),
                getString(R.string.bible_dialog_download_error_positive_btn), getString(R.string.bible_dialog_download_error_negative_btn));
    }

    /**
     * The delivered book is stored first, so loadChapter reuses it when its abbrev matches the
     * saved book instead of reading BibleCache.
     */
    public void onEventMainThread(BookHolders.BookWrapper request) {
        book = request.book;
        dismissProgress();
        loadChapter();
    }
}
