/*
 * Shows events open for enrollment in a paged list, with a horizontal strip of categories that
 * filters it. onCreate calls setupViews, which wires the app bar, builds the events list and
 * starts its first load, then builds the category strip and loads it. loadEvents reads the shared
 * fields categoryId, offset, meta and replaceEvents to build and apply each request. Choosing a
 * category, clearing the filter and pull-to-refresh reset paging so the next response replaces the
 * list. Scrolling to the end moves offset forward from meta so the next page is appended.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.CategoryAdapter;
import br.com.velrerix.adapters.EnrollmentEventAdapter;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.inputs.AppBarStateChangeListener;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.event.EventCategory;
import br.com.velrerix.models.event.Events;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;
import butterknife.OnClick;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that list events that accepts enrollment and combines a list of categories to apply filters to the list of events.
 */
public class EnrollmentEventListActivity extends BaseActivity
{
	private static final String TAG = LiveEventsListActivity.class.getCanonicalName();

	@BindView(R.id.enrollment_event_list_view_root) protected View mViewRoot;
	@BindView(R.id.enrollment_event_list_txt_clear_filter) protected TextView mTxtClearFilter;
	@BindView(R.id.enrollment_event_list_txt_events_label) protected TextView mTxtEventsLabel;
	@BindView(R.id.enrollment_event_list_rcv_categories) protected RecyclerView mRcvCategories;
	@BindView(R.id.enrollment_event_list_rcv_events) protected PowerfulRecyclerView mRcvEvents;
	@BindView(R.id.enrollment_event_list_abl_toolbar_layout) protected AppBarLayout mToolbarLayout;
	@BindView(R.id.enrollment_event_list_ctl_collapsing_toolbar) protected CollapsingToolbarLayout mCollapsingToolbar;
	@BindView(R.id.load_layout) protected View mLoadView;

	/**
	 * Holds the latest events request so a filter change can cancel it before starting a new one.
	 */
	private Call<Events> eventsCall;
	private Call<BaseListResponse<EventCategory>> categoriesCall;

	private EnrollmentEventAdapter eventAdapter;
	private CategoryAdapter categoryAdapter;
	/**
	 * Paging info from the last successful events response; null means no next page is known,
	 * which stops endless scroll from loading more.
	 */
	private Meta meta;
	/**
	 * True from a reset until the next response is applied, so that response replaces the
	 * adapter's events; later pages append.
	 */
	private boolean replaceEvents;
	/**
	 * Null means no category filter.
	 */
	private Long categoryId;
	/**
	 * Paging offset sent with every events request; 0 means first page.
	 */
	private long offset;
	/**
	 * Null until onCreateOptionsMenu runs; the app bar listener checks for this.
	 */
	private Menu menu;

	/**
	 * Method to display an empty screen.
	 *
	 * @param layout layout to be displayed as an empty view.
	 */
	private void showEmptyView(View layout)
	{
		((TextView)layout.findViewById(R.id.empty_text)).setText(R.string.signing_up_event_list_empty_text);
		// The events label and clear-filter link only make sense over a non-empty list.
		hideFilterViews();
	}

	/**
	 * Applies selected category filter on events.
	 *
	 * @param category category selected by the user as a filter.
	 */
	private void selectCategory(EventCategory category)
	{
		// Cancels the pending events request so it does not keep running for the old filter.
		if (eventsCall != null)
		{
			eventsCall.cancel();
		}

		showLoading();

		// Resets paging so the first page for the new category replaces the current list instead
		// of being appended.
		replaceEvents = true;
		offset = 0;
		meta = null;

		categoryId = category.getId();
		mTxtEventsLabel.setText(category.getTitle());

		loadEvents();
	}

	private void setupViews()
	{
		setupAppBar();
		setupToolbar();
		// setupToolbar runs first because it creates eventAdapter and starts the events load.
		setupCategories();
	}

