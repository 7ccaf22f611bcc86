package org.jaldator.playback2;

/**
 * 回调接口。
 * 
 */
public interface LoadCallback {
	/**
	 * Called when playback has finished.
	 */
	public void onFinish();
}
