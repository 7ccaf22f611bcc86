package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.jaldator.chord.store.ChordLibrary;
import org.jaldator.playback2.ChordGameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuitarActivityTest {

	/** Job 1: the launcher starts past onRestarts and shows the chord bar, Am selected. */
	@Test
	public void startShowsChordBarWithFirstChordSelected() {
		GuitarActivity activity = startGuitar();
		assertFalse(activity.isFinishing());
		ChordGameView bar = ChordGameView.getInstance(activity);
		assertSame(activity.findViewById(R.id.playZone), bar.getParent());
		String[] names = { "Am", "C", "D9", "F", "G" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((Button) bar.findViewById(i)).getText().toString());
		assertEquals(R.drawable.btn_chord_selected, shadowOf(bar.findViewById(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_chord_backcolor, shadowOf(bar.findViewById(1).getBackground()).getCreatedFromResId());
		assertEquals("Am", ChordLibrary.getInstance().getSelected().getName());
	}

	/** Job 2: a touch and a slide play the selected chord's fret on each string touched. */
	@Test
	public void touchAndSlidePlayTheSelectedChord() {
		GuitarActivity activity = startGuitar();
		// Am is x02210: frets 0,0,2,2,1,0 on strings 0-5
		touch(activity, MotionEvent.ACTION_DOWN, 0);
		touch(activity, MotionEvent.ACTION_MOVE, 1);
		touch(activity, MotionEvent.ACTION_MOVE, 2);
		assertTrue(played(activity, R.raw.balladry0));
		assertTrue(played(activity, R.raw.balladry5));
		assertTrue(played(activity, R.raw.balladry12));
		assertFalse(played(activity, R.raw.balladry17));
	}
}
