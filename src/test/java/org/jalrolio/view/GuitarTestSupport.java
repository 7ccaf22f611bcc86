/*
 * Helpers that start GuitarActivity and act on it as a user would, through menus, activity
 * results, touches, and a loop that waits for background work. startGuitar always releases the
 * activity it started last, because the chord bar, the sound manager and the ball game hold
 * resources beyond one activity. openForResult must run before returnResult: the first peeks at
 * the request the caller queued, and the second consumes it and delivers the finished activity's
 * result. played reaches the sound pools through private fields by reflection and reports whether
 * any string played a raw resource.
 */
package org.jalrolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jaldator.chord.store.StringCollection;
import org.jaldator.playback2.ChordGameView;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts GuitarActivity as the launcher does and drives it as a user would. The app's singletons
 * outlive an activity, so each start first releases what GuitarActivity.onDestroy releases
 * (without its System.exit).
 */
final class GuitarTestSupport {
	/**
	 * The activity from the last startGuitar, which the next start releases; null when nothing is
	 * left to release.
	 */
	private static GuitarActivity last = null;

	static GuitarActivity startGuitar() {
		releaseGuitar();
		// setup() runs the activity through create, start and resume, as a launch does.
		last = Robolectric.buildActivity(GuitarActivity.class).setup().get();
		final GuitarActivity activity = last;
		// loaded becomes true once the sounds have loaded off the main thread, so playing before
		// that could find no sounds.
		waitFor(() -> activity.loaded);
		return activity;
	}

	static void releaseGuitar() {
		if (last != null) {
			// Releases things in the same order as onDestroy: sounds first, then the chord bar,
			// then the ball game if one was made.
			last.musicManager.release();
			ChordGameView.getInstance(last).release();
			if (last.ballGame != null) {
				// ends a playback still running, as the surface going away does
				last.ballGame.surfaceDestroyed(null);
				last.ballGame.releaseResources();
			}
			last = null;
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Gives the condition at most 15 seconds, after which the assertion fails with "timed
		// out".
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the tasks queued on the main looper, so work posted back from background
			// threads can complete.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives background threads time between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Inflates the activity's own options menu and selects the item, as a tap on it does. */
	static void clickMenu(Activity activity, int itemId) {
		// A fresh menu on each call, so the activity's own onCreateOptionsMenu always inflates it
		// and the item ids resolve.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
	}

	/**
	 * Opens the score list from the playMusic menu, picks local row `row`, taps grid cell `cell`
	 * (0 play by hand, 1 auto) and hands the list's result back to the guitar screen.
	 */
	static void playLocal(GuitarActivity guitar, int row, int cell) {
		clickMenu(guitar, R.id.playMusic);
		MusicListActivity list = openForResult(guitar, MusicListActivity.class);
		((ListView) list.findViewById(R.id.local_list_view)).performItemClick(null, row, row);
		((GridView) list.findViewById(R.id.local_grid)).performItemClick(null, cell, cell);
		returnResult(guitar, list);
	}

	/** Starts the activity that `caller` asked for with startActivityForResult. */
	static <T extends Activity> T openForResult(Activity caller, Class<T> type) {
		// Peeking leaves the request queued so that returnResult can consume it later.
		Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Delivers the finished activity's result to `caller`'s onActivityResult. */
	static void returnResult(Activity caller, Activity finished) {
		// The finished activity must have called finish(), or no result exists to deliver.
		assertTrue(finished.isFinishing());
		ShadowActivity shadow = shadowOf(finished);
		// Takes the queued request and hands it to the caller together with the finished
		// activity's result code and data.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadow.getResultCode(), shadow.getResultIntent());
	}

	/** A touch on the play zone, below the chord bar, over string column `string`. */
	static void touch(GuitarActivity activity, int action, int string) {
		// The middle of the string's column, so with stringWidth 100, string 2 gives x = 250.
		float x = activity.stringWidth * string + activity.stringWidth / 2;
		MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, 400f, 0);
		activity.findViewById(R.id.playZone).dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	/** The six strings' sound pools, from StringCollection down to each SoundPlayer. */
	static List<SoundPool> pools(StringCollection strings) {
		List<SoundPool> pools = new ArrayList<SoundPool>();
		// Follows the private fields strings, then each channel's sound, then its pool. A renamed
		// field throws AssertionError from field.
		for (Object channel : (List<?>) field(strings, "strings"))
			pools.add((SoundPool) field(field(channel, "sound"), "pool"));
		return pools;
	}

	static boolean played(GuitarActivity activity, int rawId) {
		return played(activity.musicManager, rawId);
	}

	static boolean played(StringCollection strings, int rawId) {
		// True if any of the six pools played the resource, so this cannot tell which string
		// played it.
		for (SoundPool pool : pools(strings))
			if (shadowOf(pool).wasResourcePlayed(rawId))
				return true;
		return false;
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class, so a field declared in a
			// superclass is not found and ends in AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