	/**
	 * Setup Appbar behavior to hide show filter action menu in the menu options.
	 */
	private void setupAppBar()
	{
		mToolbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
		{
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, int state)
			{
				// The app bar can report an offset change before the options menu has been
				// inflated.
				if (menu == null)
				{
					return;
				}

				// state 1 is the collapsed app bar
				boolean isCollapsed = 1 == state;
				// The filter action shows only while the bar is collapsed and the category strip
				// is out of view; pressing it expands the bar again.
				menu.findItem(R.id.menu_enrollment_event_list_show_filter).setVisible(isCollapsed);
			}
		});
	}

	/**
	 * Setup categories view and load category data.
	 */
	private void setupCategories()
	{
		categoryAdapter = new CategoryAdapter(category -> {
			selectCategory(category);
		});

		mRcvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		int spacing = (int)getResources().getDimension(R.dimen.padding_or_margin_medium);
		mRcvCategories.addItemDecoration(new EdgeSpacingDecoration(spacing));

		mRcvCategories.setAdapter(categoryAdapter);

		loadCategories();
	}

	/**
	 * Setup events list view and load events.
	 */
	private void setupToolbar()
	{
		eventAdapter = new EnrollmentEventAdapter();

		int spacing = (int)getResources().getDimension(R.dimen.padding_or_margin_small);
		mRcvEvents.getRecyclerView().setNestedScrollingEnabled(false);
		mRcvEvents.setLayoutManager(new LinearLayoutManager(this));
		mRcvEvents.getRecyclerView().addItemDecoration(new ListSpacingDecoration(spacing, false));

		mRcvEvents.setAdapter(eventAdapter);
		mRcvEvents.setSwipeRefreshLayoutOnRefreshListener(this::onRefresh);
		// An empty result sets the empty text and hides the filter label and clear link.
		mRcvEvents.setOnEmptyInflate(this::showEmptyView);
		mRcvEvents.getRecyclerView().addOnScrollListener(new EndlessScrollListener((LinearLayoutManager)mRcvEvents.getRecyclerView().getLayoutManager())
		{
			@Override
			public void onLoadMore(int totalItemsCount, int position)
			{
				// Does nothing when paging was reset or the server reported no next page. Example:
				// meta says there is a next page with next offset 20, so offset becomes 20 and,
				// since replaceEvents is already false, the page is appended.
				if (meta == null || !meta.hasNext())
				{
					return;
				}

				eventAdapter.showLoading();

				offset = meta.getNextOffset();
				loadEvents();
			}
		});

		showLoading();
		loadEvents();
	}

	/**
	 * Request categories from Api.
	 */
	private void loadCategories()
	{
		// Current local time, formatted without a time zone, passed to the API.
		String currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

		VelreRixApi API = ApiClient.createService(VelreRixApi.class);
		categoriesCall = API.getEventCategories(currentDate);
		categoriesCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<EventCategory>>()
		{
			@Override
			public void onError(Call<BaseListResponse<EventCategory>> call, Throwable throwable)
			{
				Log.e(TAG, "Error when retrieve event categories.", throwable);
			}

			@Override
			public void onSuccess(Call<BaseListResponse<EventCategory>> call, Response<BaseListResponse<EventCategory>> response)
			{
				// On failure or an empty list showCategories is not called, so the strip's
				// visibility and the app bar stay unchanged.
				if (!response.isSuccessful() || response.body() == null)
				{
					return;
				}

				List<EventCategory> categories = response.body().getObjects();
				if (categories == null || categories.isEmpty())
				{
					return;
				}

				categoryAdapter.addCategories(categories);
				showCategories();
			}
		}, this));
	}

	/**
	 * Shows categories and expand AppBar.
	 */
	private void showCategories()
	{
		mRcvCategories.setVisibility(View.VISIBLE);
		mToolbarLayout.setExpanded(true, true);
	}

	/**
	 * Request events from Api.
	 */
	private void loadEvents()
	{
		// Filter views stay hidden while a request runs; only a non-empty success shows them
		// again.
		hideFilterViews();

		String currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

		VelreRixApi API = ApiClient.createService(VelreRixApi.class);
		// The filtered endpoint is used only when a category is selected.
		eventsCall = categoryId == null ? API.getEvents(currentDate, offset) : API.getEventsFilteredByCategory(currentDate, categoryId, offset);
		eventsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Events>()
		{
			@Override
			public void onError(Call<Events> call, Throwable throwable)
			{
				Log.d(TAG, "Error when retrieve events.", throwable);

				// A failed host lookup gets the no-internet message; any other error gets the
				// generic one. The snackbar stays until its retry action is pressed.
				String message = throwable instanceof UnknownHostException ? getString(R.string.error_internet_unavailable) :
						getString(R.string.error_internet_generic);
				if (mViewRoot != null)
				{
					Snackbar.make(mViewRoot, message, Snackbar.LENGTH_INDEFINITE)
							.setAction(getString(R.string.label_try_again), this::retry).show();
				}

				// Loaders are dismissed on error too, so the loading view does not stay on screen.
				dismissProgress();
			}

			private void retry(View view)
			{
				// offset is not changed, so retry asks for the same page. At offset 0 it shows the
				// full-screen loader; otherwise it shows the adapter's loader.
				if (offset == 0)
				{
					showLoading();
				}
				else if (eventAdapter != null)
				{
					eventAdapter.showLoading();
				}

				loadEvents();
			}

			@Override
			public void onSuccess(Call<Events> call, Response<Events> response)
			{
				dismissProgress();

				// A non-2xx response leaves the list, meta and replaceEvents as they were.
				if (!response.isSuccessful())
				{
					return;
				}

				Events eventsListResponse = response.body();
				// meta is replaced on each success, which decides whether the next scroll-to-end
				// loads more.
				meta = eventsListResponse.getMeta();
				eventAdapter.setEvents(eventsListResponse.getObjects(), replaceEvents);
				replaceEvents = false;

				// An empty page keeps the filter views hidden from loadEvents.
				if (eventsListResponse.getObjects() == null || eventsListResponse.getObjects().isEmpty())
				{
					return;
				}

				// show filter target and clear filter only if list is not empty.
				updateFilterViews();
			}

		}, this));
	}

	private void showLoading()
	{
		mLoadView.setVisibility(View.VISIBLE);
		mRcvEvents.setVisibility(View.GONE);
	}

	private void updateFilterViews()
	{
		mTxtEventsLabel.setVisibility(View.VISIBLE);
		// The clear link appears only while a category filter is active.
		mTxtClearFilter.setVisibility(categoryId != null ? View.VISIBLE : View.GONE);
	}

	private void hideFilterViews()
	{
		mTxtEventsLabel.setVisibility(View.GONE);
		mTxtClearFilter.setVisibility(View.GONE);
	}

	/**
	 * Pull-to-refresh resets paging but keeps categoryId, so the current filter is reloaded. It
	 * neither cancels the pending request nor shows the full-screen loader.
	 */
	private void onRefresh()
	{
		meta = null;
		replaceEvents = true;
		offset = 0;
		loadEvents();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_enrollment_event_list;
	}

	@Override
	protected String getToolbarTitle()
	{
		return getString(R.string.home_menu_option_12);
	}

	@Override
	protected void dismissProgress()
	{
		// Hides every loader: the full-screen view, the list widget's own loader and the adapter's
		// loader.
		mLoadView.setVisibility(View.GONE);
		mRcvEvents.setVisibility(View.VISIBLE);
		mRcvEvents.hideLoading();

		// dismissProgress can run when eventAdapter has not been created.
		if (eventAdapter != null)
		{
			eventAdapter.hideLoading();
		}
	}

	@OnClick(R.id.enrollment_event_list_txt_clear_filter) protected void onClearFilterPressed()
	{
		if (eventsCall != null)
		{
			eventsCall.cancel();
		}

		showLoading();

		replaceEvents = true;
		offset = 0;
		meta = null;

		// A null categoryId makes loadEvents use the unfiltered endpoint.
		categoryId = null;
		mTxtEventsLabel.setText(R.string.signing_up_event_all_events);

		loadEvents();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AnalyticsHelper.sendScreenView(this, "Inscricoes");

		enableHomeButton();
		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_enrollment_event_list, menu);
		this.menu = menu;

		// The menu is stored so the app bar listener can toggle the filter action.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_enrollment_event_list_show_filter)
		{
			// Expanding the app bar brings the category strip back into view.
			mToolbarLayout.setExpanded(true);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
