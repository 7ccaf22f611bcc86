/*
 * Turns touches into string steps. A finger's x divided by stringWidth gives a column, and
 * currentGame.onStep fires when a finger lands or slides into a new column. previousIndex holds
 * the last column reported. Each event, loaded or not, then waits up to 10 ms on touchLock, and
 * the event is always consumed.
 */
package org.jalrolio.view;

import android.view.MotionEvent;
import android.view.View;

public final class GuitarTouchListener implements View.OnTouchListener {

	final GuitarActivity guitarActivity;
	int currentIndex = -1, previousIndex = -1, touchedIndex = -1;
	int pointerDownIndex = -1;
	int secondIndex = -1;
	boolean secondDown = false;
	boolean moved = false;
	int pollCount = 0;

	public GuitarTouchListener(GuitarActivity activity) {
		this.guitarActivity = activity;
	}

	private void resetTouchState() {
		currentIndex = -1;
		previousIndex = -1;
		touchedIndex = -1;
		secondIndex = -1;
		previousIndex = -1;
		secondDown = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (guitarActivity.loaded) {
			switch (event.getAction()) {
			// A second pointer going down, with pointer index 1 packed into the action.
			case MotionEvent.ACTION_POINTER_2_DOWN:
				// 第二点触屏
				secondDown = true;
				// Integer truncation picks the column: x 250 with stringWidth 100 gives column 2.
				secondIndex = (int) (event.getX(1) / guitarActivity.stringWidth);
				guitarActivity.currentGame.onStep(secondIndex);
				pointerDownIndex = secondIndex;
				break;
			case MotionEvent.ACTION_UP:
				// 第一点呼起
				resetTouchState();
				break;
			// getAction is not masked, so this value matches only when the pointer at index 0
			// lifts while another finger stays down.
			case MotionEvent.ACTION_POINTER_UP:
				// 第二点呼起
				if (secondDown) {
					// The remaining finger becomes pointer 0, so its column becomes the reference
					// for the next ACTION_MOVE.
					previousIndex = pointerDownIndex;
				}else{
					resetTouchState();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// 第一点触屏
				touchedIndex = (int) (event.getX() / guitarActivity.stringWidth);
				guitarActivity.currentGame.onStep(touchedIndex);
				previousIndex = touchedIndex;
				break;
			case MotionEvent.ACTION_MOVE:
				currentIndex = (int) (event.getX(0) / guitarActivity.stringWidth);
				// The column has not changed, so no repeat step fires.
				if (previousIndex == currentIndex) {
					break;
				}
				guitarActivity.currentGame.onStep(currentIndex);
				previousIndex = currentIndex;
				break;
			}
		}

		synchronized (guitarActivity.touchLock) {
			try {
				// Holds the UI thread for up to 10 ms per event unless touchLock is notified;
				// pollCount counts the waits that finish.
				guitarActivity.touchLock.wait(10L);
				pollCount ++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
