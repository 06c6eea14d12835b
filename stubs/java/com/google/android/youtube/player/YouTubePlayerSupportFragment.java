// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not the real
// library): a fragment with an empty view whose initialize reports success at once with a
// StandInYouTubePlayer (see getPlayer).
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private StandInYouTubePlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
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
