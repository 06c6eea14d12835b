/*
 * Opens the live list, waits for two channels and one event, and checks what a tap on each row
 * does. A live channel opens the video player on its stream, and a channel that is off the air
 * only shows a toast. A live YouTube event opens its detail screen with the player running full
 * screen. Last, the share icon on the first row is checked for the text it sends.
 */
package br.com.velrerix.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.LiveEventDetailActivity;
import br.com.velrerix.activities.LiveEventsListActivity;
import br.com.velrerix.activities.VideoPlayerActivity;

import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LiveEventsTest extends AppTest {

    /**
     * Package-visible so the other event tests can import it statically. 4000 is large enough for
     * every row of these short lists to be laid out as a child.
     */
    static RecyclerView laidOut(View root, int id) {
        return list(root.findViewById(id), 4000);
    }

    @Test
    public void channelsThenEventsAndEachLiveRowPlays() throws Exception {
        LiveEventsListActivity activity = Robolectric.buildActivity(LiveEventsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveEventsListActivity.class)).setup().get();
        View root = activity.findViewById(R.id.events_list_view_root);
        // Each poll lays the list out again until three rows exist.
        waitUntil(() -> laidOut(root, R.id.events_list_rcv_events).getChildCount() == 3);
        // Laid out once more outside the lambda to get a reference for the row checks.
        RecyclerView list = laidOut(root, R.id.events_list_rcv_events);
        assertEquals("TV Comunidade", text(list.getChildAt(0), R.id.item_event_txt_event_title));
        assertEquals("Rádio Comunidade", text(list.getChildAt(1), R.id.item_event_txt_event_title));
        assertEquals("Culto de Celebração", text(list.getChildAt(2), R.id.item_event_txt_event_title));

        // a live channel plays its stream
        list.getChildAt(0).performClick();
        Intent stream = shadowOf(activity).getNextStartedActivity();
        // Built from the Intent the list started, so the player gets what the list put into it.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, stream).setup().get();
        assertEquals("TV Comunidade", player.getTitle().toString());
        // Only the end of the URI is compared, so the check does not depend on the server's host
        // and port.
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.video_player_video_view)).getVideoURIString().endsWith("/media/live/tv.mp4"));

        // a channel that is not live says so
        list.getChildAt(1).performClick();
        // For a channel that is off the air, only the toast text is checked.
        assertEquals("Vídeo indisponível.", ShadowToast.getTextOfLatestToast());

        // a live YouTube event plays its video full screen
        list.getChildAt(2).performClick();
        LiveEventDetailActivity detail = Robolectric.buildActivity(LiveEventDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        StandInYouTubePlayer youTube = ((YouTubePlayerView) detail.findViewById(R.id.youtube_view)).getPlayer();
        assertEquals("aovivo001", youTube.getVideoId());
        // Both must hold: the detail screen starts playback and goes full screen on its own.
        assertTrue(youTube.isPlaying() && youTube.isFullscreen());

        // share sends the channel's page
        list.getChildAt(0).findViewById(R.id.item_live_event_img_event_right_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries a youtu.be link built on the same video id the live event
        // played, not the channel's stream URL.
        assertEquals("Assista ao vivo: https://youtu.be/aovivo001", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
