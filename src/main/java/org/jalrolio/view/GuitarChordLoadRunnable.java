/*
 * Background task that switches the music manager to the given style and stores whether that
 * worked in the activity's loaded flag.
 */
package org.jalrolio.view;

import org.jaldator.mode.MusicStyle;

final class GuitarChordLoadRunnable implements Runnable {
	final GuitarActivity guitarActivity;
	
	private final MusicStyle style;
	
	GuitarChordLoadRunnable(GuitarActivity activity,MusicStyle style) {
		guitarActivity = activity;
		this.style = style;
	}
	@Override
	public final void run() {
		// GuitarTouchListener ignores touch input while loaded is false.
		guitarActivity.loaded = guitarActivity.musicManager.setStyle(style);
	}
}
