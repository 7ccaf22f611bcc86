package org.jalrolio.view;

import org.jaldator.mode.MusicStyle;

final class GuitarChordLoadRunnable implements Runnable {
	final GuitarActivity guitarActivity;
	
	private final MusicStyle chord;
	
	GuitarChordLoadRunnable(GuitarActivity activity,MusicStyle chord) {
		guitarActivity = activity;
		this.chord = chord;
	}
	@Override
	public final void run() {
		// Loads sounds for the given style off the UI thread; loaded gates touch input.
		guitarActivity.loaded = guitarActivity.musicManager.setStyle(chord);
	}
}
