// Part of the stand-in for the YouTube Android Player API (not the real library): a player that
// plays nothing and records what it is asked to do, for tests to read.
package com.google.android.youtube.player;

public class StandInYouTubePlayer implements YouTubePlayer {

    private String videoId;
    private boolean playing;
    private boolean fullscreen;

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
    }

    @Override
    public void play() {
        playing = videoId != null;
    }

    @Override
    public void release() {
        playing = false;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
