/*
 * Covers the main guitar screen: the chord bar on start, playing by touch, picking a chord,
 * switching guitar style, the exit and feedback dialogs, and the two ad paths chosen by the stored
 * first-start time. Each test starts a fresh GuitarActivity through startGuitar, which releases
 * the singletons left by the previous start. Sounds are checked through played, which looks at
 * every string's SoundPool. Backgrounds are checked by the drawable resource they were created
 * from.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import org.jaldator.chord.store.ChordLibrary;
import org.jaldator.playback2.ChordGameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GuitarActivityTest {

	/**
	 * Gives the drawable resource id the view's background was loaded from, so it can be compared
	 * with R.drawable values.
	 */
	private static int background(android.view.View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The launcher starts past onRestarts and shows the chord bar, Am selected. */
	@Test
	public void startShowsChordBarWithFirstChordSelected() {
		GuitarActivity activity = startGuitar();
		assertFalse(activity.isFinishing());
		ChordGameView bar = ChordGameView.getInstance(activity);
		// The chord bar is added into the play zone.
		assertSame(activity.findViewById(R.id.playZone), bar.getParent());
		String[] names = { "Am", "C", "D9", "F", "G" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((Button) bar.findViewById(i)).getText().toString());
		// Only the selected button gets the selected drawable, and the others keep the plain one.
		assertEquals(R.drawable.btn_chord_selected, background(bar.findViewById(0)));
		assertEquals(R.drawable.btn_chord_backcolor, background(bar.findViewById(1)));
		assertEquals("Am", ChordLibrary.getInstance().getSelected().getName());
	}

	/** A touch and a slide play the selected chord's fret on each string touched. */
	@Test
	public void touchAndSlidePlayTheSelectedChord() {
		GuitarActivity activity = startGuitar();
		// Am is x02210: string 0 muted, then frets 0,2,2,1,0 on strings 1-5
		touch(activity, MotionEvent.ACTION_DOWN, 0);
		touch(activity, MotionEvent.ACTION_MOVE, 1);
		touch(activity, MotionEvent.ACTION_MOVE, 2);
		// The muted string's sound is never played, while the touched strings with frets are.
		assertFalse(played(activity, R.raw.balladry0));
		assertTrue(played(activity, R.raw.balladry5));
		assertTrue(played(activity, R.raw.balladry12));
		assertFalse(played(activity, R.raw.balladry17));
	}

	/** A chord button takes the highlight and the next touch plays that chord. */
	@Test
	public void chordButtonSelectsTheChordPlayed() {
		GuitarActivity activity = startGuitar();
		ChordGameView bar = ChordGameView.getInstance(activity);
		bar.findViewById(1).performClick(); // C: x32010
		assertEquals(R.drawable.btn_chord_selected, background(bar.findViewById(1)));
		assertEquals(R.drawable.btn_chord_backcolor, background(bar.findViewById(0)));
		// After the switch, a touch on string 1 plays C's fret rather than Am's.
		touch(activity, MotionEvent.ACTION_DOWN, 1);
		assertTrue(played(activity, R.raw.balladry8)); // string 1, fret 3
		assertFalse(played(activity, R.raw.balladry5));
	}

	/** A style menu item reloads that style's sounds and changes the background. */
	@Test
	public void styleMenuReloadsSoundsAndBackground() {
		GuitarActivity activity = startGuitar();
		// The style change reloads sounds in the background, so the test waits for loaded before
		// touching.
		clickMenu(activity, R.id.electric);
		waitFor(() -> activity.loaded);
		assertEquals(R.drawable.electric_guitar, background(activity.findViewById(R.id.playZone)));
		touch(activity, MotionEvent.ACTION_DOWN, 2);
		assertTrue(played(activity, R.raw.electric12));
		// The touch plays from the electric set only, with nothing from the balladry set.
		assertFalse(played(activity, R.raw.balladry12));

		clickMenu(activity, R.id.classical);
		waitFor(() -> activity.loaded);
		assertEquals(R.drawable.wooden_guitar, background(activity.findViewById(R.id.playZone)));
		touch(activity, MotionEvent.ACTION_DOWN, 2);
		assertTrue(played(activity, R.raw.classical12));
	}

	/** Off playback, back opens the exit dialog, whose confirm closes the screen. */
	@Test
	public void backKeyAsksToExit() {
		GuitarActivity activity = startGuitar();
		// When no playback is running, back opens a confirm dialog instead of closing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses, so the screen stays open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button finishes the activity.
		waitFor(() -> activity.isFinishing());
	}

	/** The feedback dialog's send button starts a mailto: SENDTO intent. */
	@Test
	public void feedbackSendsMail() {
		GuitarActivity activity = startGuitar();
		// The feedback menu opens a dialog whose positive button starts the mail intent.
		clickMenu(activity, R.id.feedBack);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	/** The first start takes the interstitial path, 600 s later the AdManager path. */
	@Test
	public void adsFollowTheFirstStartTime() {
		startGuitar();
		// The first start records its time under "time" in the "time" preferences and takes the
		// interstitial path.
		assertFalse(ShadowLog.getLogsForTag("FwInterstitialManager").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("AdManager").stream().noneMatch(l -> l.msg.startsWith("show")));
		long first = RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).getLong("time", 0);
		assertTrue(first > 0);

		// Moving the stored time back 601 s passes the 600 s limit, so the next start must take
		// the other path.
		RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).edit()
				.putLong("time", System.currentTimeMillis() - 601000L).commit();
		// Clears the logs so that only the second start's output is checked.
		ShadowLog.clear();
		startGuitar();
		assertTrue(ShadowLog.getLogsForTag("FwInterstitialManager").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.equals("showSlider")));
	}
}
