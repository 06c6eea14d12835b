/*
 * Shows one preach taken from the intent, hiding its video, audio and reference text sections when
 * their fields are blank. Audio is set up through the event bus: posting a PreachWrapper gets back
 * AudioReady or AudioUnavailable, the first is prepared on the shared MusicPlayer, and the
 * player's callbacks then drive the play button and a self-rescheduling progress tick. Downloading
 * goes through a storage permission check, then subscribes to Medescope under the audio's id,
 * whose callbacks move the progress circle. onDestroy undoes the tick, the bus registration, the
 * download subscription, the player callback and the video player.
 */
package br.com.velrerix.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import br.com.bemobi.medescope.Medescope;
import br.com.comunfilhosdorei.R;
import br.com.velrerix.download.AudioDownloadListener;
import br.com.velrerix.events.auth.MediaHolders;
import br.com.velrerix.events.auth.NoteHolders;
import br.com.velrerix.models.Note;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.player.MusicPlayer;
import br.com.velrerix.models.player.Player;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.utils.ShareUtils;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;
import br.com.velrerix.utils.YouTubeUtils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * Detalhe de uma pregacao: video, audio (tocado no MusicPlayer e baixado para a playlist) e texto
 * de referencia.
 */
public class PreachDetailActivity extends BaseActivity implements Player.Callback, YouTubePlayer.OnInitializedListener,
        AudioDownloadListener.DownloadCallback {

    /**
     * Intent keys; the preach travels as a Serializable extra.
     */
    private static final String EXTRA_PREACH = "EXTRA_PREACH";
    private static final String EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY";
    /**
     * Limits, in sp, of the reference text zoom; each press moves the size by 2 sp and the result
     * is clamped into this range.
     */
    private static final int TEXT_SIZE_MIN_SP = 12;
    private static final int TEXT_SIZE_MAX_SP = 32;

    @BindView(R.id.words_detail_scv_main)
    protected ScrollView mScvMain;
    @BindView(R.id.words_detail_layout_youtube_player)
    protected View mLayoutYoutubePlayer;
    @BindView(R.id.words_detail_layout_youtube_share)
    protected View mLayoutYoutubeShare;
    @BindView(R.id.words_detail_txt_title)
    protected TextView mTxtTitle;
    @BindView(R.id.words_detail_txt_author)
    protected TextView mTxtAuthor;
    @BindView(R.id.words_detail_txt_description)
    protected TextView mTxtDescription;
    @BindView(R.id.words_detail_layout_audio_main)
    protected View mLayoutAudioMain;
    @BindView(R.id.words_detail_prb_setting_up_play)
    protected ProgressBar mPrbSettingUpPlayer;
    @BindView(R.id.words_detail_txt_setting_up_player)
    protected TextView mTxtSettingUpPlayer;
    @BindView(R.id.words_detail_btn_play)
    protected ImageView mBtnPlay;
    @BindView(R.id.words_detail_layout_show_reference_text)
    protected View mLayoutShowReferenceText;
    @BindView(R.id.words_audio_skb_progress_audio)
    protected SeekBar mSkbProgressAudio;
    @BindView(R.id.words_audio_txt_time_progress_audio)
    protected TextView mTxtTimeProgressAudio;
    @BindView(R.id.words_audio_layout_download)
    protected View mLayoutDownload;
    @BindView(R.id.words_audio_imb_download)
    protected ImageButton mImbDownload;
    @BindView(R.id.words_audio_cpv_progress_download)
    protected CircleProgressView mCpvProgressDownload;
    @BindView(R.id.words_detail_txt_reference_text)
    protected TextView mTxtReferenceText;

    /**
     * Set in onCreate from the intent and expected non-null by every handler below.
     */
    private Preach preach;
    /**
     * Null until AudioReady arrives, which is why onDestroy checks it before unsubscribing the
     * download.
     */
    private Audio audio;
    /**
     * Assigned only when the preach has an audio URL; the audio handlers, seek bar and buttons
     * rely on that section being shown.
     */
    private Player player;
    private YouTubePlayer youTubePlayer;
    private final Handler handler = new Handler();
    /**
     * One Runnable instance, so removeCallbacks can find and drop the tick that postDelayed
     * queued.
     */
    private final Runnable progressUpdater = this::updateProgress;

    public static void start(Context context, Preach preach) {
        context.startActivity(new Intent(context, PreachDetailActivity.class).putExtra(EXTRA_PREACH, preach));
    }

    /**
     * Abre o detalhe ja tocando o video.
     */
    public static void startAutoPlay(Context context, Preach preach) {
        // The flag is read once the video player finishes initializing.
        context.startActivity(new Intent(context, PreachDetailActivity.class).putExtra(EXTRA_PREACH, preach).putExtra(EXTRA_AUTO_PLAY, true));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preach_detail;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        // The intent must carry a Preach; with none, the next line throws.
        preach = (Preach) getIntent().getSerializableExtra(EXTRA_PREACH);
        mTxtTitle.setText(preach.getTitle());
        mTxtAuthor.setText(preach.getAuthor());
        mTxtDescription.setText(preach.getDescription());

        boolean hasVideo = StringUtils2.isNotBlank(preach.getUrlVideo());
        mLayoutYoutubePlayer.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        mLayoutYoutubeShare.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        // The fragment is initialized only when there is a video, so the initialization callbacks
        // and youTubePlayer stay unused otherwise.
        if (hasVideo) {
            ((YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.words_detail_frg_youtube_player))
                    .initialize("YOUR_YOUTUBE_API_KEY", this);
        }

        mLayoutShowReferenceText.setVisibility(StringUtils2.isNotBlank(preach.getText()) ? View.VISIBLE : View.GONE);
        mTxtReferenceText.setText(preach.getText());

        // Registered before the PreachWrapper is posted below, so the AudioReady or
        // AudioUnavailable reply is not delivered while nobody listens.
        EventBus.getDefault().register(this);

        mLayoutAudioMain.setVisibility(StringUtils2.isNotBlank(preach.getUrlAudio()) ? View.VISIBLE : View.GONE);
        if (StringUtils2.isNotBlank(preach.getUrlAudio())) {
            // The player is a shared instance; registering this activity as its callback routes
            // preparation and playback state changes here.
            player = MusicPlayer.getInstance();
            player.registerCallback(this);
            mSkbProgressAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // updateProgress also moves the bar through setProgress, which fires this
                    // listener; without the check each tick would seek the player to where it
                    // already is.
                    if (fromUser) {
                        player.seekTo(progress);
                        showTime(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The handler answers with AudioReady (stream or downloaded file) or AudioUnavailable.
            EventBus.getDefault().post(new MediaHolders().new PreachWrapper(preach));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so it cannot touch the views after the activity is gone.
        handler.removeCallbacks(progressUpdater);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Same key the download was subscribed with in downloadAudio.
        if (audio != null)
            Medescope.getInstance(this).unsubscribe(audio.getId().toString());
        if (player != null) {
            player.unregisterCallback(this);
            // Stopped because the player is shared and would otherwise keep playing after the
            // screen closes.
            player.stop();
        }
        if (youTubePlayer != null)
            youTubePlayer.release();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper handles the storage request made for the download.
        PreachDetailStoragePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    //region audio
    public void onEventMainThread(MediaHolders.AudioReady event) {
        audio = event.audio;
        // The flag alone is not enough: if the file was deleted from disk, the download button is
        // shown again so it can be fetched anew.
        boolean downloaded = audio.isInDisk() && new File(audio.getUrlDisk()).exists();
        mLayoutDownload.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        // The outcome comes back through onPrepareStatusChange.
        player.prepare(audio);
    }

    public void onEventMainThread(MediaHolders.AudioUnavailable event) {
        mPrbSettingUpPlayer.setVisibility(View.GONE);
        mTxtSettingUpPlayer.setText(R.string.preach_detail_audio_unavailable);
    }

    @Override
    public void onPrepareStatusChange(boolean success) {
        mPrbSettingUpPlayer.setVisibility(View.GONE);
        if (success) {
            mTxtSettingUpPlayer.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.VISIBLE);
            // The bar's range is the duration in milliseconds, the unit showTime divides by 1000.
            mSkbProgressAudio.setMax(player.getDuration());
            updateProgress();
        } else {
            mTxtSettingUpPlayer.setText(R.string.preach_detail_audio_unavailable);
        }
    }

    @Override
    public void onStarted(Audio started) {
        mBtnPlay.setImageResource(R.drawable.ic_pause);
        updateProgress();
    }

    @Override
    public void onPaused() {
        mBtnPlay.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onStopped() {
        mBtnPlay.setImageResource(R.drawable.ic_play);
    }

    public void onPressedPlay() {
        // Checks this preach's audio, so the button pauses only when it is the one playing.
        if (player.isPlaying(audio)) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Moves the seek bar with the playback, every half second while it plays; at the end the
     * button goes back to play.
     */
    private void updateProgress() {
        // Removing first keeps at most one tick queued, since this runs from the runnable, from
        // onStarted and from a successful prepare.
        handler.removeCallbacks(progressUpdater);
        mSkbProgressAudio.setProgress(player.getProgress());
        showTime(player.getProgress());
        // The tick stops itself once playback stops, whether by pause, stop or reaching the end.
        if (player.isPlaying()) {
            handler.postDelayed(progressUpdater, 500);
        } else {
            mBtnPlay.setImageResource(R.drawable.ic_play);
        }
    }

    private void showTime(int position) {
        // Positions are in milliseconds: 65000 with a duration of 3600000 shows 01:05 / 1:00:00.
        mTxtTimeProgressAudio.setText(DateUtils.formatElapsedTime(position / 1000) + " / " + DateUtils.formatElapsedTime(player.getDuration() / 1000));
    }
    //endregion

    //region download
    public void onPressedDownload() {
        // Starting the download goes through the storage permission helper instead of calling
        // downloadAudio directly.
        PreachDetailStoragePermissions.requestStoragePermissions(this);
    }

    /**
     * Baixa o audio para o aparelho; ao terminar, o AudioDownloadListener o coloca na playlist.
     */
    void downloadAudio() {
        // For an audio id of 42 the file is preach_42.mp3 in the app's external music folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "preach_" + audio.getId() + ".mp3");
        mImbDownload.setVisibility(View.GONE);
        mCpvProgressDownload.setValue(0);
        mCpvProgressDownload.setVisibility(View.VISIBLE);
        // Keyed by the audio id string, the same key onDestroy unsubscribes; this activity
        // receives the progress, success and failure callbacks.
        Medescope.getInstance(this).subscribe(audio.getId().toString(), new AudioDownloadListener(this, file.getAbsolutePath(), audio, this));
    }

    @Override
    public void onProgress(String hash, int progress) {
        mCpvProgressDownload.setValue(progress);
    }

    @Override
    public void onDownloadSuccess(String hash, String filePath) {
        // Once the audio is on disk, the download controls are no longer offered.
        mLayoutDownload.setVisibility(View.GONE);
        // Playback goes on from the file, at the same position.
        if (player.isPlaying(audio))
            player.changeToDisk(audio);
    }

    @Override
    public void onDownloadFailed(String hash) {
        // Brings the download button back so the user can try again.
        mCpvProgressDownload.setVisibility(View.GONE);
        mImbDownload.setVisibility(View.VISIBLE);
    }

    void showStoragePermissionRationale(final PermissionRequest request) {
        // The dialog's buttons resume or abandon the pending permission request.
        new AlertDialog.Builder(this)
                .setMessage(R.string.preach_detail_storage_rationale)
                .setPositiveButton(R.string.label_ok, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> request.cancel())
                .show();
    }

    void onStoragePermissionDenied() {
        ToastUtils.show(this, R.string.preach_detail_storage_denied);
    }

    void onStoragePermissionNeverAskAgain() {
        ToastUtils.show(this, R.string.preach_detail_storage_never_ask);
    }
    //endregion

    //region video
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        // When restored, the player keeps its own video and position, so cueing again would start
        // over.
        if (!wasRestored) {
            youTubePlayer.cueVideo(YouTubeUtils.getVideoId(preach.getUrlVideo()));
            // Auto-play applies only to the first initialization, not after a restore.
            if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false))
                youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only the player is hidden; the share buttons stay.
        mLayoutYoutubePlayer.setVisibility(View.GONE);
    }

    /**
     * WhatsApp, Facebook or any app: the title and the video's address.
     */
    public void onPressedShare(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, preach.getTitle() + "\n" + preach.getUrlVideo());
        // The generic button opens the chooser; any other view targets one app and falls to
        // Facebook unless it is the WhatsApp button.
        if (view.getId() == R.id.words_detail_btn_share) {
            startActivity(Intent.createChooser(intent, getString(R.string.preach_detail_share)));
            return;
        }
        intent.setPackage(view.getId() == R.id.words_detail_btn_whatsapp_share ? "com.whatsapp" : "com.facebook.katana");
        try {
            // Throws ActivityNotFoundException when the targeted app is not installed.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, R.string.preach_detail_app_not_installed);
        }
    }
    //endregion

    //region reference text
    public void onPressedCopyReferenceText() {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(preach.getTitle(), preach.getText()));
        ToastUtils.show(this, R.string.preach_detail_text_copied);
    }

    public void onPressedShareReferenceText() {
        ShareUtils.share(this, preach.getTitle(), preach.getText(), getString(R.string.preach_detail_share));
    }

    public void onPressedCopyReferenceTextToNotes() {
        // The note travels on the bus; NoteSaved comes back when it is stored, triggering the
        // toast below.
        EventBus.getDefault().post(new NoteHolders().new NoteCreated(new Note(preach.getText())));
    }

    /**
     * The note was saved, on the server or to be sent at the next sync.
     */
    public void onEventMainThread(NoteHolders.NoteSaved event) {
        ToastUtils.show(this, R.string.preach_detail_text_to_notes);
    }

    public void onPressedIncreaseAndDecreaseReferenceText(View view) {
        // Converts the pixel size back to sp: 32 px at a scaled density of 2 is 16 sp, and the
        // increase button makes it 18 sp.
        float size = mTxtReferenceText.getTextSize() / getResources().getDisplayMetrics().scaledDensity
                + (view.getId() == R.id.words_detail_img_size_increase_reference_text ? 2 : -2);
        // Clamped: 32 sp plus 2 stays 32, and 12 sp minus 2 stays 12.
        mTxtReferenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(TEXT_SIZE_MIN_SP, Math.min(TEXT_SIZE_MAX_SP, size)));
    }
    //endregion
}
