// Stand-in for the YouTube Android Player API's YouTubePlayerView (not the real library): an empty
// view whose initialize reports success at once with a StandInYouTubePlayer (see getPlayer).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private StandInYouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = new StandInYouTubePlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** Test hook: the player handed out by the last initialize, or null. */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
