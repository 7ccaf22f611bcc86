package org.jalrolio.view;

import org.jaldator.playback2.LoadCallback;

final class GuitarCallbackListener implements LoadCallback {
	final GuitarActivity guitarActivity;
	
	GuitarCallbackListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public void onFinish() {
		// Load callbacks may come off the UI thread, so view work is posted to it.
		guitarActivity.runOnUiThread(new PlayZoneAnimRunnable(this));
	}
}
