/*
 * Supplies guitar scores from two places: a fixed list of local scores built in memory, and a
 * score server reached over HTTP. getSummaries and loadMusic both go through fetch, which returns
 * the response body or null, and that null is passed straight up as the sign that nothing could be
 * had. The one instance holds the local list, so every caller of getInstance sees the same cached
 * songs. The server address is read again on every request, so changing the property takes effect
 * on the next call.
 */
package org.jaldator.music;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jaldator.chord.Settings;
import org.jaldator.chord.SongInfo;

/**
 * 提供乐谱的管理: 本地乐谱和网络乐谱.
 * 
 * The score server's address is the system property "music.server", http://localhost:8080/ by
 * default. "list" answers one "title<TAB>name" line per score, and "music/<name>" answers that
 * score as Properties text with the keys title, artist, notes, speed, volume and beats.
 */
public final class MusicRepository {
	/**
	 * Set on the first getInstance call and never replaced afterwards.
	 */
	private static MusicRepository instance = null;

	/*
	 * 本地乐谱的内存缓存.
	 */
	private List songs = null;

	private MusicRepository() { }

	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static MusicRepository getInstance() {
		if (null == instance) {
			instance = new MusicRepository();
		}
		return instance;
	}

	/**
	 * 获取本地乐谱. Built once; every segment ends with '.'.
	 */
	public final List getSongs() {
		// The list is built only on the first call; later calls return the same list object, so a
		// change a caller makes to it stays for every later caller.
		if (null == songs) {
			songs = new ArrayList();
			// 单音: "string-fret", strings 1 to 6
			songs.add(createSong("小星星", "1-0.1-0.1-3.1-3.2-1.2-1.1-3."));
			// 扫弦 '~' and 和弦 '*'
			songs.add(createSong("扫弦练习", "~6-0,5-2,4-2,3-1,2-0,1-0.*5-3,3-0.2-1.1-0."));
		}
		return songs;
	}

	/**
	 * 获取网络乐谱列表, or null when the server cannot be reached. A line without a tab names its
	 * score by its title.
	 */
	public final List getSummaries() {
		String text = fetch("list");
		if (text == null) {
			return null;
		}
		List summaries = new ArrayList();
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			// Blank lines, such as the one after a trailing newline, are skipped so they never
			// become empty entries.
			if (lines[i].trim().equals("")) {
				continue;
			}
			// A limit of 2 splits at the first tab only: "Scale\tscale" gives title "Scale" and
			// name "scale", and any later tab stays inside the name.
			String[] parts = lines[i].trim().split("\t", 2);
			SongInfo info = new SongInfo();
			info.setTitle(parts[0]);
			// The artist field carries the name that loadMusic expects.
			info.setArtist(parts.length > 1 ? parts[1] : parts[0]);
			summaries.add(info);
		}
		return summaries;
	}

	/**
	 * 下载网络乐谱, or null when it cannot be had. A key left out keeps the Settings default.
	 */
	public final Settings loadMusic(String name) {
		try {
			// URLEncoder writes a space as '+', which is form encoding; swapping it for %20 keeps
			// it a space in a URL path, so "my song" requests music/my%20song.
			String text = fetch("music/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
			if (text == null) {
				return null;
			}
			Properties properties = new Properties();
			properties.load(new StringReader(text));
			Settings music = new Settings();
			// Each default is read from the fresh Settings itself, so a key the server leaves out
			// keeps the value Settings was built with.
			music.setTitleText(properties.getProperty("title", music.getTitle()));
			music.setArtist(properties.getProperty("artist", music.getArtist()));
			music.setNotes(properties.getProperty("notes", music.getNotes()));
			// A value that is not a number throws NumberFormatException, which the catch below
			// turns into null instead of a half-filled Settings.
			music.setSpeed(Integer.parseInt(properties.getProperty("speed", "" + music.getSpeed()).trim()));
			music.setVolume(Integer.parseInt(properties.getProperty("volume", "" + music.getVolume()).trim()));
			music.setBeats(Integer.parseInt(properties.getProperty("beats", "" + music.getBeats()).trim()));
			return music;
		} catch (Exception e) {
			return null;
		}
	}

	private static Settings createSong(String name, String notes) {
		Settings song = new Settings();
		song.setTitleText(name);
		song.setArtist(name);
		song.setNotes(notes);
		// Local scores all use 8 beats, and the title also serves as the artist.
		song.setBeats(8);
		return song;
	}

	/**
	 * GETs base + path as UTF-8 text; null on any answer but 200 or when the server is down.
	 */
	private static String fetch(String path) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(System.getProperty("music.server", "http://localhost:8080/") + path);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Any status but 200, such as an error for an unknown name, gives null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path, including the early null return and exceptions.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
