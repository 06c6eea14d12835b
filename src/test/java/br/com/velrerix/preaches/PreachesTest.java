/*
 * Drives the preaches screens under Robolectric. Each test opens WordsActivity and waits for its
 * list to fill. It then clicks rows, buttons and menu items, and builds each next activity from
 * the intent the previous one started. It checks titles, player progress, downloaded files, the
 * clipboard and toasts. Any state a test needs (sign-in, permissions, media length, cached audios)
 * is set before its first screen opens, and the shared MusicPlayer is released after every test.
 */
package br.com.velrerix.preaches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.AudiosDownloadedActivity;
import br.com.velrerix.activities.PreachDetailActivity;
import br.com.velrerix.activities.WordsActivity;
import br.com.velrerix.cache.AudioCache;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.player.MusicPlayer;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The preaches list from the home tile, the detail with its video, audio and text, and the
 * playlist of downloaded audios.
 */
public class PreachesTest extends AppTest {

    /**
     * Returns only once the preaching adapter has at least one row, so callers can read rows
     * without racing the first page load.
     */
    private static WordsActivity openWords() throws Exception {
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordsActivity.class)).setup().get();
        waitUntil(() -> list(words, R.id.words_rcv_preaching).getAdapter().getItemCount() > 0);
        return words;
    }

    /**
     * Resolves the list by id and hands it to the AppTest list helper so its rows are laid out;
     * tests also call this only for that side effect, for example after a scroll.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        return list(activity.findViewById(id), 800);
    }

    /**
     * MusicPlayer comes from getInstance, a shared instance, so a player left open by one test
     * would carry into the next.
     */
    @After
    public void releasePlayer() {
        MusicPlayer.getInstance().releasePlayer();
    }

    @Test
    public void preachesComeInPagesOf15AndARowOpensItsDetail() throws Exception {
        WordsActivity words = openWords();
        RecyclerView list = list(words, R.id.words_rcv_preaching);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Pregação 1: Fé", text(list.getChildAt(0), R.id.item_word_txt_title));

        // Position 14 is the last row of the first page of 15; reaching it should load the next
        // page, which for this data adds one row, giving the 16 waited for below.
        list.scrollToPosition(14);
        // Re-laid out so the scroll takes effect and the end of the list is reached.
        list(words, R.id.words_rcv_preaching);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);

        // After the scroll, child 0 is whichever row is first on screen, so only the started
        // activity is checked, not which preach it shows.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(words).getNextStartedActivity();
        assertEquals(PreachDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void detailShowsTheVideoPlaysAndDownloadsTheAudioAndCopiesTheText() throws Exception {
        signIn("ana@example.com", "senha123");
        // Every media source reports 60_000 ms and no preparation delay, so the audio prepares at
        // once and has a length for the seek bar.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WordsActivity words = openWords();
        // Child 1 is the second preach, whose title and video id are asserted next.
        list(words, R.id.words_rcv_preaching).getChildAt(1).performClick();
        PreachDetailActivity detail = Robolectric.buildActivity(PreachDetailActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();

        assertEquals("Pregação 2: Esperança", text(detail.getWindow().getDecorView(), R.id.words_detail_txt_title));
        YouTubePlayerSupportFragment video = (YouTubePlayerSupportFragment) detail.getSupportFragmentManager().findFragmentById(R.id.words_detail_frg_youtube_player);
        assertEquals("prega000002", video.getPlayer().getVideoId());

        // the stream resolved through the stand-in server is prepared, then played
        View play = detail.findViewById(R.id.words_detail_btn_play);
        // The play button is shown only once the audio is ready, so the click waits for it.
        waitUntil(() -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        // idleFor advances Robolectric's clock on the main looper, which moves the shadow media
        // player forward without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((SeekBar) detail.findViewById(R.id.words_audio_skb_progress_audio)).getProgress() >= 1_000);

        detail.findViewById(R.id.words_audio_imb_download).performClick();
        waitUntil(() -> detail.getString(R.string.audios_downloaded_downloading_successfully).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> AudioCache.getCachedAudios().size() == 1);
        // A non-empty file shows bytes were written, not just that a cache entry was added.
        assertTrue(new File(AudioCache.getCachedAudios().get(0).getUrlDisk()).length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.words_audio_layout_download).getVisibility());

        detail.findViewById(R.id.words_detail_img_copy_reference_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Referência: Salmos 22", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Drains the first copy's queued work so the next wait reads the toast of the notes click,
        // not an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.words_detail_img_copy_reference_text_to_notes).performClick();
        waitUntil(() -> detail.getString(R.string.preach_detail_text_to_notes).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playlistDropsAudiosWhoseFileIsGoneAndDeletesOneWithItsFile() throws Exception {
        // gone gets a unique temp path and is then deleted, so its cache entry points at a file
        // that does not exist.
        File kept = File.createTempFile("preach", ".mp3");
        File gone = File.createTempFile("preach", ".mp3");
        gone.delete();
        AudioCache.addToCache(downloaded(1, "Pregação 1: Fé", kept));
        AudioCache.addToCache(downloaded(2, "Pregação 2: Esperança", gone));

        WordsActivity words = openWords();
        shadowOf(words).clickMenuItem(R.id.menu_preaching_playlist);
        AudiosDownloadedActivity playlist = Robolectric.buildActivity(AudiosDownloadedActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();
        waitUntil(() -> list(playlist, R.id.audios_downloaded_rcv_audios).getChildCount() == 1);
        assertEquals("Pregação 1: Fé", text(list(playlist, R.id.audios_downloaded_rcv_audios).getChildAt(0), R.id.item_audio_download_txt_title));
        // The entry whose file is gone has left the cache too, not only the list.
        assertEquals(1, AudioCache.getCachedAudios().size());

        // A long click asks for confirmation; the positive button deletes both the row and its
        // file.
        list(playlist, R.id.audios_downloaded_rcv_audios).getChildAt(0).performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> list(playlist, R.id.audios_downloaded_rcv_audios).getAdapter().getItemCount() == 0);
        assertFalse(kept.exists());
        assertTrue(AudioCache.getCachedAudios().isEmpty());
    }

    private static Audio downloaded(int id, String title, File file) {
        // Builds an Audio as a finished download would look: id 2 gives the URL ending pregacao-2,
        // and the file path becomes its disk path.
        Audio audio = new Audio(id, "https://soundcloud.com/comunidade/pregacao-" + id, null);
        audio.setTitle(title);
        audio.setUrlDisk(file.getAbsolutePath());
        return audio;
    }
}
