package com.feiwo.view;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside interstitial ad service that is not rebuilt here: it shows no ad and
 * only logs, under the tag "FwInterstitialManager", what it is asked to do.
 */
public final class FwInterstitialManager {
	private static final String TAG = "FwInterstitialManager";

	private FwInterstitialManager() { }

	public static void init(Context context, String key) {
		Log.i(TAG, "init " + key);
	}

	public static void showInterstitial() {
		Log.i(TAG, "showInterstitial");
	}
}
