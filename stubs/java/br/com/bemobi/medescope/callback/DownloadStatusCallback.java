// Part of the stand-in for the Medescope download library (not the real library): the status
// reports Medescope delivers, on the main thread, for one download id.
package br.com.bemobi.medescope.callback;

public interface DownloadStatusCallback {

    /** The download is neither running nor queued; reported on subscribe. */
    void onDownloadNotEnqueued(String downloadId);

    void onDownloadQueued(String downloadId);

    /** Never reported by the stand-in, which does not pause. */
    void onDownloadPaused(String downloadId, int reason);

    /** progress is a percentage, 0 when the server gives no length. */
    void onDownloadInProgress(String downloadId, int progress);

    void onDownloadCompleted(String downloadId, String filePath, String mimeType);

    /** reason is the HTTP status, or -1 when no response was had. */
    void onDownloadError(String downloadId, int reason, String message);
}
