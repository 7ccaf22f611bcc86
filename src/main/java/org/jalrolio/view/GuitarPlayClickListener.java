/*
 * Click handler that, for any click on its view, calls slowDown on the activity's ballGame.
 */
package org.jalrolio.view;

import android.view.View;

final class GuitarPlayClickListener implements View.OnClickListener {
	final GuitarActivity guitarActivity;
	
	GuitarPlayClickListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Slows playback down.
		guitarActivity.ballGame.slowDown();
	}
}
