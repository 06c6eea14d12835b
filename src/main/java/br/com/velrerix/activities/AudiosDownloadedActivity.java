/*
 * Loads the downloaded audios by posting a request on the event bus and receives the answers in
 * main-thread event methods. The shared MusicPlayer reports start, pause and stop through
 * Player.Callback. Those callbacks keep currentAudio and the adapter's playing marker in step. A
 * tap picks pause, resume or switch by comparing the tapped audio with the player and with
 * currentAudio. A long press confirms and posts a deletion request, whose answer replaces the
 * list. onDestroy detaches from the bus and the player and stops playback.
 */
package br.com.velrerix.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.AudiosDownloadedRecyclerAdapter;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.events.auth.MediaHolders;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.player.MusicPlayer;
import br.com.velrerix.models.player.Player;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

/**
 * Playlist dos audios baixados: toca, pausa e remove (com o arquivo). O PreachAudioHandler tira da
 * lista os audios cujo arquivo sumiu.
 */
public class AudiosDownloadedActivity extends BaseActivity implements Player.Callback {

    @BindView(R.id.audios_downloaded_rcv_audios)
    protected PowerfulRecyclerView mRcvAudios;

    private AudiosDownloadedRecyclerAdapter adapter;
    private Player player;
    /**
     * The audio last started here, playing or paused; null when none.
     */
    private Audio currentAudio;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AudiosDownloadedActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_audios_downloaded;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.audios_downloaded_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        // The two lambdas route a row tap and a row long press to the handlers below.
        adapter = new AudiosDownloadedRecyclerAdapter(audio -> onPlayPressed(audio), audio -> onAudioLongPressed(audio));
        mRcvAudios.setAdapter(adapter);
        mRcvAudios.setLayoutManager(new LinearLayoutManager(this));
        mRcvAudios.getRecyclerView().addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        // Set before loading ends, so the text is in place when hideLoading first inflates the
        // empty view.
        mRcvAudios.setOnEmptyInflate(view -> ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.audios_downloaded_empty_text));

        // The player is a shared singleton; the registered callback is what lets onStarted,
        // onPaused and onStopped update this list.
        player = MusicPlayer.getInstance();
        player.registerCallback(this);

        // Registers before posting the request, so the reply carrying the list can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Loading is shown until the list event arrives and calls hideLoading.
        mRcvAudios.showLoading();
        EventBus.getDefault().post(new MediaHolders().new DownloadedAudiosRequest());
    }

    @Override
    protected void onDestroy() {
        // Guarded, because unregistering an object that is not registered is an error on this bus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        player.unregisterCallback(this);
        // Stops playback so it does not outlive the screen.
        player.stop();

        super.onDestroy();
    }

    private void onPlayPressed(Audio audio) {
        // Example: while A plays, tapping A pauses it. currentAudio stays A, so a second tap on A
        // resumes it. Tapping B instead calls change(B).
        if (player.isPlaying(audio)) {
            player.pause();
        } else if (audio.equals(currentAudio)) {
            player.play();
        } else {
            player.change(audio);
        }
    }

    private void onAudioLongPressed(final Audio audio) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.audios_downloaded_delete_message)
                .setPositiveButton(R.string.label_yes, (dialog, which) -> EventBus.getDefault().post(new MediaHolders().new DownloadedAudioDeletion(audio)))
                .setNegativeButton(R.string.label_no, null)
                .show();
    }

    public void onEventMainThread(MediaHolders.AudioListWrapper event) {
        adapter.setAudios(event.audios);
        // Called after the items are set, so an empty result shows the empty view instead of the
        // list.
        mRcvAudios.hideLoading();
    }

    /**
     * The list after a removal.
     */
    public void onEventMainThread(MediaHolders.DownloadedAudiosAfterDeletion event) {
        // Loading already ended with the first list, so only the adapter is updated here.
        adapter.setAudios(event.audios);
        ToastUtils.show(this, R.string.audios_downloaded_removed);
    }

    @Override
    public void onPrepareStatusChange(boolean success) {
        // A failed prepare only shows a message; the adapter's playing marker is left as it was.
        if (!success)
            ToastUtils.show(this, R.string.audios_downloaded_play_error);
    }

    @Override
    public void onStarted(Audio audio) {
        // Remembered so a later tap on this audio resumes it instead of restarting it.
        currentAudio = audio;
        adapter.setPlayingAudio(audio);
    }

    @Override
    public void onPaused() {
        // currentAudio is kept, which is what lets onPlayPressed resume.
        adapter.setPlayingAudio(null);
    }

    @Override
    public void onStopped() {
        // Cleared on stop, so the next tap on the same audio goes through change.
        currentAudio = null;
        adapter.setPlayingAudio(null);
    }
}
