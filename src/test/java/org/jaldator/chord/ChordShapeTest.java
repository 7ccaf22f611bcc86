/*
 * Checks that ChordShape turns a six-character fingering into per-string frets, and that every
 * shape in the org.jaldator.music ChordLibrary lists has exactly six characters.
 */
package org.jaldator.chord;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.jaldator.music.ChordLibrary;
import org.junit.Test;

public class ChordShapeTest {

	@Test
	public void fingeringGivesFrets() {
		ChordShape c = new ChordShape("C", "x32010");
		int[] frets = { -1, 3, 2, 0, 1, 0 }; // a muted string plays nothing
		for (int i = 0; i < 6; i++)
			assertEquals(frets[i], c.getFret(i));
		// An index past the sixth string also yields -1, the same as a muted string.
		assertEquals(-1, c.getFret(6));
	}

	@Test
	public void everyListedShapeHasSixStrings() {
		// The shape's name is the assertion message, so a failure names the bad chord.
		for (List list : Arrays.asList(ChordLibrary.getCChords(), ChordLibrary.getDChords(), ChordLibrary.getEChords(),
				ChordLibrary.getFChords(), ChordLibrary.getGChords(), ChordLibrary.getAChords(), ChordLibrary.getBChords()))
			for (Object shape : list)
				assertEquals(((ChordShape) shape).getName(), 6, ((ChordShape) shape).getFingering().length());
	}
}
