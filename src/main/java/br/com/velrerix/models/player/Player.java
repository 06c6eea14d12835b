/*
 * Contract for an audio player that loads Audio tracks from a file or a stream, controls playback
 * and reports changes to registered callbacks.
 */
package br.com.velrerix.models.player;

public interface Player {

	void change(final Audio audio);

	void changeToDisk(final Audio audio);

	int getDuration();

	int getProgress();

	boolean isPlaying();

	boolean isPlaying(final Audio audio);

	boolean pause();

	void play();

	void prepare(final Audio audio);

	void registerCallback(Callback callback);

	void releasePlayer();

	void seekTo(int msec);

	boolean stop();

	void unregisterCallback(Callback callback);

	/**
	 * Events sent to listeners; onPrepareStatusChange carries whether loading succeeded.
	 */
	interface Callback {

		void onPaused();

		void onPrepareStatusChange(final boolean success);

		void onStarted(final Audio audio);

		void onStopped();
	}
}
