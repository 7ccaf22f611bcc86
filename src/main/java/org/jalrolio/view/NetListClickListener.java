/*
 * Checks the tapped network row in netAdapter, unchecks the row at the previous selectedIndex, and
 * records the row as the selected network song.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.AdapterView;

class NetListClickListener implements AdapterView.OnItemClickListener  {

	final NetListUpdateRunnable parent;

	NetListClickListener(NetListUpdateRunnable parent) {
		this.parent = parent;
	}

	public final void onItemClick(AdapterView adView, View view,
			int position, long id) {
		MusicListActivity.setItemChecked(parent.activity.netAdapter, parent.activity.selectedIndex,
				false);
		MusicListActivity.setItemChecked(parent.activity.netAdapter, position, true);
		parent.activity.selectedIndex = position;
		parent.activity.selectedMusic = position;
		parent.activity.activeTab = 1;
	}
}
