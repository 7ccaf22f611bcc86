/*
 * Exercises the store ChordLibrary singleton through its full cycle: the built-in set, selecting
 * by index, replacing the set, and resetting.
 */
package org.jaldator.chord.store;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.jaldator.chord.ChordShape;
import org.junit.Test;

public class ChordLibraryTest {

	private static String names(ChordLibrary library) {
		StringBuilder names = new StringBuilder();
		// Joins the chord names with spaces and trims the trailing one.
		for (Object chord : library.getChords())
			names.append(((ChordShape) chord).getName()).append(' ');
		return names.toString().trim();
	}

	@Test
	public void builtInsSelectReplaceAndReset() {
		// Resets first so that a library changed by an earlier test cannot leak in, and the next
		// getInstance then starts from the built-in chords.
		ChordLibrary.getInstance().reset();
		ChordLibrary library = ChordLibrary.getInstance();
		assertEquals("Am C D9 F G", names(library));
		library.select(3);
		assertEquals("F", library.getSelected().getName());

		ArrayList chords = new ArrayList();
		chords.add(new ChordShape("E", "022100"));
		chords.add(new ChordShape("Em", "022000"));
		library.setChords(chords);
		assertEquals("E Em", names(library));
		library.select(1);
		assertEquals("Em", library.getSelected().getName());

		// After reset the old object is empty and getInstance builds a new one that holds the
		// built-in set again.
		library.reset();
		assertEquals(0, library.getCount());
		assertNotSame(library, ChordLibrary.getInstance());
		assertEquals("Am C D9 F G", names(ChordLibrary.getInstance()));
	}
}
