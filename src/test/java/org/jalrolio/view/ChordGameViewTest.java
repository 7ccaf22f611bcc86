/*
 * Loads a given number of chords into the library and checks how ChordGameView lays their buttons
 * out across its five column groups.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.jaldator.chord.ChordShape;
import org.jaldator.chord.store.ChordLibrary;
import org.jaldator.playback2.ChordGameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordGameViewTest {

	/**
	 * Returns how many buttons each of the first five children holds, counting a hidden column as
	 * 0, after reloading the bar with count chords.
	 */
	private static int[] load(ChordGameView bar, int count) {
		ArrayList chords = new ArrayList();
		for (int i = 0; i < count; i++)
			chords.add(new ChordShape("K" + i, "x02210"));
		ChordLibrary.getInstance().setChords(chords);
		bar.loadChordButtons();
		int[] column = new int[5];
		for (int i = 0; i < 5; i++)
			column[i] = ((ViewGroup) bar.getChildAt(i)).getVisibility() == View.VISIBLE
					? ((ViewGroup) bar.getChildAt(i)).getChildCount() : 0;
		return column;
	}

	@Test
	public void chordsFillTwoRowsOfFiveAtMost() {
		ChordGameView bar = ChordGameView.getInstance(startGuitar());
		// Three chords take one column each from the left, and the last two columns stay empty.
		assertArrayEquals(new int[] { 1, 1, 1, 0, 0 }, load(bar, 3));
		// With seven chords, the first five fill one row, and the sixth and seventh go into
		// columns 0 and 1 as a second row.
		assertArrayEquals(new int[] { 2, 2, 1, 1, 1 }, load(bar, 7));
		// The button with id 6 (the seventh chord) sits in column 1, which shows that ids run
		// along each row.
		assertSame(bar.getChildAt(1), bar.findViewById(6).getParent());
		// Twelve chords are capped at ten buttons, so ids 0 to 9 exist and 10 does not.
		assertArrayEquals(new int[] { 2, 2, 2, 2, 2 }, load(bar, 12));
		assertNotNull(bar.findViewById(9));
		assertNull(bar.findViewById(10));
		// Reloading selects the first chord.
		assertEquals("K0", ChordLibrary.getInstance().getSelected().getName());
	}
}
