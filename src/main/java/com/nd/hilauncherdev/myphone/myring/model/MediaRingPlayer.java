/*
 * Plays the ringtones of a RingCache one at a time through a RingMediaPlayer that is prepared
 * asynchronously, and reports ring changes, pauses, stops and errors to a listener. play() reads
 * the cache's current item. It creates a player when there is none, replaces a player whose item
 * differs, and either starts a prepared player or marks a preparing one to play once it is ready.
 * A player that is still preparing is not stopped on the calling thread: stopInBackground hands it
 * to StopPlaybackRunnable, which clears useMediaPlayer while it works and builds the next player
 * if playRequested is still set. Timed work goes through one Handler: advanceRunnable is posted
 * 200 ms after a play request, and progressRunnable 500 ms before a start.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.IOException;

@SuppressWarnings("all")
public class MediaRingPlayer implements RingPlayer {
	// false while the current player is being stopped in the background
	boolean useMediaPlayer = true;
	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * the player; every runnable below is posted and removed through it.
	 */
	Handler handler = new Handler();
	RingPlayerListener listener;
	RingCache cache = new RingCache();
	/**
	 * Records that playback is wanted while the player is being replaced; StopPlaybackRunnable
	 * reads it to decide whether to create the next player, and stop() and pause() clear it.
	 */
	boolean playRequested;
	/**
	 * Null before the first play(), after stopPlayer(), and after a background stop that was not
	 * followed by a new request.
	 */
	RingMediaPlayer player;

	Runnable progressRunnable = new ProgressUpdateRunnable(this);

	public RingCache getCache() {
		return cache;
	}

	/**
	 * An index out of range is ignored by the cache, but play() still runs and carries on with the
	 * current item.
	 */
	public void setIndex(int index) {
		cache.setIndex(index);
		play();
	}

	/**
	 * A null cache is ignored, so cache is never null through this setter; a running player keeps
	 * its item until the next play().
	 */
	public void setCache(RingCache cache) {
		if (cache == null)
			return;
		this.cache = cache;
	}

	/**
	 * Returns a player that has already started asynchronous preparation for item, or null. An
	 * empty path reports an error and the current ring, then calls stop(), which also releases any
	 * existing player and calls onStop. A data-source failure returns null without notifying the
	 * listener.
	 */
	RingMediaPlayer createPlayer(RingItem item) {
		RingMediaPlayer player = new RingMediaPlayer(this);
		String path = item.getPath();
		if (path.length() == 0) {
			if (listener != null) {
				listener.onError();
				listener.onRingChanged(cache.getCurrent());
			}
			stop();
			return null;
		} else {
			try {
				player.setDataSource(path);
				player.item = item;
				player.setOnCompletionListener(new PlayerCompletionListener(this));
				player.setOnPreparedListener(new PlayerPreparedListener(this, player));
				player.setOnErrorListener(new PlayerErrorListener(this));
				// Marked before prepareAsync so that isPlaying, getDuration, play and pause treat
				// the player as not ready.
				player.preparing = true;
				player.prepareAsync();
				if (listener != null) {
					listener.onRingChanged(cache.getCurrent());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return player;
	}

	public void setListener(RingPlayerListener listener) {
		this.listener = listener;
	}

	public void play() {
		// Playback is skipped entirely when the listener's onPrepared returns false.
		if (!listener.onPrepared())
			return;
		if (useMediaPlayer) {
			if (cache == null || cache.isEmpty()) {
				return;
			}
			if (player == null) {
				player = createPlayer(cache.getCurrent());
			}
			if (player != null) {
				// Compares references, not equals(), so a different RingItem object with the same
				// ringId still counts as a change of ring.
				if (player.item != cache.getCurrent()) {
					// A preparing player is not stopped here. The request is recorded and
					// StopPlaybackRunnable releases the player off this thread, then creates the
					// player for the current item.
					if (player.preparing) {
						playRequested = true;
						handler.removeCallbacks(advanceRunnable);
						retries = 0;
						handler.postDelayed(advanceRunnable, 200);
						stopInBackground();
						return;
					}
					stopPlayer();
					player = createPlayer(cache.getCurrent());
				}

				if (player != null) {
					// A player that is still preparing is flagged to start when ready; a player
					// that is already playing falls through unchanged.
					if (player.preparing) {
						handler.removeCallbacks(advanceRunnable);
						retries = 0;
						handler.postDelayed(advanceRunnable, 200);
						player.playWhenPrepared = true;
					} else if (!player.isPlaying()) {
						handler.removeCallbacks(advanceRunnable);
						handler.removeCallbacks(progressRunnable);
						handler.postDelayed(progressRunnable, 500);

						player.start();
					}
				}
			}
		} else {
			// A background stop is running (useMediaPlayer is false), so no player is touched
			// here; StopPlaybackRunnable sees playRequested and builds the player.
			playRequested = true;

			handler.removeCallbacks(advanceRunnable);
			retries = 0;
			handler.postDelayed(advanceRunnable, 200);
		}
	}

	private void stopInBackground() {
		// Progress updates stop now; the player field itself is cleared by StopPlaybackRunnable on
		// the other thread.
		handler.removeCallbacks(progressRunnable);
		ThreadUtils.runInBackground(new StopPlaybackRunnable(MediaRingPlayer.this));
	}

	public boolean isPlaying() {
		// A missing or preparing player reports false without being queried, just as getDuration
		// reports 0.
		return player == null || player.preparing ? false : player.isPlaying();
	}

	public int getDuration() {
		return player == null || player.preparing ? 0 : player.getDuration();
	}

	public void stop() {
		// Cleared first so that a background stop in progress does not create a new player
		// afterwards.
		playRequested = false;
		stopPlayer();
		if (listener != null)
			listener.onStop();
	}

	/**
	 * 停止播放, 不再回调
	 */
	public void release() {
		stop();
		listener = null;
	}

	public void pause() {
		if (player == null)
			return;
		// Nothing can be paused during preparation, so the request is dropped and the player is
		// stopped in the background, unless a background stop is already running. A prepared
		// player that is not playing gets no onPause.
		if (player.preparing) {
			playRequested = false;
			handler.removeCallbacks(advanceRunnable);
			if (useMediaPlayer)
				stopInBackground();
			if (listener != null)
				listener.onPause();
		} else {
			if (player.isPlaying()) {
				handler.removeCallbacks(advanceRunnable);
				handler.removeCallbacks(progressRunnable);
				player.pause();
				if (listener != null)
					listener.onPause();
			}
		}

	}

	public void next() {
		// Wraps from the last item to the first; on an empty cache the cursor stays put and play()
		// returns without playing.
		cache.next();
		play();
	}

	Runnable advanceRunnable = new PendingPlayRunnable(this);
	int retries = 0;
	long savedPosition = 0;
	long savedDuration = 0;

	private void stopPlayer() {

		// Both callbacks are removed even when there is no player, so no stale timer fires after a
		// stop.
		handler.removeCallbacks(advanceRunnable);
		handler.removeCallbacks(progressRunnable);
		if (player == null) {
			return;
		}
		try {
			// stop() throws IllegalStateException for a player that is not in a stoppable state;
			// it is swallowed so that release and clearing the field in finally always run.
			player.stop();
		} catch (IllegalStateException e) {
		} finally {
			player.release();
			player = null;
		}
	}

}
