/*
 * Checks the tapped local row, unchecks the row at the previous selectedIndex, and records the row
 * as the selected local song.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.AdapterView;

final class LocalListClickListener implements AdapterView.OnItemClickListener {

	final MusicListActivity activity;
	
	LocalListClickListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {

		MusicListActivity.setItemChecked(activity.localAdapter, activity.selectedIndex, false);
		MusicListActivity.setItemChecked(activity.localAdapter, position, true);
		activity.selectedIndex = position;
		activity.selectedMusic = position;
		// activeTab tells onDestroy which adapter still holds the checked row.
		activity.activeTab = 0;// 本地乐谱
	}
}
