package org.person.setting;

import org.jalrolio.view.GuitarActivity;

/**
 * Stand-in for an outside helper that no registry serves. It keeps the activity that getInstance
 * received and hands onkeyDownListen on to that activity's onkeyDownListen (the ad display).
 */
public final class PersonSetting {
	private static PersonSetting instance = null;

	private final GuitarActivity activity;

	private PersonSetting(GuitarActivity activity) {
		this.activity = activity;
	}

	public static PersonSetting getInstance(GuitarActivity activity) {
		instance = new PersonSetting(activity);
		return instance;
	}

	public static void onkeyDownListen() {
		if (instance != null) {
			instance.activity.onkeyDownListen();
		}
	}
}
