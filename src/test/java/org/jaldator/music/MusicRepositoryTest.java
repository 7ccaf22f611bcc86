/*
 * Checks MusicRepository against a local ScoreServer over HTTP. Before each test, a temporary
 * folder holding one score file without title, volume or beats is served, and the server's address
 * is put in the system property music.server. After each test the server is stopped and the
 * property is cleared.
 */
package org.jaldator.music;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jaldator.chord.Settings;
import org.jaldator.chord.SongInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import scoreserver.ScoreServer;

public class MusicRepositoryTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		Path folder = Files.createTempDirectory("scores");
		// no title, volume or beats
		Files.write(folder.resolve("etude.properties"),
				"artist=etude\nnotes=1-0.\nspeed=20\n".getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port, which getAddress().getPort() then reports.
		server = ScoreServer.start(0, folder.toFile());
		System.setProperty("music.server", "http://localhost:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("music.server");
	}

	@Test
	public void keysLeftOutKeepTheirDefaults() {
		List summaries = MusicRepository.getInstance().getSummaries();
		assertEquals(1, summaries.size());
		// The server's list falls back to the file name when a score has no title, so the summary
		// title is "etude".
		assertEquals("etude", ((SongInfo) summaries.get(0)).getTitle());
		assertEquals("etude", ((SongInfo) summaries.get(0)).getArtist());

		Settings score = MusicRepository.getInstance().loadMusic("etude");
		assertEquals("1-0.", score.getNotes());
		assertEquals(20, score.getSpeed());
		// Volume and beats are absent from the file, so 8 and 4 are the expected defaults.
		assertEquals(8, score.getVolume());
		assertEquals(4, score.getBeats());
		// The loaded score keeps no title even though its summary shows one.
		assertNull(score.getTitle());
	}

	@Test
	public void serverErrorsGiveNull() {
		// No missing.properties exists, so the server answers 404.
		assertNull(MusicRepository.getInstance().loadMusic("missing"));
		// Once stopped, the server takes no connections, so both calls below are expected to
		// return null.
		server.stop(0);
		assertNull(MusicRepository.getInstance().getSummaries());
		assertNull(MusicRepository.getInstance().loadMusic("etude"));
	}
}
