/*
 * Shows a paged list of preaches fetched from the API, with pull to refresh, an empty-list text
 * and a retry on error. setupRecycler builds the list and starts the first request at offset zero,
 * the endless scroll listener asks for further pages using the next offset from the last
 * response's meta, and loadWords appends each page to the adapter. nextOffset, meta and
 * pendingCall are shared by these paths, and resetPaging clears them for a refresh. As a home tab
 * it supplies its toolbar and title to the host activity, and its options menu opens the
 * downloaded audios screen.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.AudiosDownloadedActivity;
import br.com.velrerix.activities.HomeBottomNavigationActivity;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.adapters.WordsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.Words;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment with preaches list.
 */
    public class HomePreachesFragment extends BaseFragment implements HomeBottomNavigationActivity.HomeFragmentCallbacks
    {

        @BindView(R.id.toolbar)  protected Toolbar             mToolbar;
        @BindView(R.id.preaches_rcv_preaching)  protected PowerfulRecyclerView       mRcvPreaching;
        @BindView(R.id.preaches_root_view)  protected View                mRootView;
        /**
         * Replaced on refresh, so the callbacks read this field each time instead of holding an
         * adapter of their own.
         */
        private    WordsAdapter                  wordsAdapter;
        private   Call<Words>                    pendingCall;
        /**
         * Offset sent with the next request: zero for the first page, then the value of
         * meta.getNextOffset() from the previous response.
         */
        private   long                           nextOffset;
        /**
         * Paging data from the last successful response; it stays null until the first page
         * arrives, and onLoadMore requests nothing while it is null.
         */
        private   Meta                           meta;

        private void setRetryListener(View subView)
        {
            subView.setOnClickListener(view -> onRetry(view));
        }

        /**
         * A retry from the list's error view reloads at the current offset behind the full-size
         * loading indicator.
         */
        private void onRetry(View view)
        {
            mRcvPreaching.showLoading();
            loadWords();
        }

        /**
         * Static because it only touches the inflated empty view, which must contain a TextView
         * with the id empty_text.
         */
        private static void showEmptyText(View subView)
        {
            TextView    emptyText = (TextView) subView.findViewById(R.id.empty_text);

            emptyText.setText(R.string.preaches_list_empty_text);
        }

        public static Fragment newInstance()
        {
            Bundle          args      = new Bundle();
            Fragment        fragment  = new HomePreachesFragment();

            fragment.setArguments(args);
            return fragment;
        }

        private void setupToolbar()
        {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            getActivity().setTitle(getTitle());
        }

        private void setupRecycler()
        {
            wordsAdapter = new WordsAdapter();

            mRcvPreaching.setAdapter(wordsAdapter);
            mRcvPreaching.setLayoutManager(new LinearLayoutManager(getContext()));

            int     baseSpace       = (int) getResources().getDimension(R.dimen.padding_or_margin_micro);
            // Holds the small padding dimension, which is passed below to EdgeSpacingDecoration.
            int     deviceWidth     = (int) getResources().getDimension(R.dimen.padding_or_margin_small);
            int     listItemSpacing = (int) getResources().getDimension(R.dimen.padding_or_margin_medium);

            mRcvPreaching.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(baseSpace, baseSpace));
            mRcvPreaching.getRecyclerView().addItemDecoration(new ListSpacingDecoration(listItemSpacing));
            mRcvPreaching.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(deviceWidth, true));

            // Pull to refresh restarts paging on a new adapter; an empty result inflates the empty
            // view with the preaches text, and an error inflates the error view with a retry
            // listener.
            mRcvPreaching.setSwipeRefreshLayoutOnRefreshListener(() -> resetPaging());
            mRcvPreaching.setOnEmptyInflate(view -> showEmptyText(view));
            mRcvPreaching.setOnErrorInflate(view -> setRetryListener(view));

            mRcvPreaching.getRecyclerView().
                    addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mRcvPreaching.getRecyclerView()
                                        .getLayoutManager())
            {

                @Override public void onLoadMore(int page, int totalItemsCount)
                {
                    // Nothing more is requested before the first page has set meta or once meta
                    // reports no next page; the adapter's footer loading row shows while the next
                    // page loads.
                    if (meta != null && meta.hasNext())
                    {
                        wordsAdapter.showLoading();
                        nextOffset = meta.getNextOffset();
                        loadWords();
                    }
                }
            });

            // A view made again starts from the first page, as its adapter is new.
            nextOffset  = 0;
            meta        = null;
            mRcvPreaching.showLoading();
            loadWords();
        }

        private void resetPaging()
        {
            // The list starts over on a new adapter, and a load still running is cancelled, so the
            // first page is not added after the items already shown.
            CallCanceller.cancelAll(pendingCall);
            nextOffset  = 0;
            meta        = null;
            wordsAdapter = new WordsAdapter();
            mRcvPreaching.setAdapter(wordsAdapter);

            loadWords();
        }

        @Override public Toolbar getToolbar()
        {
            return mToolbar;
        }

        @Override public String getTitle()
        {
            return getString(R.string.home_navigation_option_two);
        }

        @Override public void updateHeader()
        {

        }

        @Override public boolean handleBackPressed()
        {
            return false;
        }

        public void loadWords()
        {
            pendingCall = ApiClient.createService(VelreRixApi.class).getWords(nextOffset);
            pendingCall.enqueue(
                  new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Words>()
                  {
                    @Override public void onSuccess(Call<Words> call, Response<Words> response)
                    {
                        // The loading indicators are hidden on every answer, successful or not, so
                        // an unsuccessful status leaves the list as it was.
                        onLoadingDone();

                        if (response.isSuccessful())
                        {
                            Words       words   = response.body();

                            wordsAdapter.addWords(words.getObjects());
                            // Stored after the words are added, so the next onLoadMore reads the
                            // offset of the page after this one.
                            meta = words.getMeta();
                        }
                    }

                    @Override public void onError(Call<Words> call, Throwable t)
                    {
                        String          errorMessage    = getString(R.string.error_internet_unavailable);

                        if (mRootView != null)
                        {
                            // The snackbar stays until it is dismissed or its action is used; it
                            // needs mRootView, which is null once the view has been unbound.
                            Snackbar.make(mRootView, errorMessage, Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.label_try_again), view -> retry(view)).show();
                        }

                        onLoadingDone();
                    }

                    private void retry(View view)
                    {
                        // An offset of zero means the first page failed, so the full-list loading
                        // indicator is shown; otherwise the adapter's footer row marks the page
                        // being fetched again at the same offset.
                        if (nextOffset == 0L)
                        {
                            mRcvPreaching.showLoading();
                        }
                        else if (wordsAdapter != null)
                        {
                            wordsAdapter.showLoading();
                        }

                        loadWords();
                    }

                }, this));
        }

        public void onLoadingDone()
        {
            // wordsAdapter is not checked separately because setupRecycler creates it during the
            // same view setup that binds mRcvPreaching.
            if (mRcvPreaching != null) {
                mRcvPreaching.hideLoading();
                wordsAdapter.hideLoading();
            }
        }

        @Override public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // Without this, onCreateOptionsMenu is not called for this fragment.
            setHasOptionsMenu(true);
        }

        @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
        {
            super.onCreateOptionsMenu(menu, inflater);

            inflater.inflate(R.menu.menu_preaching, menu);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_preaches);
        }

        @Override public void onDestroyView()
        {
            super.onDestroyView();

            // Cancels the last request started, since its results belong to the views being
            // destroyed.
            CallCanceller.cancelAll(pendingCall);
        }

        @Override public boolean onOptionsItemSelected(MenuItem item)
        {
            if (item.getItemId() == R.id.menu_preaching_playlist)
            {
                AudiosDownloadedActivity.start(getActivity());

                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        @Override public void onStart()
        {
            super.onStart();

            // Sent on every start, including a return from another screen.
            AnalyticsHelper.sendScreenView(getContext(), "Palavras");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);

            setupToolbar();
            setupRecycler();
        }

    }
