/*
 * Posted to the UI thread once loading finishes. It pauses, hides the play zone, shows the games,
 * starts the fade_out animation, shows the play zone again and switches to the chord game.
 */
package org.jalrolio.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.jaldator.mode.GameMode;

final class PlayZoneAnimRunnable implements Runnable {
	final GuitarCallbackListener callback;
	
	PlayZoneAnimRunnable(GuitarCallbackListener callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		Animation animation = AnimationUtils.loadAnimation(callback.guitarActivity, R.anim.fade_out);
		try {
			// This sleep blocks the UI thread for half a second before the views change.
			Thread.sleep(500L);
		} catch (Exception e) {
		}
		callback.guitarActivity.findViewById(R.id.playZone).setVisibility(
				View.GONE);
		callback.guitarActivity.showGames(true, false);
		callback.guitarActivity.findViewById(R.id.playZone).startAnimation(animation);
		callback.guitarActivity.findViewById(R.id.playZone).setVisibility(
				View.VISIBLE);
		callback.guitarActivity.switchGame(GameMode.CHORD_GAME);
		
	}
}
