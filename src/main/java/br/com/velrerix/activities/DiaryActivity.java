/*
 * Shows a paged list of events with month and year filters. With no filter, loadEvents asks for
 * all events from today on and appends each page. Choosing a month or year stores a date range in
 * filterStart and filterEnd, resets paging and replaces the list; later pages keep that range. The
 * scroll listener moves offset to the next offset from the last meta and asks for the next page.
 * The firstLoad and ignore flags keep the spinners' own selection callbacks, from setup or from
 * programmatic moves, from firing extra requests.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.DairyAdapter;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.event.Events;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DiaryActivity extends BaseActivity {

    @BindView(R.id.txtDairyNow) protected TextView txtDairyNow;
    @BindView(R.id.recyclerView) protected PowerfulRecyclerView recyclerView;
    @BindView(R.id.spinnerMonth) protected Spinner spinnerMonth;
    @BindView(R.id.spinnerYear) protected Spinner spinnerYear;
    @BindView(R.id.diary_root_view) protected View mViewRoot;

    /**
     * Five years, from last year through three years ahead; filled by initYears before the year
     * spinner's adapter uses it.
     */
    public String[] years;
    /**
     * True until the year spinner's first selection callback. While true, neither the year spinner
     * nor the month spinner's position 0 starts a load.
     */
    private boolean firstLoad = true;

    protected List<EventsObject> events;
    private DairyAdapter eventsAdapter;
    /**
     * Each flag swallows exactly one selection callback caused by a programmatic setSelection.
     */
    private boolean ignoreYearSelection = false;
    private boolean ignoreMonthSelection = false;

    /**
     * meta is the paging info of the last successful response, null before it and after a reset;
     * offset is what the next request sends. filterStart and filterEnd hold the active date range
     * and are both null when unfiltered.
     */
    private Meta meta;
    private long offset;
    private Call<Events> eventsCall;
    private String filterStart;
    private String filterEnd;

    /**
     * Bound to the day text. Clears the filter and paging, empties the list and reloads from
     * today, then moves the year spinner to the current year and the month spinner to position 0.
     * Each flag is set only when the position actually changes, so the callback that follows is
     * swallowed instead of starting a filtered whole-year load over the unfiltered one.
     */
    private void resetToCurrentYear(View v) {
        filterStart = null;
        filterEnd = null;
        meta = null;
        offset = 0;

        eventsAdapter.setEvents(new ArrayList<EventsObject>());
        loadEvents(true, null, null);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int index = 0;
        for (String year : years) {
            if (Integer.valueOf(year) == currentYear) {
                if (spinnerYear.getSelectedItemPosition() != index) {
                    ignoreYearSelection = true;
                    spinnerYear.setSelection(index, false);
                }
                break;
            }
            index++;
        }

        if (spinnerMonth.getSelectedItemPosition() != 0) {
            ignoreMonthSelection = true;
            spinnerMonth.setSelection(0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diary;
    }

    @Override
    protected String getToolbarTitle() {
        if (getIntent().hasExtra("EXTRA_TITLE"))
            return getIntent().getStringExtra("EXTRA_TITLE");

        return getString(R.string.home_menu_option_5);
    }

    @Override
    protected void dismissProgress() {
        // Hides both the full-list loader and the adapter's footer loader; the adapter check
        // covers a call before setupRecyclerView has created it.
        recyclerView.hideLoading();
        if (eventsAdapter != null)
            eventsAdapter.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Agenda");
        enableHomeButton();

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the call stored last is cancelled, since each loadEvents overwrites eventsCall.
        CallCanceller.cancelAll(eventsCall);
    }

    //region private

    private void loadEvents(final boolean reset, final String start, final String end) {
        // Only a reset shows the full-list loader; page requests rely on the footer loader their
        // caller shows.
        if (reset)
            recyclerView.showLoading();

        VelreRixApi service = ApiClient.createService(VelreRixApi.class);

        // Start of the current day, in the form yyyy-MM-ddT00:00:00, used as the lower bound when
        // no filter is active.
        String dateToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "T00:00:00";
        // A filter counts only when both bounds are non-blank; with just one, the call falls
        // through to the stored filter or the unfiltered query.
        final boolean containsFilter = StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end);

        if (containsFilter) {
            // A new range always starts again at offset 0 and becomes the stored filter for later
            // pages.
            meta = null;
            offset = 0;

            this.filterStart = start;
            this.filterEnd = end;

            eventsCall = service.getEvents(start, end, offset);
        } else {
            // Page requests pass null bounds, so they land here and continue the stored range at
            // the current offset.
            if (StringUtils.isNotBlank(filterStart) && StringUtils.isNotBlank(filterEnd))
                eventsCall = service.getEvents(filterStart, filterEnd, offset);
            else
                eventsCall = service.getAllEvents(dateToday, offset);
        }

        eventsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<Events>() {
            @Override
            public void onSuccess(Call<Events> call, Response<Events> response) {
                dismissProgress();

                if (response.isSuccessful()) {
                    Events events = response.body();
                    // Every successful page replaces meta, which onLoadMore reads for hasNext and
                    // the next offset. A new range replaces the adapter contents; unfiltered and
                    // paged results are appended.
                    meta = events.getMeta();
                    DiaryActivity.this.events = events.getObjects();
                    if (containsFilter)
                        eventsAdapter.setEvents(DiaryActivity.this.events);
                    else
                        eventsAdapter.addEvents(DiaryActivity.this.events);

                } else {
                    ToastUtils.showRes(getApplicationContext(), R.string.diary_msg_error_fetching_events);
                }
            }

            @Override
            public void onError(Call<Events> call, Throwable t) {
                // An UnknownHostException gets the internet-unavailable message; any other failure
                // gets the generic one.
                String message = t instanceof UnknownHostException ?
                        getString(R.string.error_internet_unavailable) : getString(R.string.error_internet_generic);

                if (mViewRoot != null)
                    Snackbar.make(mViewRoot, message, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), v -> {
                                // Retry repeats the failed request with the same bounds. It shows
                                // the full loader when the first page failed (offset 0) and the
                                // footer loader otherwise, so reset is passed as false.
                                if (offset == 0)
                                    recyclerView.showLoading();
                                else
                                    if (eventsAdapter != null)
                                        eventsAdapter.showLoading();

                                loadEvents(false, start, end);
                            }).show();

                dismissProgress();
            }
        }, this));
    }

    private void setupRecyclerView() {
        eventsAdapter = new DairyAdapter();

        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final int microValue = (int) getResources().getDimension(R.dimen.padding_or_margin_micro);
        final int smallValue = (int) getResources().getDimension(R.dimen.padding_or_margin_small);
        final int mediumValue = (int) getResources().getDimension(R.dimen.padding_or_margin_medium);

        recyclerView.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(microValue, microValue));
        recyclerView.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(smallValue, true));
        recyclerView.getRecyclerView().addItemDecoration(new ListSpacingDecoration(mediumValue));

        recyclerView.setAdapter(eventsAdapter);

        // Sets the empty-state text when the list has nothing to show.
        recyclerView.setOnEmptyInflate(DiaryActivity::showEmptyView);

        //Pagination
        recyclerView.getRecyclerView().addOnScrollListener(
                new EndlessScrollListener((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // meta is null until the first page arrives and hasNext is false on the
                        // last page; no request is made in either case. Paging follows meta's next
                        // offset, not the page and count arguments.
                        if (meta != null && meta.hasNext()) {
                            eventsAdapter.showLoading();
                            offset = meta.getNextOffset();

                            loadEvents(false, null, null);
                        }
                    }
                });

        // The first unfiltered load starts here, before any spinner callback.
        loadEvents(true, null, null);
    }

    private void setupViews() {
        setupRecyclerView();
        initYears();

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_month, DateHelper.monthNames);
        spinnerMonth.setAdapter(monthAdapter);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_month, years);
        spinnerYear.setAdapter(yearAdapter);

        // Index 1 of years is the current year (see initYears).
        spinnerYear.setSelection(1);

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Shows today's day of the month, such as 7, as the label of the reset control.
        txtDairyNow.setText(String.valueOf(calendar.get(Calendar.DATE)));

        //region listeners

        txtDairyNow.setOnClickListener(this::resetToCurrentYear);

        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Swallows the one callback from resetToCurrentYear's setSelection(0) without
                // loading.
                if (ignoreMonthSelection) {
                    ignoreMonthSelection = false;
                    return;
                }

                String year = spinnerYear.getSelectedItem().toString();

                // Positions 1 to 12 are the months; position 0 is the whole-year entry.
                if (position >= 1) {
                    String month = String.valueOf(position);
                    // Pads to two digits: position 3 gives "03", while position 11 stays "11".
                    if (month.length() != 2)
                        month = "0" + month;

                    String start = year + "-" + month + "-01T00:00:00";

                    // Spinner position 1 is January, while Calendar months start at 0
                    Calendar calendar = new GregorianCalendar(Integer.valueOf(year), position - 1, 1);
                    // getActualMaximum gives the month's last day, so February ends at
                    // -28T23:59:59 in a common year and at -29T23:59:59 in a leap year.
                    String end = year + "-" + month + "-" + String.valueOf((calendar.getActualMaximum(Calendar.DAY_OF_MONTH))) + "T23:59:59";

                    loadEvents(true, start, end);
                }
                else if (!firstLoad) {
                    String start = year + "-01-01T00:00:00";
                    String end = year + "-12-31T23:59:59";
                    loadEvents(true, start, end);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (ignoreYearSelection) {
                    ignoreYearSelection = false;
                    return;
                }

                if (!firstLoad) {
                    // Moves the month to the whole-year entry, then asks for January 1 to December
                    // 31 of the selected year.
                    spinnerMonth.setSelection(0);

                    String start = spinnerYear.getSelectedItem().toString() + "-01-01T00:00:00";
                    String end = spinnerYear.getSelectedItem().toString() + "-12-31T23:59:59";
                    loadEvents(true, start, end);
                }
                else {
                    // The first callback comes from the initial selection in setupViews. It only
                    // ends the setup phase, because loadEvents already ran unfiltered.
                    firstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //endregion
    }

    /**
     * Builds five entries: last year, this year and the next three, so index 1 is the current
     * year.
     */
    private void initYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        years = new String[5];
        years[0] = String.valueOf(currentYear - 1);
        years[1] = String.valueOf(currentYear);
        years[2] = String.valueOf(currentYear + 1);
        years[3] = String.valueOf(currentYear + 2);
        years[4] = String.valueOf(currentYear + 3);
    }

    /**
     * Static because it touches only the empty layout it is handed.
     */
    private static void showEmptyView(View emptyLayout) {
        TextView emptyText = emptyLayout.findViewById(R.id.empty_text);
        emptyText.setText(R.string.diary_list_empty_text);
    }

    //endregion
}
