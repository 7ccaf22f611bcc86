/*
 * Plain holder for a song's title and artist; both stay null until their setters are called.
 */
package org.jaldator.chord;

/**
 * 歌曲信息实体类
 */
public final class SongInfo {
	private String title;
	private String artist;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getArtist() {
		return artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}
}
