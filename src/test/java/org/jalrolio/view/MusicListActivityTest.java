/*
 * Drives the score list screen against a ScoreServer that serves the stubs/scores folder on a free
 * port. A local row and grid cell go back to the guitar screen, which switches to the ball game.
 * Network rows are fetched in the background before the list returns them. The cases also cover a
 * server that is down, no active network, text sizes in dp, and a score that vanishes after
 * listing. Before each test, the static network list cache and the ScreenMetrics singleton are
 * cleared so that nothing from an earlier test is reused. music.server is pointed at the current
 * server, and because fetch reads it on every request, a restarted server is reached.
 */
package org.jalrolio.view;

import static org.jalrolio.view.GuitarTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.jaldator.music.ScreenMetrics;
import org.jaldator.playback2.ChordGameView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {
	private HttpServer server;

	/** Points the app at a stand-in score server on a free port, and forgets the cached list. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server address.
		server = ScoreServer.start(0, new File("stubs/scores"));
		System.setProperty("music.server", "http://localhost:" + server.getAddress().getPort() + "/");
		// netMusicMaps is static, so without clearing it a list loaded in an earlier test would be
		// shown without any fetch.
		Field maps = MusicListActivity.class.getDeclaredField("netMusicMaps");
		maps.setAccessible(true);
		maps.set(null, null);
		forgetScreenMetrics();
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		// Clearing the property sends later requests back to the default address.
		System.clearProperty("music.server");
		forgetScreenMetrics();
	}

	/** ScreenMetrics reads the density once; the next start reads it again. */
	private static void forgetScreenMetrics() throws Exception {
		Field metrics = ScreenMetrics.class.getDeclaredField("instance");
		metrics.setAccessible(true);
		metrics.set(null, null);
	}

	private static MusicListActivity openList(GuitarActivity guitar) {
		clickMenu(guitar, R.id.playMusic);
		MusicListActivity list = openForResult(guitar, MusicListActivity.class);
		// The progress bar is hidden once loading has finished, whether or not it succeeded.
		waitFor(() -> list.progressBar.getVisibility() == View.GONE);
		return list;
	}

	private static Intent result(Activity list) {
		return shadowOf(list).getResultIntent();
	}

	private static String row(ListView list, int position) {
		// Each adapter item is a map whose "name" entry is the text shown in the row.
		return (String) ((Map) list.getAdapter().getItem(position)).get("name");
	}

	/** The local scores are listed, and a row then 弹奏 returns it to be played. */
	@Test
	public void localScoreGoesBackAndPlays() {
		GuitarActivity guitar = startGuitar();
		MusicListActivity list = openList(guitar);
		ListView local = (ListView) list.findViewById(R.id.local_list_view);
		GridView grid = (GridView) list.findViewById(R.id.local_grid);
		// These are the two local scores from MusicRepository.getSongs.
		assertEquals(2, local.getAdapter().getCount());
		assertEquals("小星星", row(local, 0));
		// Cell 0 plays by hand, and cell 1 plays automatically.
		assertEquals("自动播放", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		grid.performItemClick(null, 1, 1); // no row chosen yet
		assertFalse(list.isFinishing());
		// Row 1 is 扫弦练习, and cell 0 sends it back with isManual set to true.
		local.performItemClick(null, 1, 1);
		grid.performItemClick(null, 0, 0);
		assertEquals("扫弦练习", result(list).getStringExtra("name"));
		assertTrue(result(list).getBooleanExtra("isManual", false));
		returnResult(guitar, list);
		// The result switches the guitar screen to the ball game and hides the chord bar.
		assertSame(guitar.ballGame, guitar.currentGame);
		assertEquals(View.VISIBLE, guitar.ballGame.getVisibility());
		assertEquals(View.GONE, ChordGameView.getInstance(guitar).getVisibility());
	}

	/** The network tab lists the server's scores, and a chosen one is fetched and returned. */
	@Test
	public void networkScoreIsFetchedAndReturned() {
		GuitarActivity guitar = startGuitar();
		MusicListActivity list = openList(guitar);
		list.getTabHost().setCurrentTab(1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.net_linear).getVisibility());
		ListView net = (ListView) list.findViewById(R.id.net_list_view);
		assertEquals(3, net.getAdapter().getCount());
		// The row shows the title, while the result below carries the name from the listing's
		// second field.
		assertEquals("扫弦", row(net, 1));

		net.performItemClick(null, 1, 1);
		((GridView) list.findViewById(R.id.net_grid)).performItemClick(null, 1, 1);
		// The score is downloaded off the main thread, so the test waits for the list to finish.
		waitFor(() -> list.isFinishing());
		assertEquals("strum", result(list).getStringExtra("name"));
		// The notes of the fetched score travel back as musicString.
		assertTrue(result(list).getStringExtra("musicString").startsWith("~6-0,5-2"));
		returnResult(guitar, list);
		assertSame(guitar.ballGame, guitar.currentGame);
	}

	/** With the server down the list stays empty and the error text shows. */
	@Test
	public void serverDownShowsTheErrorText() throws Exception {
		// The server is stopped before the list opens, so the first fetch fails.
		server.stop(0);
		GuitarActivity guitar = startGuitar();
		MusicListActivity list = openList(guitar);
		list.getTabHost().setCurrentTab(1);
		ListView net = (ListView) list.findViewById(R.id.net_list_view);
		// A failed fetch leaves the adapter unset and shows the empty view with the error text.
		assertNull(net.getAdapter());
		assertEquals("网络连接异常...", ((TextView) net.getEmptyView()).getText().toString());
		assertEquals(View.VISIBLE, net.getEmptyView().getVisibility());

		// The new server is on a new port, so the property must be set again.
		server = ScoreServer.start(0, new File("stubs/scores")); // back up: the next list loads
		System.setProperty("music.server", "http://localhost:" + server.getAddress().getPort() + "/");
		list = openList(guitar);
		assertEquals(3, ((ListView) list.findViewById(R.id.net_list_view)).getAdapter().getCount());
	}

	/** A list first opened with no network loads the scores once the network is back. */
	@Test
	public void noNetworkThenTheNextListLoads() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the list does not load any network scores.
		shadowOf(cm).setActiveNetworkInfo(null);
		GuitarActivity guitar = startGuitar();
		assertNull(((ListView) openList(guitar).findViewById(R.id.net_list_view)).getAdapter());
		// Restores the network saved earlier so the next list can fetch.
		shadowOf(cm).setActiveNetworkInfo(network);
		MusicListActivity list = openList(guitar);
		assertEquals(3, ((ListView) list.findViewById(R.id.net_list_view)).getAdapter().getCount());
	}

	/** The tab and menu labels are sized in dp: 15 and 10 dp are 30 and 20 px at density 2. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void labelsAreSizedInDp() {
		MusicListActivity list = openList(startGuitar());
		GridView grid = (GridView) list.findViewById(R.id.local_grid);
		// 10 dp × 2 = 20 px.
		assertEquals(20f, ((TextView) grid.getAdapter().getView(0, null, grid)).getTextSize(), 0f);
		ViewGroup tab = (ViewGroup) list.getTabHost().getTabWidget().getChildTabViewAt(0);
		// 15 dp × 2 = 30 px.
		assertEquals(30f, ((Button) tab.getChildAt(0)).getTextSize(), 0f);
	}

	/** A listed name the server no longer has gives the 曲目错误 toast. */
	@Test
	public void missingScoreGivesTheErrorToast() throws Exception {
		Path folder = Files.createTempDirectory("scores");
		// Only one score is served, so it is row 0 of the network list.
		Files.copy(new File("stubs/scores/scale.properties").toPath(), folder.resolve("scale.properties"));
		server.stop(0);
		server = ScoreServer.start(0, folder.toFile());
		System.setProperty("music.server", "http://localhost:" + server.getAddress().getPort() + "/");
		GuitarActivity guitar = startGuitar();
		MusicListActivity list = openList(guitar);
		// The file is deleted after the list has loaded, so the row still shows, but the download
		// now fails and loadMusic gives null.
		Files.delete(folder.resolve("scale.properties"));

		((ListView) list.findViewById(R.id.net_list_view)).performItemClick(null, 0, 0);
		((GridView) list.findViewById(R.id.net_grid)).performItemClick(null, 0, 0);
		// busy is cleared once the download attempt ends, whether it succeeded or failed.
		waitFor(() -> !list.busy);
		assertEquals("曲目错误", ShadowToast.getTextOfLatestToast());
		// On failure the list shows the toast and stays open.
		assertFalse(list.isFinishing());
	}
}
