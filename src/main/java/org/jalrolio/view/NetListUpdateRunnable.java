/*
 * Runs on the UI thread after the network load. Given row maps, it builds netAdapter and its row
 * click listener. In every case it adds a top-aligned error text as the list's empty view and
 * hides the progress bar.
 */
package org.jalrolio.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

class NetListUpdateRunnable implements Runnable {
	final MusicListActivity activity;
	private final List maps;

	NetListUpdateRunnable(MusicListActivity activity, List maps) {
		this.activity = activity;
		this.maps = maps;
	}

	public final void run() {
		// With null maps no adapter is set, so the empty view shows and the next onStart reloads.
		if (this.maps != null) {
			activity.netAdapter = new SimpleAdapter(this.activity, this.maps,
					R.layout.music_list_view, new String[] { "img", "name" },
					new int[] { R.id.list_img_icon, R.id.list_item_name });
			activity.netListView.setAdapter(activity.netAdapter);
			activity.netListView.setOnItemClickListener(new NetListClickListener(this));
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		TextView emptyView = new TextView(this.activity);
		emptyView.setText("网络连接异常...");
		// The text starts hidden. setEmptyView shows it while the list has no adapter or no rows.
		emptyView.setVisibility(View.GONE);
		((ViewGroup) activity.netListView.getParent()).addView(
				emptyView, params);
		activity.netListView.setEmptyView(emptyView);
		activity.progressBar.setVisibility(View.GONE);
	}
}
