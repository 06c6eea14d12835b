/*
 * Takes a title and a stream address from the intent, uses the title for the toolbar, and plays
 * the address in a VideoView with standard media controls. A blank address or any playback error
 * shows a toast and closes the screen through onVideoError, while a finished preparation hides the
 * progress view and starts playback.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import org.apache.commons.lang.StringUtils;

/**
 * Plays a live stream URL with the platform's VideoView, titled with the channel's name.
 */
public class VideoPlayerActivity extends BaseActivity
{
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_URL_VIDEO = "ARG_URL_VIDEO";

    @BindView(R.id.video_player_video_view) protected VideoView mVideoView;
    @BindView(R.id.video_player_progress) protected View mProgress;

    public static void start(@NonNull final Context context, final String title, final String videoUrl)
    {
        final Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL_VIDEO, videoUrl);

        context.startActivity(intent);
    }

    /**
     * Returning true tells the VideoView the error was handled, so it does not report a completion
     * as well.
     */
    private boolean onVideoError()
    {
        ToastUtils.show(this, R.string.live_events_error_video_unavailable);
        finish();

        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_video_player;
    }

    @Override
    protected String getToolbarTitle()
    {
        return getIntent().getStringExtra(ARG_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Transmissao Ao Vivo");
        enableHomeButton();

        final String videoUrl = getIntent().getStringExtra(ARG_URL_VIDEO);

        // A blank or missing address ends here, before any listener or URI is set on the view.
        if (StringUtils.isBlank(videoUrl))
        {
            onVideoError();
            return;
        }

        mVideoView.setMediaController(new MediaController(this));
        // The progress stays until the stream has buffered enough to start.
        mVideoView.setOnPreparedListener(player -> {
            mProgress.setVisibility(View.GONE);
            mVideoView.start();
        });
        mVideoView.setOnErrorListener((player, what, extra) -> onVideoError());
        // Setting the URI starts the asynchronous preparation that ends in the prepared or error
        // listener.
        mVideoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onDestroy()
    {
        if (mVideoView != null)
        {
            // Releases the stream's player when the screen closes.
            mVideoView.stopPlayback();
        }

        super.onDestroy();
    }
}
