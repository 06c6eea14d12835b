/*
 * Loads the preach list page by page from the API into a WordsAdapter. The first page is requested
 * at offset 0; each successful response appends its objects and replaces the stored meta, and
 * scrolling near the end asks for meta's next offset only while meta reports another page. Swipe
 * to refresh cancels the pending call and starts over with a fresh adapter. Failures on the first
 * page show the list's error view, later ones an indefinite Snackbar with a retry, and both retry
 * at the offset that failed.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.adapters.WordsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.Words;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lista de pregacoes, paginada pelo meta.next do servidor, com swipe to refresh.
 */
public class WordsActivity extends BaseActivity {

    @BindView(R.id.words_rcv_preaching)
    protected PowerfulRecyclerView mRcvWords;

    private WordsAdapter wordsAdapter;
    /**
     * Only the most recent request is kept, so cancelling reaches just that one.
     */
    private Call<Words> pendingCall;
    /**
     * 0 marks the first page, which is also how errors choose between the error view and the
     * Snackbar.
     */
    private long nextOffset;
    /**
     * Null until the first page arrives, which keeps load-more from firing before then.
     */
    private Meta meta;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_words;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        setupRecycler();

        mRcvWords.showLoading();
        loadWords();
    }

    @Override
    protected void onDestroy() {
        CallCanceller.cancelAll(pendingCall);

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preaching, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_preaching_playlist) {
            // The playlist item opens the downloaded audios screen.
            AudiosDownloadedActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecycler() {
        wordsAdapter = new WordsAdapter();

        mRcvWords.setAdapter(wordsAdapter);
        mRcvWords.setLayoutManager(new LinearLayoutManager(this));
        mRcvWords.getRecyclerView().addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvWords.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_small), true));

        mRcvWords.setSwipeRefreshLayoutOnRefreshListener(() -> resetPaging());
        mRcvWords.setOnEmptyInflate(view -> ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.preaches_list_empty_text));
        mRcvWords.setOnErrorInflate(view -> setupErrorView(view));

        // Reads the layout manager set above, so setLayoutManager must come before this.
        mRcvWords.getRecyclerView().addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mRcvWords.getRecyclerView().getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int lastPosition) {
                // No more pages are requested until a response reports another page.
                if (meta != null && meta.hasNext()) {
                    wordsAdapter.showLoading();
                    // Stored before the call so the error branch knows this is not the first page.
                    nextOffset = meta.getNextOffset();
                    loadWords();
                }
            }
        });
    }

    private void setupErrorView(View inflated) {
        ((TextView) inflated.findViewById(R.id.base_text)).setText(R.string.error_internet_unavailable);
        // Retries at the current offset, which is 0 when the first page failed.
        inflated.setOnClickListener(v -> {
            mRcvWords.showLoading();
            loadWords();
        });
    }

    /**
     * Starts again from the first page, in a new adapter, so the list is replaced.
     */
    private void resetPaging() {
        // The old request is cancelled before loadWords replaces pendingCall with a new one.
        CallCanceller.cancelAll(pendingCall);
        nextOffset = 0;
        meta = null;
        // A fresh adapter drops the pages loaded so far.
        wordsAdapter = new WordsAdapter();
        mRcvWords.setAdapter(wordsAdapter);

        loadWords();
    }

    private void loadWords() {
        pendingCall = ApiClient.createService(VelreRixApi.class).getWords(nextOffset);
        pendingCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Words>() {
            @Override
            public void onSuccess(Call<Words> call, Response<Words> response) {
                // Runs for every outcome, so the loading indicators stop whether the page arrived
                // or not.
                onLoadingDone();

                // A non-success status or an empty body goes through the same error path, with no
                // Throwable.
                if (response.isSuccessful() && response.body() != null) {
                    wordsAdapter.addWords(response.body().getObjects());
                    // Replaced by each page's meta, so the next load-more reads the latest next
                    // offset.
                    meta = response.body().getMeta();
                } else {
                    onError(call, null);
                }
            }

            @Override
            public void onError(Call<Words> call, Throwable t) {
                onLoadingDone();

                // The first page fails into the error view; a later one offers a retry.
                if (nextOffset == 0L) {
                    mRcvWords.showError();
                } else {
                    Snackbar.make(mRcvWords, R.string.error_internet_unavailable, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.label_try_again, v -> {
                                wordsAdapter.showLoading();
                                loadWords();
                            }).show();
                }
            }
        }, this));
    }

    /**
     * Clears all three loading states: the list's, the swipe refresh spinner and the adapter's.
     */
    private void onLoadingDone() {
        mRcvWords.hideLoading();
        mRcvWords.setSwipeRefreshLayoutRefreshing(false);
        wordsAdapter.hideLoading();
    }
}
