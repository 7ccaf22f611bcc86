/*
 * Song picker with a local tab and a network tab. onStart wires each tab's menu grid and fills the
 * local list from a static cache. While netAdapter is null it also starts NetLoadThread to fetch
 * the network summaries. The list listeners record the selection, then the menu grids hand the
 * chosen song to finishWithMusic, which returns its fields to the caller. Check marks live inside
 * the cached row maps, so they are cleared on tab change and in onDestroy.
 */
package org.jalrolio.view;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaldator.chord.Settings;
import org.jaldator.chord.SongInfo;
import org.jaldator.music.MusicRepository;
import org.jaldator.music.ScreenMetrics;

public class MusicListActivity extends TabActivity implements TabHost.OnTabChangeListener  {
	/**
	 * These lists are static, so the songs and row maps outlive this activity and are reused by
	 * later instances in the same process.
	 */
	static List localMusicList = null;
	static List netMusicList = null;
	/**
	 * Row i matches entry i of the song list, so a list position can index the song list directly.
	 */
	private static List localMusicMaps = null;
	private static List netMusicMaps = null;

	private TabHost tabHost;
	private TabWidget tabWidget;
	private GridView localGrid;
	private GridView netGrid;
	private ListView localListView;
	ListView netListView;
	SimpleAdapter localAdapter;
	SimpleAdapter netAdapter ;
	ProgressBar progressBar;

	/**
	 * The order must match the position cases in the grid listeners: 0 play, 1 autoplay, 2 exit.
	 */
	private String[] localMenuLabels = new String[] {
			"弹奏",
			"自动播放",
			"退出"
	};

	private String[] netMenuLabels = new String[] {
			"弹奏",
			"自动播放",
			"退出" };

	/**
	 * createTabView adds the buttons in tab order, so index 0 is the local tab and index 1 the
	 * network tab.
	 */
	private List tabButtons = new ArrayList();

	/**
	 * Both tabs share this one index, which holds the row checked most recently.
	 */
	int selectedIndex = 0;
	int selectedMusic = -1;

	int activeTab = 0;
	/**
	 * Set while a network fetch runs so the grid ignores more play requests.
	 */
	boolean busy = false;


