/*
 * Background fetch of the selected network song. The summary at selectedMusic gives the key for
 * loadMusic, and the result is posted to the UI thread.
 */
package org.jalrolio.view;

import org.jaldator.chord.Settings;
import org.jaldator.chord.SongInfo;
import org.jaldator.music.MusicRepository;

final class NetMusicFetchRunnable implements Runnable {

	final MusicListActivity activity;
	private final boolean isManual;

	NetMusicFetchRunnable(MusicListActivity activity,boolean isManual) {
		this.activity = activity;
		this.isManual = isManual;
	}

	public final void run() {
		// selectedMusic is read when the thread runs. A null result makes finishWithMusic show an
		// error toast.
		Settings music = MusicRepository.getInstance()
				.loadMusic(
						((SongInfo) MusicListActivity.netMusicList
								.get(this.activity.selectedMusic)).getArtist());
		this.activity.runOnUiThread(new NetMusicApplyRunnable(this, music, isManual));
	}
}
