/*
 * UI-thread step that passes the fetched song, possibly null, and the play mode to
 * finishWithMusic.
 */
package org.jalrolio.view;

import org.jaldator.chord.Settings;

final class NetMusicApplyRunnable implements Runnable {

	final NetMusicFetchRunnable parent;
	private final Settings music;
	private final boolean manual;

	NetMusicApplyRunnable(NetMusicFetchRunnable parent, Settings music,boolean manual) {
		this.parent = parent;
		this.music = music;
		this.manual = manual;
	}

	public final void run() {
		parent.activity.finishWithMusic(music, manual);
	}
}
