/*
 * Wraps one Android MediaPlayer as a player shared through getInstance. prepare, change and
 * changeToDisk each reset it, pick the local file or the stream, and prepare asynchronously. The
 * prepared listener records the track in mAudio, notifies callbacks and, except in prepare, starts
 * playback. releasePlayer frees the media player and clears the shared instance, so the next
 * getInstance builds a new one.
 */
package br.com.velrerix.models.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import br.com.velrerix.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements Player {

	private static MusicPlayer sInstance;

	private final static String TAG = LogUtils.getTag(MusicPlayer.class);

	private List<Callback> mCallbacks;

	private Audio mAudio;

	private boolean mIsPaused;

	/**
	 * Set when the current source is a local file, so a failed open can retry once over the
	 * stream; on the retry isInDisk is false and this flag is cleared, which ends the recursion.
	 */
	private boolean retryPrepare = false;

	private MediaPlayer mPlayer;

	public static MusicPlayer getInstance() {
		if (sInstance == null) {
			synchronized (MusicPlayer.class) {
				if (sInstance == null) {
					sInstance = new MusicPlayer();
				}
			}
		}

		return sInstance;
	}

	public MusicPlayer() {
		mPlayer = new MediaPlayer();
		mCallbacks = new ArrayList<>();
	}

	private void notifyPlayerPaused() {
		for (Callback callback : mCallbacks) {
			callback.onPaused();
		}
	}

	private void notifyPlayerPrepared(final boolean success) {
		for (Callback callback : mCallbacks) {
			callback.onPrepareStatusChange(success);
		}
	}

	private void notifyPlayerStarted() {
		for (Callback callback : mCallbacks) {
			callback.onStarted(mAudio);
		}
	}

	private void notifyPlayerStopped() {
		for (Callback callback : mCallbacks) {
			callback.onStopped();
		}
	}

	/**
	 * Unlike prepare, this resets even while a track is playing or paused, so it switches tracks;
	 * playback starts from the prepared listener, not here.
	 */
	@Override
	public void change(final Audio audio) {
		try {
			mPlayer.reset();
			if (!audio.isInDisk()) {
				this.retryPrepare = false;
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setDataSource(audio.getUrlStreaming());
			} else {
				this.retryPrepare = true;
				mPlayer.setDataSource(audio.getUrlDisk());
			}

			mPlayer.setOnPreparedListener((MediaPlayer player) -> {
				mAudio = audio;
				notifyPlayerPrepared(true);
				play();
			});

			// Returning true marks the error as handled, so MediaPlayer does not also call its
			// completion listener.
			mPlayer.setOnErrorListener((MediaPlayer player, int what, int extra) -> {
				notifyPlayerPrepared(false);
				return true;
			});

			mPlayer.prepareAsync();
		} catch (IOException e) {
			LogUtils.errorMessage(TAG, "Ocorreu um erro enquanto preparava o player.");
			if (this.retryPrepare) {
				audio.setUrlDisk(null);
				// Fallback goes through change again, which streams and starts playback.
				this.change(audio);
			} else {
				notifyPlayerPrepared(false);
			}
		}
	}

	@Override
	public void changeToDisk(final Audio audio) {
		// Reads the position before reset clears it, so the new source resumes where the old one
		// was.
		changeToDisk(audio, mPlayer.getCurrentPosition());
	}

	/**
	 * A disk source that fails to open falls back once to streaming, from the same position.
	 */
	private void changeToDisk(final Audio audio, final int currentPosition) {
		try {
			mPlayer.reset();
			if (!audio.isInDisk()) {
				this.retryPrepare = false;
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setDataSource(audio.getUrlStreaming());
			} else {
				this.retryPrepare = true;
				mPlayer.setDataSource(audio.getUrlDisk());
			}

			mPlayer.setOnPreparedListener((MediaPlayer player) -> {
				mAudio = audio;
				notifyPlayerPrepared(true);
				// The seek waits for preparation, since a seek needs a prepared player; play then
				// starts from that point.
				mPlayer.seekTo(currentPosition);
				play();
			});

			mPlayer.prepareAsync();
		} catch (IOException e) {
			LogUtils.errorMessage(TAG, "Ocorreu um erro enquanto preparava o player.");
			if (this.retryPrepare) {
				audio.setUrlDisk(null);
				this.changeToDisk(audio, currentPosition);
			} else {
				notifyPlayerPrepared(false);
			}
		}
	}

	@Override
	public int getDuration() {
		if (mPlayer != null) {
			return mPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public int getProgress() {
		if (mPlayer != null) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	@Override
	public boolean isPlaying(final Audio audio) {
		// Matches by id through Audio.equals and also needs the player to be playing, so a paused
		// track gives false.
		return this.isPlaying() && this.mAudio != null && this.mAudio.equals(audio);
	}

	@Override
	public boolean pause() {
		if (this.isPlaying()) {
			mPlayer.pause();
			mIsPaused = true;
			notifyPlayerPaused();
		}
		return false;
	}

	@Override
	public void play() {
		if (!this.isPlaying()) {
			mPlayer.start();
			mIsPaused = false;
			notifyPlayerStarted();
		}
	}

	@Override
	public void prepare(final Audio audio) {
		try {
			// A paused or playing player is left untouched; the call then reports success only if
			// it already holds the same track, so prepare never interrupts playback.
			if (!mIsPaused && !this.isPlaying()) {
				mPlayer.reset();
				if (!audio.isInDisk()) {
					this.retryPrepare = false;
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.setDataSource(audio.getUrlStreaming());
				} else {
					this.retryPrepare = true;
					mPlayer.setDataSource(audio.getUrlDisk());
				}

				mPlayer.setOnPreparedListener((MediaPlayer player) -> {
					mAudio = audio;
					notifyPlayerPrepared(true);
				});

				mPlayer.prepareAsync();
			} else if (this.mAudio != null && this.mAudio.equals(audio)) {
				notifyPlayerPrepared(true);
			} else {
				notifyPlayerPrepared(false);
			}
		} catch (IOException e) {
			LogUtils.errorMessage(TAG, "Ocorreu um erro enquanto preparava o player.");
			if (this.retryPrepare) {
				audio.setUrlDisk(null);
				this.prepare(audio);
			} else {
				notifyPlayerPrepared(false);
			}
		}
	}

	@Override
	public void registerCallback(Callback callback) {
		// Callbacks are notified in registration order; registering the same one twice makes it
		// hear each event twice.
		mCallbacks.add(callback);
	}

	@Override
	public void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.reset();
			// Afterwards this instance has no media player: the null checks make getDuration,
			// getProgress, isPlaying and seekTo return defaults, and getInstance must be called
			// again before loading another track.
			mPlayer.release();
			mPlayer = null;
		}
		sInstance = null;
	}

	@Override
	public void seekTo(int msec) {
		if (mPlayer != null) {
			mPlayer.seekTo(msec);
		}
	}

	@Override
	public boolean stop() {
		// mIsPaused is not reset by stop, so after a pause and stop this branch can run again on a
		// released player.
		if (this.isPlaying() || mIsPaused) {
			mPlayer.stop();
			notifyPlayerStopped();
			releasePlayer();
		}
		return false;
	}

	@Override
	public void unregisterCallback(Callback callback) {
		mCallbacks.remove(callback);
	}
}
