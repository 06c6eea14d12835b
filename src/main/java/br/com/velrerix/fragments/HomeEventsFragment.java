/*
 * Lists upcoming events page by page from the API, with a horizontal row of categories that
 * filters the list. onViewCreated sets up the toolbar, starts the categories and events requests,
 * and attaches an endless-scroll listener to the outer scroll view; that listener asks for the
 * next page using meta's next offset. Choosing a category or clearing the filter cancels the
 * running events call and resets offset, meta and categoryId. It also sets resetList, so the next
 * reply replaces the list instead of appending, and then reloads. The request builder, its
 * callbacks and these handlers share that state, and onDestroyView cancels both calls.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.HomeBottomNavigationActivity;
import br.com.velrerix.adapters.CategoryAdapter;
import br.com.velrerix.adapters.EnrollmentEventAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.AppBarStateChangeListener;
import br.com.velrerix.inputs.EndlessScrollListener;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.event.EventCategory;
import br.com.velrerix.models.event.Events;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeEventsFragment extends BaseFragment implements HomeBottomNavigationActivity.HomeFragmentCallbacks {

    private static final String TAG = HomeEventsFragment.class.getName();

    //region Views
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.enrollment_event_list_abl_toolbar_layout) protected AppBarLayout mToolbarLayout;
    @BindView(R.id.enrollment_event_list_ctl_collapsing_toolbar) protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.enrollment_event_list_view_root) protected View mViewRoot;
    @BindView(R.id.enrollment_event_list_txt_events_label) protected TextView mTxtEventsLabel;
    @BindView(R.id.enrollment_event_list_txt_clear_filter) protected TextView mTxtClearFilter;
    @BindView(R.id.enrollment_event_list_rcv_categories) protected RecyclerView mRcvCategories;
    @BindView(R.id.enrollment_event_list_rcv_events) protected PowerfulRecyclerView mRcvEvents;
    @BindView(R.id.enrollment_event_list_container_scroll) protected NestedScrollView mContainerScroll;
    @BindView(R.id.load_layout) protected View mLoadView;
    //endregion

    private EnrollmentEventAdapter eventAdapter;
    private CategoryAdapter categoryAdapter;

    /**
     * Kept from onCreateOptionsMenu so the app-bar listener can toggle the filter item; null until
     * the menu is created.
     */
    private Menu menu;
    /**
     * Remembers the last state from the app-bar listener so a menu created later starts with the
     * same visibility.
     */
    private boolean filterVisible;

    private EndlessScrollListener endlessScrollListener;
    /**
     * Null means all events; otherwise the id is sent with the filtered request.
     */
    private Long categoryId;
    /**
     * Paging offset sent to the API; 0 is the first page, and later values come from
     * meta.getNextOffset.
     */
    private long offset;
    /**
     * Paging info from the last successful reply; null before the first page and right after a
     * filter change, which makes onLoadMore do nothing.
     */
    private Meta meta;
    /**
     * True only until the first reply after a filter change, so that page replaces the old list;
     * the success callback sets it back to false.
     */
    private boolean resetList;

    /**
     * Latest events request, kept so filter changes and onDestroyView can cancel it.
     */
    private Call<Events> eventsCall;
    private Call<BaseListResponse<EventCategory>> categoriesCall;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A Fragment.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        Fragment fragment = new HomeEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Setups
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        getActivity().setTitle(getTitle());
    }

    private void setupViews() {
        setupAppBarListener();
        setupEvents();
        setupCategories();
    }

    private void setupAppBarListener() {
        mToolbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                if (menu != null) {
                    // The filter item is visible only when the listener reports state 1; any other
                    // state hides it.
                    filterVisible = 1 == state;

                    menu.findItem(R.id.menu_enrollment_event_list_show_filter).setVisible(filterVisible);
                }
            }
        });
    }

    private void setupCategories() {
        // Taps on a category chip go to onCategorySelected.
        categoryAdapter = new CategoryAdapter(this::onCategorySelected);

        mRcvCategories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // getDimension returns pixels as a float and the cast truncates, so 16.5 becomes 16.
        int spacing = (int) getResources().getDimension(R.dimen.padding_or_margin_medium);
        mRcvCategories.addItemDecoration(new EdgeSpacingDecoration(spacing));

        mRcvCategories.setAdapter(categoryAdapter);

        // Categories load once per view creation, separately from events.
        loadCategories();
    }

    private void setupEvents() {
        eventAdapter = new EnrollmentEventAdapter();

        int spacing = (int) getResources().getDimension(R.dimen.padding_or_margin_small);

        // The outer NestedScrollView does the scrolling, which is why paging listens on
        // mContainerScroll rather than on the list.
        mRcvEvents.getRecyclerView().setNestedScrollingEnabled(false);
        mRcvEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvEvents.getRecyclerView().addItemDecoration(new ListSpacingDecoration(spacing, false));
        mRcvEvents.setAdapter(eventAdapter);
        // The empty layout gets its text, and the filter views are hidden, in showEmptyState.
        mRcvEvents.setOnEmptyInflate(this::showEmptyState);
        mRcvEvents.getRecyclerView().setHasFixedSize(false);
        mRcvEvents.getRecyclerView().setNestedScrollingEnabled(false);

        endlessScrollListener = new EndlessScrollListener(mRcvEvents.getRecyclerView().getLayoutManager()) {
            @Override
            public boolean isLoading() {
                // Counts as loading while the adapter's own loading state is on.
                return eventAdapter != null && eventAdapter.isLoading();
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // No request is made without meta or when hasNext is false; after a filter change,
                // meta stays null until the first page returns.
                if (meta != null && meta.hasNext()) {
                    eventAdapter.showLoading();

                    // The offset is replaced with the server's value, not added to.
                    offset = meta.getNextOffset();

                    loadEvents();
                }
            }
        };

        mContainerScroll.setOnScrollChangeListener(endlessScrollListener);

        showLoading();

        loadEvents();
    }
    //endregion

    //region Event Methods
    private void loadCategories() {
        // The current local time, formatted without a zone, is sent as the reference date.
        categoriesCall = ApiClient.createService(VelreRixApi.class)
                .getEventCategories(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));

        categoriesCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<EventCategory>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<EventCategory>> call, Response<BaseListResponse<EventCategory>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<EventCategory> list = response.body().getObjects();

                    // Only a non-empty list is added and makes the category row visible; failures
                    // and empty replies leave the row as it was.
                    if (list != null && !list.isEmpty()) {
                        categoryAdapter.addCategories(list);
                        showCategories();
                    }
                }
            }

            @Override
            public void onError(Call<BaseListResponse<EventCategory>> call, Throwable t) {
                Log.e(TAG, "Error when retrieve event categories.", t);
            }
        }, this));
    }

    private void showCategories() {
        mRcvCategories.setVisibility(View.VISIBLE);

        // Expanding the app bar with animation brings the new category row into view.
        mToolbarLayout.setExpanded(true, true);
    }

    /**
     * Load events from API.
     */
    private void loadEvents() {
        // The labels stay hidden while a request runs and reappear only when a reply carries
        // events.
        hideFilterViews();

        VelreRixApi api = ApiClient.createService(VelreRixApi.class);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // Both branches send offset, so it must be reset before categoryId changes, as both filter
        // handlers do.
        if (categoryId == null) {
            eventsCall = api.getEvents(formatter.format(new Date()), offset);

        } else {
            eventsCall = api.getEventsFilteredByCategory(formatter.format(new Date()), categoryId, offset);
        }

        eventsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Events>() {
            @Override public void onSuccess(Call<Events> call, Response<Events> response) {
                // Called on every reply, successful or not, so the loader is never left showing
                // after the server answers.
                hideLoading();

                if (response.isSuccessful()) {
                    Events events = response.body();

                    // The label and clear-filter link appear only when this page has events.
                    if (events.getObjects() != null && !events.getObjects().isEmpty()) {
                        updateFilterLabel();
                    }

                    meta = events.getMeta();
                    // When resetList is true the adapter gets the page as a replacement; later
                    // pages are passed with false and appended.
                    eventAdapter.setEvents(events.getObjects(), resetList);

                    resetList = false;

                    if (endlessScrollListener != null && meta != null) {
                        // Paging is switched off once the server reports no next page.
                        endlessScrollListener.setEnabled(meta.hasNext());
                    }
                }
            }

            @Override public void onError(Call<Events> call, Throwable t) {
                Log.d(TAG, "Error when retrieve events.", t);

                String errorMessage = getString(R.string.error_internet_unavailable);

                if (mViewRoot != null) {
                    // The Snackbar stays until dismissed; its action repeats the same request with
                    // the current offset and filter.
                    Snackbar.make(mViewRoot, errorMessage, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), view -> retryLoad(view))
                            .show();
                }

                hideLoading();
            }

            private void retryLoad(View view) {
                // Offset 0 means the first page failed, so the full-screen loader is shown; a
                // failed later page shows the adapter's inline loader instead.
                if (offset == 0) {
                    showLoading();

                } else if (eventAdapter != null) {
                    eventAdapter.showLoading();
                }

                loadEvents();
            }
        }, this));
    }

    private void showEmptyState(View view) {
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.signing_up_event_list_empty_text);

        // With no events, the label and clear-filter link are hidden as well.
        hideFilterViews();
    }
    //endregion

    //region Events
    @OnClick
    protected void onClearFilterPressed() {
        // The running request is cancelled before the paging state is reset and a new request is
        // made, the same order as in onCategorySelected.
        if (eventsCall != null) {
            eventsCall.cancel();
        }

        showLoading();

        // resetList must be set before loadEvents so the first reply replaces the filtered list.
        resetList = true;
        offset = 0;
        meta = null;
        categoryId = null;

        mTxtEventsLabel.setText(R.string.signing_up_event_all_events);

        loadEvents();
    }

    private void onCategorySelected(EventCategory category) {
        if (eventsCall != null) {
            eventsCall.cancel();
        }

        showLoading();

        resetList = true;
        offset = 0;
        meta = null;
        // For a category with id 3, loadEvents then calls getEventsFilteredByCategory(now, 3, 0).
        categoryId = category.getId();

        // Because categoryId is now non-null, updateFilterLabel will also show the clear-filter
        // link once events arrive.
        mTxtEventsLabel.setText(category.getTitle());

        loadEvents();
    }
    //endregion

    //region Loading Management
    private void showLoading() {
        // The full-screen loader replaces the list; it is used for first pages and first-page
        // retries.
        mLoadView.setVisibility(View.VISIBLE);
        mRcvEvents.setVisibility(View.GONE);
    }

    public void hideLoading() {
        mLoadView.setVisibility(View.GONE);
        mRcvEvents.setVisibility(View.VISIBLE);
        // Clears both the list widget's own loading state and the adapter's inline loader used by
        // paging.
        mRcvEvents.hideLoading();

        if (eventAdapter != null) {
            eventAdapter.hideLoading();
        }
    }
    //endregion

    //region Menu Interface
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_enrollment_event_list, menu);

        this.menu = menu;
        // Applies the last state seen by the app-bar listener, which may have fired before the
        // menu existed.
        this.menu.findItem(R.id.menu_enrollment_event_list_show_filter).setVisible(filterVisible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_enrollment_event_list_show_filter) {
            // The filter item expands the app bar to reveal the category row, and the event is
            // consumed.
            mToolbarLayout.setExpanded(true);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Auxiliary Methods
    private void updateFilterLabel() {
        mTxtEventsLabel.setVisibility(View.VISIBLE);

        // The clear-filter link shows only while a category is selected.
        mTxtClearFilter.setVisibility(categoryId != null ? View.VISIBLE : View.GONE);
    }

    private void hideFilterViews() {
        mTxtEventsLabel.setVisibility(View.GONE);
        mTxtClearFilter.setVisibility(View.GONE);
    }
    //endregion

    //region HomeFragmentCallbacks
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_navigation_option_three);
    }

    @Override
    public void updateHeader() {
        /* Do nothing. */
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }
    //endregion

    //region Activity Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_events);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sent on every onStart, so each return to this screen reports another screen view.
        AnalyticsHelper.sendScreenView(getActivity(), "Inscricoes");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view is created because every setup step uses bound views.
        setupToolbar();
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels both outstanding calls when the view goes away, since their callbacks use the
        // view fields.
        CallCanceller.cancelAll(categoriesCall, eventsCall);
    }
    //endregion
}
