package org.ads.sdk.manager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside ad service that is not rebuilt here: it shows no ad and only logs, under
 * the tag "AdManager", what it is asked to do.
 */
public final class AdManager {
	private static final String TAG = "AdManager";

	private static AdManager instance = null;

	private AdManager() { }

	public static AdManager getInstance(Context context, String appId, String channel) {
		if (instance == null) {
			instance = new AdManager();
		}
		Log.i(TAG, "getInstance " + appId + " " + channel);
		return instance;
	}

	public void enableBackground() {
		Log.i(TAG, "enableBackground");
	}

	public void show(int x, int y, Object listener, int type) {
		Log.i(TAG, "show " + x + " " + y + " " + type);
	}

	public void showSlider() {
		Log.i(TAG, "showSlider");
	}
}
