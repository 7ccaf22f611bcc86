/*
 * Drives the chord editor end to end. The test opens it from the guitar menu and empties all five
 * slots. It then switches the chord list to the D family, fills two slots by tapping a slot and
 * then a list row, and leaves with the back key. Once the result reaches the guitar screen, the
 * chord bar and the library must hold exactly the two chosen chords.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.jaldator.chord.store.ChordLibrary;
import org.jaldator.playback2.ChordGameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordsActivityTest {

	/** Key toggles list chords, slots take them, and back saves the set to the chord bar. */
	@Test
	public void editedChordSetReachesTheChordBar() {
		GuitarActivity guitar = startGuitar();
		clickMenu(guitar, R.id.makeChord);
		ChordsActivity chords = openForResult(guitar, ChordsActivity.class);
		LinearLayout up = (LinearLayout) chords.findViewById(R.id.up_linear);
		LinearLayout down = (LinearLayout) chords.findViewById(R.id.down_linear);
		ListView list = (ListView) chords.findViewById(R.id.chord_list_view);
		// On opening, the editor shows the current set in its slots, and the list starts with C.
		assertEquals("C", ((Button) up.getChildAt(1)).getText().toString());
		assertEquals("C", ((java.util.Map) list.getAdapter().getItem(0)).get("name"));

		// The clear menu empties all five upper slot labels.
		clickMenu(chords, R.id.clearChords);
		for (int i = 0; i < 5; i++)
			assertEquals("", ((TextView) up.getChildAt(i)).getText().toString());

		// This toggle shows only the D-family chords in the list, eleven of them.
		chords.findViewById(R.id.tog_d).performClick();
		assertEquals(11, list.getAdapter().getCount());
		// Tapping a slot makes it the target, and the next list row click fills it with that row's
		// chord.
		up.getChildAt(0).performClick();
		list.performItemClick(null, 0, 0); // D
		// A slot in the lower row is filled the same way as an upper one.
		down.getChildAt(2).performClick();
		list.performItemClick(null, 5, 5); // D9
		assertEquals("D", ((Button) up.getChildAt(0)).getText().toString());

		// Back finishes the editor with its result, and returnResult then delivers that result to
		// the guitar screen.
		chords.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnResult(guitar, chords);
		ChordGameView bar = ChordGameView.getInstance(guitar);
		// Only the two filled slots become chords, so empty slots are dropped and the buttons run
		// from id 0 to 1, with no id 2.
		assertEquals(2, ChordLibrary.getInstance().getCount());
		assertEquals("D", ((Button) bar.findViewById(0)).getText().toString());
		assertEquals("D9", ((Button) bar.findViewById(1)).getText().toString());
		assertNull(bar.findViewById(2));
		assertEquals(android.view.View.VISIBLE, bar.getVisibility());
	}
}
