package org.jalrolio.view;

import org.jaldator.playback2.LoadCallback;

final class GuitarCallbackListener implements LoadCallback {
	final GuitarActivity guitarActivity;
	
	GuitarCallbackListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public void onFinish() {
		// Called on the playback thread, so view work is posted to the UI thread.
		guitarActivity.runOnUiThread(new PlayZoneAnimRunnable(this));
	}
}
