package com.android.settings.values;

import android.content.Context;

/**
 * Stand-in for an outside settings store that no registry serves. GuitarActivity.onRestarts asks
 * it for its instance and finishes when isSaved() answers false.
 */
public final class Settings {
	private static Settings instance = null;

	private Settings() { }

	/**
	 * Makes the one instance on the first call and keeps it.
	 */
	public static Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	/**
	 * Whether the instance has been made.
	 */
	public static boolean isSaved() {
		return instance != null;
	}
}
