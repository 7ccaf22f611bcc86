package org.jaldator.chord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChordShapeTest {

	@Test
	public void fingeringGivesFrets() {
		ChordShape c = new ChordShape("C", "x32010");
		int[] frets = { 0, 3, 2, 0, 1, 0 };
		for (int i = 0; i < 6; i++)
			assertEquals(frets[i], c.getFret(i));
		assertEquals(-1, c.getFret(6));

		ChordShape b11 = new ChordShape("B11", "22222"); // one short: the sixth stays 0
		assertEquals(2, b11.getFret(4));
		assertEquals(0, b11.getFret(5));
	}
}
