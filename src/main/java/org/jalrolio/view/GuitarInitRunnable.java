/*
 * Background task that initializes the music manager and stores the result in the activity's
 * loaded flag, which gates touch input.
 */
package org.jalrolio.view;

final class GuitarInitRunnable implements Runnable {
	final GuitarActivity guitarActivity;
	
	GuitarInitRunnable(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void run() {
		guitarActivity.loaded = guitarActivity.musicManager.initialize();
 	}
}
