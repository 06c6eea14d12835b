/*
 * Shows a merged list of streaming channels and scheduled live events fetched from the API. The
 * two requests run in sequence: setupRecycler starts loadChannels, whose success turns each
 * channel into a LiveEvent and passes the list to loadEvents, and loadEvents appends the events
 * and hands the combined list to the adapter. Either failure hides the loading state and shows an
 * indefinite Snackbar whose retry action repeats only the failed step. Both in-flight calls are
 * kept in fields so onDestroy can cancel them.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.LiveEventsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.CancelAwareCallback.ResponseListener;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.MultiplierLive;
import br.com.velrerix.models.event.Events;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.models.event.LiveEvent;
import br.com.velrerix.utils.AnalyticsHelper;

import butterknife.BindView;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveEventsListActivity extends BaseActivity
{
    @BindView(R.id.events_list_rcv_events) protected PowerfulRecyclerView mRcvEvents;
    @BindView(R.id.events_list_view_root) protected View mViewRoot;

    private LiveEventsAdapter adapter;

    /**
     * Held only so onDestroy can cancel it; each retry replaces the reference with the new call.
     */
    private Call<BaseListResponse<MultiplierLive>> channelsCall;
    private Call<Events> eventsCall;

    private static void showEmptyMessage(@NonNull View view)
    {
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.live_events_list_empty_text);
    }

    /**
     * Busca os eventos ao vivo e os exibe junto aos canais informados
     */
    private void loadEvents(final List<LiveEvent> channels)
    {
        // Obtém a data de hoje no formato requerido para a API
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // Busca os eventos ao vivo a partir da data atual
        eventsCall = ApiClient.createService(VelreRixApi.class).getLiveEvents(dateFormatter.format(new Date()));

        // The callback is also given this activity alongside the listener.
        eventsCall.enqueue(new CancelAwareCallback<>(new ResponseListener<Events>()
        {
            @Override
            public void onError(Call<Events> call, final Throwable t)
            {
                Log.d("LiveEventsListActivity", "Error when retrieve live events.", t);

                // Exibe a mensagem de falha
                String message;

                // An UnknownHostException, such as when DNS lookup fails with no connection, gets
                // the "internet unavailable" text; every other failure gets the generic text.
                if (t instanceof UnknownHostException)
                {
                    message = getString(R.string.error_internet_unavailable);
                }
                else
                {
                    message = getString(R.string.error_internet_generic);
                }

                // Mostra uma mensagem para o usuário perceber
                // o problema imediatamente
                if (mViewRoot != null)
                {
                    // LENGTH_INDEFINITE keeps the message on screen until the user acts, and the
                    // check skips it when the root view is not bound.
                    Snackbar
                            .make(mViewRoot, message, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), (view) -> {
                                // Retries with the channels already fetched, so only the events
                                // request is repeated.
                                retry(channels, view);
                            })
                            .show();
                }

                dismissProgress();
            }

            // Loading is shown again here because onError hid it.
            void retry(final List<LiveEvent> channels, View view)
            {
                // Exibe a barra de progresso enquanto busca as informações
                mRcvEvents.showLoading();

                // Busca os eventos ao vivo novamente
                loadEvents(channels);
            }

            @Override
            public void onSuccess(Call<Events> call, Response<Events> response)
            {
                // Only a successful HTTP response changes the list.
                if (response.isSuccessful())
                {
                    // The list starts as a copy of the channels, so channels always come first and
                    // the events follow in response order.
                    final List<LiveEvent> events = new ArrayList<>(channels);

                    // With a null or empty object list, only the channels are shown.
                    if (response.body().getObjects() != null && !response.body().getObjects().isEmpty())
                    {
                        for (EventsObject eventsObject : response.body().getObjects())
                        {
                            // The broadcast URL is passed for both URL arguments of the
                            // YouTube-type event.
                            events.add(new LiveEvent(
                                    eventsObject.getName(),
                                    LiveEvent.Type.YOUTUBE,
                                    eventsObject.getBroadcastUrl(),
                                    eventsObject.getBroadcastUrl(),
                                    eventsObject.getStartAsCalendar(),
                                    eventsObject.getEndAsCalendar()));
                        }
                    }

                    // Atualizando a lista de eventos
                    dismissProgress();
                    // Hiding the loader first lets the recycler show either the items or its empty
                    // view.
                    adapter.setEvents(events);
                }
            }
        }, this));
    }

    private void setupRecycler()
    {
        adapter = new LiveEventsAdapter();
        mRcvEvents.setLayoutManager(new LinearLayoutManager(this));

        final int micro_padding = (int) getResources().getDimension(R.dimen.padding_or_margin_micro);
        final int edgePadding = (int) getResources().getDimension(R.dimen.padding_or_margin_small);

        // The last-item decoration gets the micro spacing twice, while regular rows use the medium
        // spacing.
        mRcvEvents.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(micro_padding, micro_padding));
        mRcvEvents.getRecyclerView().addItemDecoration(
                new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvEvents.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(edgePadding, true));
        mRcvEvents.setAdapter(adapter);
        mRcvEvents.setOnEmptyInflate(LiveEventsListActivity::showEmptyMessage);

        // Called last so the adapter and empty view exist before any response can arrive.
        loadChannels();
    }

    private void loadChannels()
    {
        // Set on every call, including retries, since loadChannels is also the retry path.
        mRcvEvents.showLoading();

        channelsCall = ApiClient.createService(VelreRixApi.class).getLiveChannels();

        channelsCall.enqueue(new CancelAwareCallback<>(new ResponseListener<BaseListResponse<MultiplierLive>>()
        {
            @Override
            public void onError(Call<BaseListResponse<MultiplierLive>> call, final Throwable t)
            {
                Log.d("LiveEventsListActivity", "Error when retrieve live events.", t);

                // Exibe a mensagem de falha
                String message;

                if (t instanceof UnknownHostException)
                {
                    message = getString(R.string.error_internet_unavailable);
                }
                else
                {
                    message = getString(R.string.error_internet_generic);
                }

                // Mostra uma mensagem para o usuário perceber
                // o problema imediatamente
                if (mViewRoot != null)
                {
                    Snackbar
                            .make(mViewRoot, message, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), (view) -> {
                                retry(view);
                            })
                            .show();
                }

                dismissProgress();
            }

            // Simply restarts the whole chain, because loadChannels shows the loader itself.
            void retry(View view)
            {
                // Busca os canais novamente
                loadChannels();
            }

            @Override
            public void onSuccess(Call<BaseListResponse<MultiplierLive>> call, Response<BaseListResponse<MultiplierLive>> response)
            {
                if (response.isSuccessful())
                {
                    final List<LiveEvent> channels = new ArrayList<>();

                    // A null or empty channel list still continues, so loadEvents runs with no
                    // channels.
                    if (response.body().getObjects() != null && !response.body().getObjects().isEmpty())
                    {
                        for (MultiplierLive multiplierLive : response.body().getObjects())
                        {
                            channels.add(new LiveEvent(
                                    multiplierLive.getName(),
                                    multiplierLive.getDescription(),
                                    LiveEvent.Type.STREAMING,
                                    multiplierLive.getStreamUrl(),
                                    multiplierLive.getUrl(),
                                    multiplierLive.isLive()));
                        }
                    }

                    // Events are requested only after channels succeed, and the channel list is
                    // what they are added to.
                    loadEvents(channels);
                }
            }
        }, this));
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_events_list;
    }

    @Override
    public String getToolbarTitle()
    {
        // EXTRA_TITLE overrides the default menu-option title when present.
        return getIntent().hasExtra("EXTRA_TITLE") ?
                getIntent().getStringExtra("EXTRA_TITLE") :
                getString(R.string.home_menu_option_4);
    }

    @Override
    protected void dismissProgress()
    {
        // Replaces the base progress handling with the recycler's own loading indicator, which
        // both error paths and the events success path call.
        mRcvEvents.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Eventos Ao Vivo");

        enableHomeButton();

        setupRecycler();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Both calls are cancelled together; either may still be null if its request was never
        // started.
        CallCanceller.cancelAll(eventsCall, channelsCall);
    }
}
