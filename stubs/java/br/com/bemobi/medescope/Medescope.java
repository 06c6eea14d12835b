// Stand-in for the Medescope download library (not the real library): downloads over HTTP on a
// background thread into the destination file the caller gives, and reports to the callback
// subscribed for the download id, on the main thread. No notification is shown.
package br.com.bemobi.medescope;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.bemobi.medescope.callback.DownloadStatusCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Medescope {

    private interface Report {
        void to(DownloadStatusCallback callback);
    }

    private static Medescope instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadStatusCallback> callbacks = new HashMap<>();
    private final Set<String> running = new HashSet<>();

    private Medescope(Context context) {
        this.context = context;
    }

    public static synchronized Medescope getInstance(Context context) {
        if (instance == null) instance = new Medescope(context.getApplicationContext());
        return instance;
    }

    /** Reports onDownloadNotEnqueued at once unless the download is running. Call on the main thread. */
    public void subscribe(String downloadId, DownloadStatusCallback callback) {
        callbacks.put(downloadId, callback);
        if (!running.contains(downloadId)) callback.onDownloadNotEnqueued(downloadId);
    }

    public void unsubscribe(String downloadId) {
        callbacks.remove(downloadId);
    }

    /**
     * Starts the download unless it is already running. destination is a file path; a relative one
     * is taken under the app's files directory. title and data are not used by the stand-in. Call
     * on the main thread.
     */
    public void enqueue(String downloadId, String url, String destination, String title, String data) {
        if (!running.add(downloadId)) return;
        File file = new File(destination);
        if (!file.isAbsolute()) file = new File(context.getFilesDir(), destination);
        report(downloadId, false, callback -> callback.onDownloadQueued(downloadId));
        final File target = file;
        new Thread(() -> download(downloadId, url, target), "medescope-" + downloadId).start();
    }

    private void download(String downloadId, String url, File file) {
        HttpURLConnection connection = null;
        int reason = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                reason = connection.getResponseCode();
                throw new IOException("HTTP " + reason + " " + connection.getResponseMessage());
            }
            long length = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != last) report(downloadId, false, callback -> callback.onDownloadInProgress(downloadId, progress));
                    last = progress;
                }
            }
            final String mimeType = connection.getContentType();
            report(downloadId, true, callback -> callback.onDownloadCompleted(downloadId, file.getAbsolutePath(), mimeType));
        } catch (IOException e) {
            file.delete();
            final int error = reason;
            report(downloadId, true, callback -> callback.onDownloadError(downloadId, error, e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void report(String downloadId, boolean finished, Report report) {
        mainHandler.post(() -> {
            if (finished) running.remove(downloadId);
            DownloadStatusCallback callback = callbacks.get(downloadId);
            if (callback != null) report.to(callback);
        });
    }
}
