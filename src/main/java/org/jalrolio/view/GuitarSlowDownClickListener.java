package org.jalrolio.view;

import android.view.View;

final class GuitarSlowDownClickListener implements View.OnClickListener {
	final GuitarActivity guitarActivity;
	
	GuitarSlowDownClickListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Slows playback down.
		guitarActivity.ballGame.slowDown();
	}
}
