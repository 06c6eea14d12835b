/*
 * Pages through the downloadable files by offset. loadDownloads fetches the page at offset. A
 * success stores meta and appends the items, and EndlessScrollListener asks for the next page only
 * when meta says there is one. A tap opens a file found on disk, starts a download when storage
 * may be written, or first asks for that permission while keeping the tapped item pending. Running
 * downloads are tracked in positions by file name, so Medescope's completion can redraw the right
 * row and onDestroy can unsubscribe the rest.
 */
package br.com.velrerix.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import br.com.bemobi.medescope.Medescope;
import br.com.bemobi.medescope.callback.DownloadStatusCallback;
import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.DownloadAdapter;
import br.com.velrerix.adapters.EndlessScrollListener;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Download;
import br.com.velrerix.models.Meta;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import permissions.dispatcher.PermissionUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Lista os arquivos para baixar (e-books e outros), pagina a pagina; um toque baixa o arquivo ou,
 * se ja baixado, abre.
 */
public class DownloadListActivity extends BaseActivity implements DownloadStatusCallback {

    /** Path of a downloaded file, by its file name. */
    public static final String FILE_PATH_FORMAT = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/%s";
    /** Path files were saved under before, by title plus extension. */
    public static final String OLD_FILE_PATH_FORMAT = Environment.getExternalStorageDirectory().getPath() + "/%s";

    @BindView(R.id.download_list_rcv_downloads)
    protected PowerfulRecyclerView mRcvDownloads;

