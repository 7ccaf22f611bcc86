package org.jalrolio.view;

import android.view.View;

final class GuitarSpeedUpClickListener implements View.OnClickListener {
	final GuitarActivity guitarActivity;
	
	GuitarSpeedUpClickListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Speeds playback up.
		guitarActivity.ballGame.speedUp();
	}
}
