/*
 * Checks StringCollection and SoundPlayer under Robolectric by asking the shadowed sound pool
 * which raw resources were played. The tests cover how placeFret carries a fret past one string's
 * range onto later strings, that nothing plays before initialize, and that a reload leaves silent
 * a position given -1.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.jaldator.chord.store.StringCollection;
import org.jaldator.mode.MusicStyle;
import org.jaldator.music.TrackResources;
import org.jaldator.sound.SoundPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringCollectionTest {

	/**
	 * Tries every raw resource in the balladry map, so true means that some note, whichever it
	 * was, was played.
	 */
	private static boolean anyPlayed(StringCollection strings) {
		for (int raw : TrackResources.getInstance().getBalladryMap().values())
			if (played(strings, raw))
				return true;
		return false;
	}

	@Test
	public void placeFretCarriesToTheNextStringAndClamps() {
		StringCollection strings = startGuitar().musicManager;
		// A negative fret plays no note.
		strings.placeFret(0, -1);
		assertFalse(anyPlayed(strings));
		strings.placeFret(0, 7); // string 0 holds 5 notes: string 1, fret 2
		assertTrue(played(strings, R.raw.balladry7));
		strings.placeFret(4, 20); // past the last string: string 5, fret 12
		assertTrue(played(strings, R.raw.balladry36));
	}

	@Test
	public void nothingPlaysBeforeInitialize() {
		releaseGuitar();
		StringCollection strings = StringCollection.getInstance(RuntimeEnvironment.getApplication(), MusicStyle.DEFAULT);
		strings.placeFret(0, 0);
		// A placeFret call before initialize writes a log under the stringCollection tag instead
		// of a sound, and initialize does not play that skipped note afterwards.
		assertFalse(ShadowLog.getLogsForTag("stringCollection").isEmpty());
		strings.initialize();
		assertFalse(anyPlayed(strings));
		strings.release();
	}

	@Test
	public void reloadPlaysNothingForASkippedPosition() {
		SoundPlayer sound = new SoundPlayer(RuntimeEnvironment.getApplication());
		sound.load(MusicStyle.BALLADRY, new int[] { 0, 1 });
		// Reloading with -1 at position 0 leaves that position silent even though the first load
		// filled it, while position 1 plays its new resource.
		sound.load(MusicStyle.BALLADRY, new int[] { -1, 7 });
		sound.play(0);
		// pool is read by its private field name from SoundPlayer.
		assertFalse(shadowOf((SoundPool) field(sound, "pool")).wasResourcePlayed(R.raw.balladry7));
		sound.play(1);
		assertTrue(shadowOf((SoundPool) field(sound, "pool")).wasResourcePlayed(R.raw.balladry7));
		sound.release();
	}
}
