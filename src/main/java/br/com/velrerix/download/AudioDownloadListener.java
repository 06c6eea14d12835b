/*
 * Listens to the Medescope download status of one audio. When the library reports that the
 * download is not enqueued, the listener enqueues it, at most once. Progress, success and failure
 * are forwarded to an optional DownloadCallback. On completion the local file path is also stored
 * on the Audio, the Audio is posted on the default EventBus wrapped in a PlaylistAudio event, and
 * a toast is shown; an error shows a toast too. Queued and paused reports are ignored.
 */
package br.com.velrerix.download;

import android.content.Context;

import br.com.bemobi.medescope.Medescope;
import br.com.bemobi.medescope.callback.DownloadStatusCallback;
import br.com.comunfilhosdorei.R;
import br.com.velrerix.events.auth.MediaHolders;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class AudioDownloadListener implements DownloadStatusCallback {

    /**
     * This flag is never reset, so a repeated not-enqueued report cannot enqueue the same audio a
     * second time through this listener.
     */
    private boolean notStarted = true;
    private String downloadKey;
    private Audio audio;
    private Context context;
    private DownloadCallback callback;

    public AudioDownloadListener(Context context, String downloadKey, Audio audio, DownloadCallback callback) {
        this.downloadKey = downloadKey;
        this.audio = audio;
        this.context = context;
        this.callback = callback;
    }

    // Enqueues the download only on the first call
    @Override
    public void onDownloadNotEnqueued(String hash) {
        if (notStarted) {
            notStarted = false;
            // The audio id, converted to a string, and its streaming URL are passed together with
            // the download key given to the constructor.
            Medescope.getInstance(context).enqueue(audio.getId().toString(), audio.getUrlStreaming(), downloadKey, context.getString(R.string.audios_downloaded_downloading), "{teste:'teste'}");
        }
    }

    @Override
    public void onDownloadQueued(String hash) {

    }

    @Override
    public void onDownloadInProgress(String hash, final int progress) {
        // The callback is optional and may be null; every forwarding call checks for that.
        if (callback != null) { callback.onProgress(hash, progress); }
    }

    @Override
    public void onDownloadPaused(String hash, int percent) {

    }

    @Override
    public void onDownloadCompleted(String hash, String filePath, String mimeType) {
        // The path is set before the event is posted, so subscribers receive the Audio already
        // pointing at the downloaded file.
        audio.setUrlDisk(filePath);
        EventBus.getDefault().post(new MediaHolders().new PlaylistAudio(this.audio));
        if (callback != null) { callback.onDownloadSuccess(hash, filePath); }
        ToastUtils.show(context, R.string.audios_downloaded_downloading_successfully);
    }

    @Override
    public void onDownloadError(String hash, int error, String errorMessage) {
        // The failure reaches the callback before the error toast is shown; the audio is left
        // unchanged.
        if (callback != null) { callback.onDownloadFailed(hash); }

        ToastUtils.show(context, R.string.audios_downloaded_downloading_error);
    }

    /**
     * Receives the download outcome by hash. onProgress is called on every in-progress report.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String hash, String filePath);
        void onDownloadFailed(String hash);
        void onProgress(String hash, int progress);
    }
}
