/*
 * Plays the first local score through playLocal in its automatic and manual modes. The cases check
 * which string sounds are heard, the speed limits, and how the back key returns to the chord game.
 * The ball game is shown while a score plays; the chord bar returns as currentGame once the score
 * ends or playback is left.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.jaldator.playback2.ChordGameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/** An auto score plays its notes by itself, then the chord game comes back. */
	@Test
	public void autoPlaybackPlaysTheScoreThenReturnsToChords() {
		GuitarActivity guitar = startGuitar();
		playLocal(guitar, 0, 1); // 小星星: 1-0 1-0 1-3 1-3 2-1 2-1 1-3
		assertEquals(View.VISIBLE, guitar.ballGame.getVisibility());
		// In automatic mode, the chord bar reappears only after the whole score has played.
		waitFor(() -> ChordGameView.getInstance(guitar).getVisibility() == View.VISIBLE);
		assertTrue(played(guitar, R.raw.balladry24)); // string 1 (index 5), fret 0
		assertTrue(played(guitar, R.raw.balladry27)); // string 1, fret 3
		assertTrue(played(guitar, R.raw.balladry20)); // string 2 (index 4), fret 1
		// The ball game is hidden again and no longer current.
		assertEquals(View.GONE, guitar.ballGame.getVisibility());
		assertSame(ChordGameView.getInstance(guitar), guitar.currentGame);
	}

	/** By hand, nothing plays alone; a touch of the pending note's string plays it. */
	@Test
	public void manualPlaybackPlaysThePendingNoteOnTouch() throws Exception {
		GuitarActivity guitar = startGuitar();
		playLocal(guitar, 0, 0);
		// A 2.5 s wait with no touch shows that manual mode plays nothing by itself.
		Thread.sleep(2500);
		assertFalse(played(guitar, R.raw.balladry24));
		// A touch on a string other than the pending note's string plays nothing.
		touch(guitar, MotionEvent.ACTION_DOWN, 0);
		touch(guitar, MotionEvent.ACTION_UP, 0);
		assertFalse(played(guitar, R.raw.balladry0));
		// Column 5 is the pending note's string, so the touch plays it.
		touch(guitar, MotionEvent.ACTION_DOWN, 5);
		assertTrue(played(guitar, R.raw.balladry24));
	}

	/** The speed buttons change the speed and keep it within 1..10. */
	@Test
	public void speedButtonsStayWithinOneToTen() {
		GuitarActivity guitar = startGuitar();
		playLocal(guitar, 0, 0); // beats 8: speed 5
		View slower = guitar.findViewById(R.id.deceleration_btn);
		View faster = guitar.findViewById(R.id.acceleration_btn);
		assertEquals(View.VISIBLE, guitar.findViewById(R.id.play_tool_bar).getVisibility());
		// One step slower takes the speed from 5 to 4.
		slower.performClick();
		assertEquals("当前播放速度为：4", ShadowToast.getTextOfLatestToast());
		// Eight steps up from 4 would reach 12, but the speed stops at 10.
		for (int i = 0; i < 8; i++)
			faster.performClick();
		assertEquals("当前播放速度为：10", ShadowToast.getTextOfLatestToast());
		// Twelve steps down from 10 would go below zero, but the speed stops at 1.
		for (int i = 0; i < 12; i++)
			slower.performClick();
		assertEquals("当前播放速度为：1", ShadowToast.getTextOfLatestToast());
	}

	/** In playback, back returns to the chord game. */
	@Test
	public void backKeyLeavesPlayback() {
		GuitarActivity guitar = startGuitar();
		playLocal(guitar, 0, 0);
		// During playback, back leaves playback instead of opening the exit dialog.
		guitar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, guitar.ballGame.getVisibility());
		assertEquals(View.VISIBLE, ChordGameView.getInstance(guitar).getVisibility());
		assertSame(ChordGameView.getInstance(guitar), guitar.currentGame);
		assertFalse(guitar.isFinishing());
	}
}
