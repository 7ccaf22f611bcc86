/*
 * Background thread that finds the network list view, builds the row maps with loadNetMusic, and
 * posts them to the UI thread even when they are null.
 */
package org.jalrolio.view;

import android.widget.ListView;

import java.util.List;

class NetLoadThread extends Thread {

	final MusicListActivity activity;

	NetLoadThread(MusicListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.netListView = (ListView) this.activity
				.findViewById(R.id.net_list_view);
		List maps = this.activity.loadNetMusic();
		activity.runOnUiThread(new NetListUpdateRunnable(this.activity, maps));
	}
}