    private DownloadAdapter adapter;
    /**
     * Kept so onDestroy can cancel the request in flight.
     */
    private Call<BaseListResponse<Download>> downloadsCall;
    /**
     * Null while a request is in flight or after a failed one; otherwise the meta of the last page
     * received.
     */
    private Meta meta;
    /**
     * 0 means the first page; it moves to meta's next offset before each later fetch, and onError
     * reads it to choose between the error view and a message.
     */
    private long offset;
    /**
     * The tapped download waiting on the storage permission, with its row; cleared once the result
     * comes.
     */
    private Download pendingDownload;
    private int pendingPosition;
    /** Row of each running download, by download id. */
    private final Map<String, Integer> positions = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        adapter = new DownloadAdapter(this::onDownloadClick);
        // Set before the scroll listener below, which casts the list's layout manager.
        mRcvDownloads.setLayoutManager(new LinearLayoutManager(this));
        mRcvDownloads.setAdapter(adapter);
        mRcvDownloads.setOnEmptyInflate(view -> ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.download_list_empty));
        // The error view gets its text and a tap-to-retry action.
        mRcvDownloads.setOnErrorInflate(this::setupErrorView);
        mRcvDownloads.getRecyclerView().addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mRcvDownloads.getRecyclerView().getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int lastPosition) {
                // Pages follow the last answer's meta; none is asked before it arrives.
                if (meta == null || !meta.hasNext()) {
                    return;
                }

                // Shows the adapter's own loading row; onError removes it.
                adapter.showLoading();
                // Example: a meta reporting a next offset of 20 makes the next request
                // getDownloads(20).
                offset = meta.getNextOffset();
                loadDownloads();
            }
        });

        mRcvDownloads.showLoading();
        loadDownloads();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the page request still in flight, if any.
        CallCanceller.cancelAll(downloadsCall);

        // Every download still running is unsubscribed, so Medescope stops calling back a
        // destroyed activity.
        for (String downloadId : positions.keySet()) {
            Medescope.getInstance(this).unsubscribe(downloadId);
        }
    }

    private void setupErrorView(View inflated) {
        ((TextView) inflated.findViewById(R.id.base_text)).setText(R.string.download_list_error);

        // Retries at the current offset, which is 0 whenever the error view is shown.
        inflated.setOnClickListener(v -> {
            mRcvDownloads.showLoading();
            loadDownloads();
        });
    }

    private void loadDownloads() {
        // Cleared before each request, so meta stays null after a failure and scrolling asks for
        // nothing more.
        meta = null;
        downloadsCall = ApiClient.createService(VelreRixApi.class).getDownloads(offset);
        // Built with this activity as the Detachable, whose isGone turns true once it is finishing
        // or destroyed.
        downloadsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<Download>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<Download>> call, Response<BaseListResponse<Download>> response) {
                // An unsuccessful status or an empty body takes the same path as a network
                // failure, with a null throwable.
                if (!response.isSuccessful() || response.body() == null) {
                    onError(call, null);
                    return;
                }

                // This page's meta decides whether onLoadMore fetches another.
                meta = response.body().getMeta();
                adapter.addDownloads(response.body().getObjects());
                // If the first page is empty, hideLoading shows the empty text instead of the
                // list.
                mRcvDownloads.hideLoading();
            }

            @Override
            public void onError(Call<BaseListResponse<Download>> call, Throwable t) {
                adapter.hideLoading();

                // Only a failed first page takes the whole list; a later one just stops paging.
                if (offset == 0) {
                    mRcvDownloads.showError();
                } else {
                    ToastUtils.showError(DownloadListActivity.this, R.string.download_list_error);
                }
            }
        }, this));
    }

    /**
     * A file already saved (under its new or its old name) opens; any other is downloaded, once
     * storage may be written.
     */
    private void onDownloadClick(Download download, int position) {
        // The new location is the Downloads folder with the file name; the old one is the storage
        // root with the old file name.
        File file = new File(String.format(FILE_PATH_FORMAT, download.getFilename()));
        File oldFile = new File(String.format(OLD_FILE_PATH_FORMAT, download.getOldFilename()));

        if (file.exists() || oldFile.exists()) {
            // When both exist, the file under the new name wins.
            openFile(file.exists() ? file : oldFile);
        } else if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload(download, position);
        } else {
            pendingDownload = download;
            pendingPosition = position;
            // Request code 1 matches the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result with no pending tap is ignored.
        if (requestCode == 1 && pendingDownload != null) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startDownload(pendingDownload, pendingPosition);
            } else {
                ToastUtils.showError(this, R.string.request_permission_read_external_storage_denied);
            }
            // Cleared for both grant and denial, so a later result does nothing.
            pendingDownload = null;
        }
    }

    private void startDownload(Download download, int position) {
        // The file name is the key for positions, for the subscription and for the unsubscribe
        // calls.
        String downloadId = download.getFilename();
        Medescope medescope = Medescope.getInstance(this);

        // Stored before subscribing, so any callback finds the row.
        positions.put(downloadId, position);
        medescope.subscribe(downloadId, this);
        // Saves to the same path onDownloadClick checks, so the next tap on this row opens the
        // file.
        medescope.enqueue(downloadId, download.getFile(), String.format(FILE_PATH_FORMAT, download.getFilename()), download.title, "");

        ToastUtils.show(this, R.string.download_list_downloading);
    }

    private void openFile(File file) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "br.com.comunfilhosdorei.provider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.substringAfterLast(file.getName(), ".").toLowerCase());
        // The read grant lets the viewer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showError(this, R.string.download_list_no_app);
        }
    }

    /* Medescope */

    @Override
    public void onDownloadNotEnqueued(String downloadId) {
    }

    /**
     * Queued, paused and progress updates show nothing in this list.
     */
    @Override
    public void onDownloadQueued(String downloadId) {
    }

    @Override
    public void onDownloadPaused(String downloadId, int reason) {
    }

    @Override
    public void onDownloadInProgress(String downloadId, int progress) {
    }

    /**
     * The row is redrawn, so it shows the file as downloaded.
     */
    @Override
    public void onDownloadCompleted(String downloadId, String filePath, String mimeType) {
        // Unsubscribed before the row is forgotten, so no more callbacks arrive for this id.
        Medescope.getInstance(this).unsubscribe(downloadId);
        adapter.notifyItemChanged(positions.remove(downloadId));

        ToastUtils.show(this, R.string.download_list_downloaded);
    }

    @Override
    public void onDownloadError(String downloadId, int reason, String message) {
        // The row is only forgotten, not redrawn, because no file was saved.
        Medescope.getInstance(this).unsubscribe(downloadId);
        positions.remove(downloadId);

        ToastUtils.showError(this, R.string.download_list_download_error);
    }
}
