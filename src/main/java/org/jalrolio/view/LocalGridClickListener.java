/*
 * Handles the local tab's menu grid. Positions 0 and 1 pass the selected local song to
 * finishWithMusic with isManual true or false, and position 2 exits.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.AdapterView;

import org.jaldator.chord.Settings;

final class LocalGridClickListener implements AdapterView.OnItemClickListener {
	final MusicListActivity activity;
	
	LocalGridClickListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v,
			int position, long id) {
		switch (position) {
		case 0:// 手动机选择
			// selectedMusic stays -1 until a list row is tapped, and busy blocks repeated
			// requests.
			if (this.activity.selectedMusic >= 0) {
				if (this.activity.busy == false) {
					activity.finishWithMusic((Settings) MusicListActivity.localMusicList.get(this.activity.selectedMusic), true);
				}
			}
			break;
		case 1:// 自动演奏选择
			if (this.activity.selectedMusic >= 0) {
				if (this.activity.busy == false) {
					activity.finishWithMusic((Settings) MusicListActivity.localMusicList.get(this.activity.selectedMusic), false);
				}
			}
			break;
		case 2:// 退出
			this.activity.finish();
			break;
		}
	}
}
