/*
 * Click handler that, for any click on its view, calls speedUp on the activity's ballGame.
 */
package org.jalrolio.view;

import android.view.View;

final class GuitarStopClickListener implements View.OnClickListener {
	final GuitarActivity guitarActivity;
	
	GuitarStopClickListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Speeds playback up.
		guitarActivity.ballGame.speedUp();
	}
}
