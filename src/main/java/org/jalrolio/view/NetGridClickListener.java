/*
 * Handles the network tab's menu grid. Positions 0 and 1 start a background fetch of the selected
 * song with isManual true or false, and position 2 exits.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class NetGridClickListener implements AdapterView.OnItemClickListener {
	final MusicListActivity activity;
	
	NetGridClickListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v,
			int position, long id) {
		switch (position) {
		case 0:// 手动机选择
			if (this.activity.selectedMusic >= 0) {
				if (this.activity.busy == false) {
					// busy is set before the thread starts so a second tap during the fetch is
					// ignored. Only the failure path of finishWithMusic clears it.
					this.activity.busy = true;
					Toast.makeText(activity, "加载中...",
							Toast.LENGTH_SHORT).show();
					// The song is fetched off the UI thread, and NetMusicFetchRunnable posts the
					// result back.
					new Thread(new NetMusicFetchRunnable(this.activity,true)).start();
				}
			}
			break;
		case 1:// 自动选择
			if (this.activity.selectedMusic >= 0) {
				if (this.activity.busy == false) {
					this.activity.busy = true;
					Toast.makeText(activity, "加载中...",
							Toast.LENGTH_SHORT).show();
					new Thread(new NetMusicFetchRunnable(this.activity,false)).start();
				}
			}
			break;
		case 2:// 退出
			this.activity.finish();
			break;
		}
	}
}
