/*
 * Drives PlaybackView under Robolectric with a started GuitarActivity. Before each test the view
 * sends its notes to the activity's musicManager, is switched to by-hand mode and is started with
 * no score. After each test its surface is destroyed and its resources are released. The tests
 * fill note columns either directly through handleInput or from a Settings score through
 * startPlayback, step through the columns with onStep, and then check the private columns and
 * readIndex fields and which raw sounds were played.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import org.jaldator.chord.ChordState;
import org.jaldator.chord.Settings;
import org.jaldator.playback2.PlaybackView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PlaybackView's note columns, and PlaybackThread feeding them from a score, in by-hand mode. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackViewTest {
	private GuitarActivity guitar;
	private PlaybackView view;

	@Before
	public void createView() {
		guitar = startGuitar();
		view = PlaybackView.getInstance(guitar);
		view.setNoteOutput(guitar.musicManager);
		view.setManualMode(true);
		view.startPlayback(null); // empty columns; no speed, so nothing scrolls
	}

	@After
	public void releaseView() {
		view.surfaceDestroyed(null);
		view.releaseResources();
	}

	private ChordState column(int i) {
		// Reads the private field by its name, so renaming columns or readIndex in PlaybackView
		// breaks these tests only when they run, not when they compile.
		return ((List<ChordState>) field(view, "columns")).get(i);
	}

	private int readIndex() {
		return (Integer) field(view, "readIndex");
	}

	@Test
	public void inputFillsColumnsByStringNumberAndWraps() {
		// Each call fills the next column. A string number n is stored at index 6 minus n, and the
		// asserts below show that a last argument of 2 gives a strum and 3 gives a chord.
		view.handleInput("2-3", 1);
		view.handleInput("6-0,5-2", 2);
		view.handleInput("1-0,2-1", 2);
		view.handleInput("4-2,3-1", 3);
		view.handleInput("5-1", 1);
		view.handleInput("6-3", 1); // sixth input: back to column 0
		// Wrapping does not clear column 0: the fret 3 that the first call put on string 2 stays
		// beside the fret 3 that the sixth call put on string 6.
		assertEquals(3, column(0).fingers[4]); // string 2 is index 4
		assertEquals(3, column(0).fingers[0]);
		assertEquals(R.drawable.strum_right, column(1).bitmapId); // 6 before 5: from index 0 up
		assertEquals(0, column(1).strumDirection);
		assertEquals(R.drawable.strum_left, column(2).bitmapId);
		assertEquals(1, column(2).strumDirection);
		assertEquals(2, column(3).fingers[2]);
		assertEquals(1, column(3).fingers[3]);
		assertEquals(-1, column(3).strumDirection);
		assertEquals(1, column(4).fingers[1]);
	}

	@Test
	public void byHandStepClearsStringsThenMovesOn() {
		view.handleInput("6-3,2-3", 2);
		view.handleInput("1-0", 1);
		// Step 0 plays string 6 of column 0 and clears it to -1. readIndex stays 0 while string 2
		// (index 4) is still held and moves to 1 once step 4 clears it, so step 5 plays column 1.
		view.onStep(0);
		assertTrue(played(guitar, R.raw.balladry3));
		assertEquals(-1, column(0).fingers[0]);
		assertEquals(0, readIndex());
		view.onStep(4);
		assertTrue(played(guitar, R.raw.balladry22));
		assertEquals(1, readIndex());
		view.onStep(5);
		assertTrue(played(guitar, R.raw.balladry24));
	}

	@Test
	public void threadFeedsSegmentsInOrderWithTheirModes() {
		Settings score = new Settings();
		// Segments end with a period. The asserts show that "~" marks a strum and "*" a chord,
		// that an unmarked segment is a single note drawn with the ball bitmap, and that "x9" is
		// skipped.
		score.setNotes("3-2.~6-0,5-2.*4-2,3-1.x9.1-0.");
		score.setSpeed(1);
		score.setBeats(8);
		view.startPlayback(score);
		waitFor(() -> column(2).fingers[3] != -1);
		assertEquals(2, column(0).fingers[3]);
		assertEquals(R.drawable.ball, column(0).bitmapId);
		assertEquals(0, column(1).strumDirection); // strum
		assertEquals(2, column(1).fingers[1]);
		assertEquals(-1, column(2).strumDirection); // chord
		assertEquals(1, column(2).fingers[3]);
		// Steps 3, then 0 and 1, then 2 and 3 clear columns 0, 1 and 2 string by string, in the
		// order their notes were stored.
		for (int string : new int[] { 3, 0, 1, 2, 3 })
			view.onStep(string);
		// "x9" is skipped, so "1-0" fills the next column
		waitFor(() -> column(3).fingers[5] != -1);
		assertEquals(0, column(3).fingers[5]);
		assertEquals(0, column(4).getFlags());
	}

	@Test
	public void lastSegmentNeedsNoClosingPeriod() {
		// A one-element array lets the callback lambda set a flag that the test can read.
		boolean[] finished = { false };
		view.setCallback(() -> finished[0] = true);
		// With by-hand mode off, the thread plays the notes itself, so the callback can run
		// without any onStep call.
		view.setManualMode(false);
		Settings score = new Settings();
		score.setNotes("1-0.2-1");
		score.setSpeed(1);
		score.setBeats(8);
		view.startPlayback(score);
		waitFor(() -> finished[0]);
		assertTrue(played(guitar, R.raw.balladry20)); // string 2 (index 4), fret 1
	}
}
