/*
 * start() puts the URL into the intent, and onCreate logs a screen view and asks the player view
 * to initialize. The initialization callbacks then either cue and play the video or show a toast
 * and close the screen. The player kept on success is released in onDestroy.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.ToastUtils;
import br.com.velrerix.utils.YouTubeUtils;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.apache.commons.lang.StringUtils;

/**
 * Plays the YouTube video of a banner full screen, taking its URL from the PARAM_URL_VIDEO extra.
 */
public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Set only on a fresh successful initialization with a URL. It stays null on failure, on a
     * restored player or on a blank URL, which is why onDestroy checks it.
     */
    private YouTubePlayer player;

    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra("PARAM_URL_VIDEO", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        AnalyticsHelper.sendScreenView(this, "Video");

        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player is left as it is, so the video is not cued again and the player field
        // stays null.
        if (!wasRestored) {
            String url = getIntent().getStringExtra("PARAM_URL_VIDEO");
            // Blank covers null, empty and whitespace-only text; with nothing to play, the screen
            // closes.
            if (StringUtils.isBlank(url)) {
                ToastUtils.show(this, R.string.live_events_error_video_unavailable);
                finish();
                return;
            }
            player = youTubePlayer;
            player.setFullscreen(true);
            // cueVideo takes a video id, not a URL, so the id is pulled out of the URL first;
            // play() then starts it.
            player.cueVideo(YouTubeUtils.getVideoId(url));
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Every failure, recoverable or not, closes the screen with this same message.
        ToastUtils.show(this, R.string.live_events_error_video_unavailable);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
