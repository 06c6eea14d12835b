/*
 * Sets the two fields after the base class binds its own views; unbind clears them before the base
 * does, and throws if called twice.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.VideoView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

/**
 * Binds the video view and its progress of VideoPlayerActivity.
 */
public class VideoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private VideoPlayerActivity target;

    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, final View source)
    {
        super(target, source);

        this.target = target;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_player_video_view, "field 'mVideoView'", VideoView.class);
        // The progress is bound as a plain View, so only the id's presence is checked, not its
        // type.
        target.mProgress = Utils.findRequiredView(source, R.id.video_player_progress, "field 'mProgress'");
    }

    @Override
    public void unbind()
    {
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mProgress = null;

        super.unbind();
    }
}