	/**
	 * 给选项卡设置内容视图
	 */
	private View createTabView(String text, int resId) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button button = new Button(this);
		tabButtons.add(button);
		// The button is not clickable, so its touches are left to the tab indicator that TabHost
		// handles.
		button.setClickable(false);
		button.setText(text);
		button.setTextColor(Color.BLACK); // 字体颜色
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance(this).dpToPx(15.0f)); // 字体大小
		int dp = ScreenMetrics.getInstance(this).dpToPx(5.0F);
		button.setBackgroundResource(resId);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lParams.setMargins(dp, dp, dp, dp); // 按钮本身与相邻按钮之间的外边距(即：对齐的方法)
		layout.addView(button, lParams);
		return layout;
	}

	void finishWithMusic(Settings music ,boolean isManual){
		// The null test comes first, so getNotes is never called on null. An empty note string
		// also counts as a bad song.
		if (music == null || music.getNotes().equals("")) {
			Toast.makeText(MusicListActivity.this, "曲目错误", Toast.LENGTH_SHORT).show();
			// Clearing busy lets the user retry after a failed network fetch.
			busy = false;
		} else {
			// The keys differ from the getters: rhythmTime comes from getSpeed, strumTime from
			// getVolume and musicSpeed from getBeats.
			Bundle bundle = new Bundle();
			bundle.putString("name",music.getArtist());
			bundle.putInt("rhythmTime", music.getSpeed());
			bundle.putString("musicString", music.getNotes());
			bundle.putBoolean("isManual", isManual);
			bundle.putInt("strumTime", music.getVolume());
			bundle.putInt("musicSpeed", music.getBeats());
			Intent i = new Intent();
			i.putExtras(bundle);
			setResult(Activity.RESULT_OK, i);
			MusicListActivity.this.finish();
		}
	}

	/*
	 * 根据选项卡ID来更换选项卡的背景资源id
	 */
	@Override
	public void onTabChanged(String tabId) {
		// The ids "0" and "1" come from onCreate. Because selectedIndex is shared, the check in
		// the tab being left is cleared.
		if (tabId.equals("0")) {
			((Button) tabButtons.get(0))
					.setBackgroundResource(R.drawable.tab_left_select);
			((Button) tabButtons.get(1))
					.setBackgroundResource(R.drawable.tab_right);
			setItemChecked(netAdapter, selectedIndex, false);
		} else if (tabId.equals("1")) {
			((Button) tabButtons.get(0))
					.setBackgroundResource(R.drawable.tab_left);
			((Button) tabButtons.get(1))
					.setBackgroundResource(R.drawable.tab_right_select);
			setItemChecked(localAdapter, selectedIndex, false);
		}
	}

	static void setItemChecked(SimpleAdapter adapter, int position, boolean checked) {
		try {
			// Only the upper bound is tested. A negative position throws in getItem, and the empty
			// catch swallows it.
			if (adapter != null && adapter.getCount() > position) {
				// This map is the cached row itself, so the mark stays in the static cache until
				// it is reset.
				Map map = (Map) adapter.getItem(position);
				if (checked) {
					map.put("img", R.drawable.radio_on);
				} else {
					map.put("img", R.drawable.radio_off);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	private static List loadLocalMusic() {
		Map map;

		// The maps are built on first use only. Later calls return the same list, with any check
		// marks still in it.
		if (localMusicMaps == null) {

			localMusicMaps = new ArrayList();

			localMusicList = MusicRepository.getInstance().getSongs();
			for (int i = 0; i < localMusicList.size(); i++) {
				map = new HashMap();
				map.put("img", R.drawable.radio_off);
				map.put("name", ((Settings) localMusicList.get(i)).getArtist());
				localMusicMaps.add(map);
			}
			return localMusicMaps;

		} else {
			return localMusicMaps;
		}
	}

	/**
	 * Runs on NetLoadThread. Returns null when no network is active, the check throws, or no
	 * summaries come back.
	 */
	final List loadNetMusic() {
		Map map;

		if (netMusicMaps != null) {
			return netMusicMaps;
		} else {
			// Cached before the network check. A null return clears it again, so a later call
			// retries.
			netMusicMaps = new ArrayList();
			try {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(MusicListActivity.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null || !info.isAvailable()) {
					netMusicMaps = null;
					return null;
				}
			} catch (Exception e) {
				netMusicMaps = null;
				return null;
			}

			// The summary order sets the row order, so NetMusicFetchRunnable indexes netMusicList
			// by the selected position.
			netMusicList = MusicRepository.getInstance().getSummaries();
			if (netMusicList != null) {
				for (int i = 0; i < netMusicList.size(); i++) {
					map = new HashMap();
					map.put("img", R.drawable.radio_off);
					map.put("name", ((SongInfo) netMusicList.get(i)).getTitle());
					netMusicMaps.add(map);
				}
				return netMusicMaps;
			} else {
				netMusicMaps = null;
				return null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_tab_list);

		tabHost = getTabHost();
		tabWidget = tabHost.getTabWidget();
		// 初始化选项卡
		TabHost.TabSpec spec;
		spec = tabHost.newTabSpec("0").setIndicator(
				createTabView("本地乐谱", R.drawable.tab_left_select));
		spec.setContent(R.id.local_linear);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("1").setIndicator(
				createTabView("网络乐谱", R.drawable.tab_right));
		spec.setContent(R.id.net_linear);
		tabHost.addTab(spec);

		tabHost.setScrollbarFadingEnabled(true);
		tabHost.setOnTabChangedListener(this);
		tabHost.setCurrentTab(0);

		progressBar = (ProgressBar) findViewById(R.id.net_progress_bar);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the check mark in the static cache so the next instance opens with every row
		// unchecked.
		if (activeTab == 0) {
			setItemChecked(localAdapter, selectedIndex, false);
		} else if (activeTab == 1) {
			setItemChecked(netAdapter, selectedIndex, false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		for (int i = 0; i < tabWidget.getChildCount(); i++) {

		}

		localGrid = (GridView) findViewById(R.id.local_grid);
		localGrid.setNumColumns(localMenuLabels.length); // 设置每行显示的列数
		TextGridAdapter adapter = new TextGridAdapter(this, MusicListActivity.this, Arrays.asList(localMenuLabels));
		localGrid.setAdapter(adapter);
		localGrid.setOnItemClickListener(new LocalGridClickListener(this));

		netGrid = (GridView) findViewById(R.id.net_grid);
		netGrid.setNumColumns(netMenuLabels.length); // 设置每行显示的列数
		TextGridAdapter adapter2 = new TextGridAdapter(this, MusicListActivity.this, Arrays.asList(netMenuLabels));
		netGrid.setAdapter(adapter2);
		netGrid.setOnItemClickListener(new NetGridClickListener(this));

		localListView = (ListView) findViewById(R.id.local_list_view);

		localAdapter = new SimpleAdapter(MusicListActivity.this,
				MusicListActivity.loadLocalMusic(), R.layout.music_list_view,
				new String[] { "img", "name" }, // maps到相应的名字
				new int[] { R.id.list_img_icon, // 控件关联
						R.id.list_item_name });
		localListView.setAdapter(localAdapter);

		localListView.setOnItemClickListener(new LocalListClickListener(this));

		// netAdapter is set only when a network load succeeds, so after a failure each later
		// onStart tries again.
		if (netAdapter == null) {
			progressBar.setVisibility(View.VISIBLE);
			new NetLoadThread(this).start();
		}
	}

}
