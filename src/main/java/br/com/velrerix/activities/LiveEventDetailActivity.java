/*
 * Plays a single video from a URL passed in the intent in a full-screen embedded YouTube player.
 * onCreate sets the layout and starts player initialization, and the success callback extracts a
 * video id from the URL, then cues and plays it, or shows an error and closes the screen when no
 * id is found. The player reference is kept only to release it in onDestroy.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.ToastUtils;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class LiveEventDetailActivity extends YouTubeFailureRecoveryActivity
{
    private YouTubePlayer player;

    /**
     * The URL is carried as the PARAM_URL_VIDEO extra and read back in initPlayer.
     */
    public static void start(@NonNull final Context context, final String videoUrl)
    {
        final Intent intent = new Intent(context, LiveEventDetailActivity.class);
        intent.putExtra("PARAM_URL_VIDEO", videoUrl);

        context.startActivity(intent);
    }

    private String videoUrl;

    private void initPlayer()
    {
        // The URL is stored before initialize starts, because onInitializationSuccess reads
        // videoUrl later.
        videoUrl = getIntent().getStringExtra("PARAM_URL_VIDEO");

        // Exibe e configura o player de video
        getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    private String extractVideoId(String url)
    {
        String result = null;

        if (StringUtils.endsWith(url, "/live"))
        {
            // Invalidando id
        }
        else if (StringUtils.contains(url, "youtu.be/"))
        {
            result = StringUtils.substringAfter(url, "youtu.be/");
        }
        else
        {
            final Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
            final Matcher matcher = pattern.matcher(StringUtils.defaultString(url));

            if (matcher.find()) result = matcher.group();
        }

        return result;
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider()
    {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        setContentView(R.layout.activity_live_event_detail);

        AnalyticsHelper.sendScreenView(this, "Detalhe do Evento Ao Vivo");

        initPlayer();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored)
    {
        // A restored player keeps its earlier state, so the video is cued and played only after a
        // fresh initialization.
        if (!wasRestored)
        {
            player = youTubePlayer;
            player.setFullscreen(true);

            final String videoId = extractVideoId(videoUrl);

            // A null or blank id means the URL could not be played; the user sees a toast and the
            // screen closes.
            if (StringUtils.isNotBlank(videoId))
            {
                player.cueVideo(videoId);
                player.play();
            }
            else
            {
                ToastUtils.show(this, R.string.live_events_error_video_unavailable);
                finish();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Player is null when initialization never succeeded or the player was restored; a release
        // that throws IllegalStateException is ignored so super.onDestroy still runs.
        if (player != null)
        {
            try
            {
                player.release();
            }
            catch (IllegalStateException e)
            {
                // Ignora falha ao liberar o player
            }
        }

        super.onDestroy();
    }
}
