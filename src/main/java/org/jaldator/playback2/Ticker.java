/*
 * Holds the drawing flag; clearing it asks the draw thread for one frame.
 */
package org.jaldator.playback2;

/**
 * 绘制信号，由绘制线程轮询
 * 
 */
final class Ticker {
	boolean drawing = false;
	
	final PlaybackView view;
	
	public Ticker(PlaybackView view) {
		this.view = view;
	}
}
