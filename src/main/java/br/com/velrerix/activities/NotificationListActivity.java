/*
 * Shows the user's notifications in pages fetched through VelreRixApi, loading the next page as
 * the list scrolls near its end. meta from the last good reply decides whether another page
 * exists, and nextOffset says where it starts; each page is appended to the adapter. Tapping an
 * unread notification marks it read locally, lowers the shared unread counter and sends the
 * change. The read-all menu action clears the counter and the adapter only after the server
 * accepts it. On destroy the stored calls are passed to CallCanceller.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.adapters.NotificationAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.Notification;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.AppConstants;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lista as notificacoes do usuario, paginadas; abrir uma notificacao a marca como lida.
 */
public class NotificationListActivity extends BaseActivity {

    @BindView(R.id.notification_list_rcv_notifications)
    protected PowerfulRecyclerView mRcvNotifications;

    private NotificationAdapter adapter;
    /**
     * Paging info of the latest successful page; it stays null until the first reply, which keeps
     * onLoadMore from asking for more.
     */
    private Meta meta;
    /**
     * Offset sent with every request: 0 for the first page, then the next offset named by the
     * previous page's meta.
     */
    private long nextOffset;
    private Call<BaseListResponse<Notification>> notificationsCall;
    /**
     * Shared by the single-read and read-all requests; each new request replaces the stored
     * reference.
     */
    private Call<String> readCall;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.profile_option_4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Notificacoes");
        enableHomeButton();

        setupRecyclerView();

        // The full-screen loading state is used only for the first page; later pages show the
        // adapter's own loading row instead.
        mRcvNotifications.showLoading();
        loadNotifications();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both stored calls are passed to CallCanceller.cancelAll; readCall is still null if no
        // read was ever sent.
        CallCanceller.cancelAll(notificationsCall, readCall);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_notification_read_all) {
            readAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView() {
        adapter = new NotificationAdapter(this::onNotificationClicked);

        mRcvNotifications.setAdapter(adapter);
        mRcvNotifications.setLayoutManager(new LinearLayoutManager(this));
        mRcvNotifications.setOnEmptyInflate(view -> ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.notification_list_empty));
        mRcvNotifications.setOnErrorInflate(this::setupErrorView);
        // Has to come after setLayoutManager, because the listener is built from the layout
        // manager read back from the inner RecyclerView.
        mRcvNotifications.getRecyclerView().addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mRcvNotifications.getRecyclerView().getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int lastPosition) {
                // Pede a proxima pagina somente enquanto o servidor informar que ela existe.
                if (meta != null && meta.hasNext()) {
                    adapter.showLoading();
                    // Example: if the first page's meta reports a next offset of 20, the next
                    // request asks for offset 20 and its rows are appended after those already
                    // shown.
                    nextOffset = meta.getNextOffset();
                    loadNotifications();
                }
            }
        });
    }

    private void setupErrorView(View inflated) {
        ((TextView) inflated.findViewById(R.id.base_text)).setText(R.string.notification_list_error);
        inflated.setOnClickListener(v -> {
            mRcvNotifications.showLoading();
            loadNotifications();
        });
    }

    private void loadNotifications() {
        // Each request replaces notificationsCall, so only the latest page request is held for
        // cancelling.
        notificationsCall = ApiClient.createService(VelreRixApi.class).getNotifications(nextOffset);
        notificationsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<Notification>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<Notification>> call, Response<BaseListResponse<Notification>> response) {
                // A non-2xx reply or an empty body is handled like a network failure: the paging
                // row is hidden and the list switches to its error view, whose tap retries with
                // the same nextOffset.
                if (!response.isSuccessful() || response.body() == null) {
                    adapter.hideLoading();
                    mRcvNotifications.showError();
                    return;
                }
                // meta is updated before the rows are added, so the next onLoadMore can see
                // whether yet another page exists.
                meta = response.body().getMeta();
                mRcvNotifications.hideLoading();
                adapter.addNotifications(response.body().getObjects());
            }

            @Override
            public void onError(Call<BaseListResponse<Notification>> call, Throwable t) {
                adapter.hideLoading();
                mRcvNotifications.showError();
            }
        }, this));
    }

    /**
     * Chamado antes de o adapter marcar a notificacao, por isso ainda ve se ela ja tinha sido lida.
     */
    private void onNotificationClicked(Notification notification) {
        if (!notification.wasRead) {
            notification.wasRead = true;
            // Clamped at zero so the shared counter cannot go negative: 3 becomes 2, and 0 stays
            // 0.
            AppConstants.unreadNotifications = Math.max(0, AppConstants.unreadNotifications - 1);

            readCall = ApiClient.createService(VelreRixApi.class).updateReadNotification(notification.id, notification);
            // Both replies are ignored, so the notification stays marked read locally even if the
            // server call fails.
            readCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                }

                @Override
                public void onError(Call<String> call, Throwable t) {
                }
            }, this));
        }
    }

    private void readAll() {
        readCall = ApiClient.createService(VelreRixApi.class).readAllNotifications();
        readCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // The counter and the adapter are cleared only on a 2xx reply; a failed or
                // erroring request leaves every notification as it was.
                if (response.isSuccessful()) {
                    AppConstants.unreadNotifications = 0;
                    adapter.markAllRead();
                }
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
            }
        }, this));
    }
}
