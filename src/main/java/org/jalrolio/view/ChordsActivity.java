/*
 * Activity for composing the chord set. Ten buttons in two rows of five are created in onCreate.
 * Each button's tag holds the ChordShape it shows, and a null tag marks an empty slot. The key
 * toggles fill a ListView with that key's chords from the music ChordLibrary. On the back key or
 * the exit menu item, saveChords gathers the tagged chords row by row into the chord store and the
 * activity finishes with RESULT_OK, so the caller can reload its buttons.
 */
package org.jalrolio.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaldator.chord.ChordShape;

/**
 * 选择和弦的Activity
 * 
 */
public class ChordsActivity extends Activity {
	// 创建和弦列表
	private ArrayList allChords = null;

	/**
	 * Rebuilt by each saveChords call and handed to the chord store.
	 */
	private ArrayList selectedChords = null;

	// 存放当前调的和弦信息
	private ArrayList<Map<String, Object>> chordItems = new ArrayList<Map<String, Object>>();
	/**
	 * Chord list for the key shown most recently, read from the music ChordLibrary.
	 */
	List chordInfoList = null;

	// 定义上层和底层Button
	private LinearLayout upRow = null;

	private LinearLayout downRow = null;

	// 定义和弦调控制
	ToggleButton selectedGroupButton = null;

	Button selectedChordButton = null;

	// 定义和弦调的ListView控制
	private ListView chordListView = null;

	private SimpleAdapter chordAdapter = null;

	// 定义菜单的呈现方式
	private MenuInflater menuInflater = null;

	/**
	 * Places stored chord i in up-row slot i when i is below 5, and otherwise in down-row slot i %
	 * 5. For example, chord 7 goes to down slot 2. It depends on onCreate having added all ten
	 * buttons first.
	 */
	private void loadChordButtons() {
		allChords = org.jaldator.chord.store.ChordLibrary.getInstance()
				.getChords();
		for (int i = 0; i < allChords.size(); i++) {
			if (i < 5) {
				upRow.getChildAt(i)
						.setBackgroundResource(R.drawable.btn_chord_backcolor);
				((Button) upRow.getChildAt(i)).setText(((ChordShape) allChords
						.get(i)).getName());
				upRow.getChildAt(i).setTag(allChords.get(i));
			} else {
				downRow.getChildAt(i % 5)
						.setBackgroundResource(R.drawable.btn_chord_backcolor);
				((Button) downRow.getChildAt(i % 5)).setText(
						((ChordShape) allChords.get(i)).getName());
				downRow.getChildAt(i % 5).setTag(allChords.get(i));
			}
		}

		// The first up-row button is highlighted even if no chord fills it.
		selectedChordButton = (Button) upRow.getChildAt(0);
		selectedChordButton
				.setBackgroundResource(R.drawable.btn_chord_selected);

	}

	/**
	 * Maps the key letters C, D, E, F, G and A to their lists; any other string, including "B",
	 * gets the B list.
	 */
	final void showChordsForKey(String key) {
		if (key.equals("C"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getCChords();
		else if (key.equals("D"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getDChords();
		else if (key.equals("E"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getEChords();
		else if (key.equals("F"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getFChords();
		else if (key.equals("G"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getGChords();
		else if (key.equals("A"))
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getAChords();
		else
			chordInfoList = org.jaldator.music.ChordLibrary.getInstance().getBChords();

		// Old rows are cleared so that a previous key's chords don't stay in the list.
		chordItems.clear();
		
		// When the key has no list, no new adapter or listener is set.
		if (chordInfoList != null) {
			for (int i = 0; i < chordInfoList.size(); i++) {
				Map<String, Object> tempMap = new HashMap<String, Object>();
				// The keys "name" and "info" must match the from-array given to the SimpleAdapter
				// below.
				tempMap.put("name", ((ChordShape) chordInfoList.get(i)).getName());
				tempMap.put("info", ((ChordShape) chordInfoList.get(i)).getFingering());
				chordItems.add(tempMap);
			}

			// A new adapter is built for each key shown; row clicks then go to
			// ChordSelectListener.
			chordAdapter = new SimpleAdapter(ChordsActivity.this, chordItems,
					R.layout.chord_list_view,
					new String[] { "name", "info" }, new int[] {
							R.id.chord_list_item_name,
							R.id.chord_list_item_info });

			chordAdapter.notifyDataSetChanged();
			chordListView.setAdapter(chordAdapter);
			chordListView
					.setOnItemClickListener(new ChordSelectListener(ChordsActivity.this));
        }
	}

	

	/**
	 * Reads the up row and then the down row, left to right, skipping empty slots, so gaps close
	 * up. For example, filled slots up 0, up 2 and down 1 become indices 0, 1 and 2 in the store.
	 */
	private void saveChords() {
		selectedChords = new ArrayList();
		// 上层被选择的和弦
		for (int i = 0; i < 5; i++) {
			if (upRow.getChildAt(i).getTag() != null) {

				selectedChords.add((ChordShape) upRow.getChildAt(i).getTag());
			}
		}
		// 下层被选择的和弦
		for (int i = 0; i < 5; i++) {
			if (downRow.getChildAt(i).getTag() != null) {
				selectedChords.add((ChordShape) downRow.getChildAt(i).getTag());
			}
		}

		// Replaces the store's chord list; GuitarActivity's ChordGameView reads this list when it
		// reloads its buttons.
		org.jaldator.chord.store.ChordLibrary.getInstance().setChords(selectedChords);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, which adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.chord_list);
		chordListView = (ListView) findViewById(R.id.chord_list_view);

		upRow = (LinearLayout) findViewById(R.id.up_linear);
		downRow = (LinearLayout) findViewById(R.id.down_linear);
		// 单元格的布局参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		// 循环创建10(5*2)个按钮
		for (int i = 0; i < 5; i++) {
			// Both buttons of a pair share the layout params, so each row is split into five equal
			// weights.
			Button upButton = new Button(ChordsActivity.this);
			Button downButton = new Button(ChordsActivity.this);

			// 设置Button的背景
			upButton.setBackgroundResource(R.drawable.btn_chord_selected);
			upButton.setBackgroundResource(R.drawable.btn_chord_off);

			upButton.setOnClickListener(new ChordButtonClickListener(this));

			downButton.setBackgroundResource(R.drawable.btn_chord_off);

			downButton.setOnClickListener(new ChordButtonClickListener(this));
			// 将按钮加入上层
			upRow.addView(upButton, lp);
			// 将按钮加入底层
			downRow.addView(downButton, lp);
		}
		// Called only after the loop, because it reaches the buttons through getChildAt.
		loadChordButtons();

		// 为各个按钮添加单击事件
		// 选择A调的和弦
		ToggleButton buttonA = (ToggleButton) findViewById(R.id.tog_a);
		buttonA.setOnClickListener(new ChordGroupClickListener(this));

		// 选择B调的和弦
		ToggleButton buttonB = (ToggleButton) findViewById(R.id.tog_b);
		buttonB.setOnClickListener(new ChordGroupClickListener(this));

		//选择C调
		selectedGroupButton = (ToggleButton) findViewById(R.id.tog_c);
		selectedGroupButton.setOnClickListener(new ChordGroupClickListener(this));
		// Key C is shown by default, matching selectedGroupButton.
		showChordsForKey("C");      //显示c调和弦
		
		// 选择D调的和弦
		ToggleButton buttonD = (ToggleButton) findViewById(R.id.tog_d);
		buttonD.setOnClickListener(new ChordGroupClickListener(this));

		// 选择E调的和弦
		ToggleButton buttonE = (ToggleButton) findViewById(R.id.tog_e);
		buttonE.setOnClickListener(new ChordGroupClickListener(this));

		// 选择F调的和弦
		ToggleButton buttonF = (ToggleButton) findViewById(R.id.tog_f);
		buttonF.setOnClickListener(new ChordGroupClickListener(this));

		// 选择G调的和弦
		ToggleButton buttonG = (ToggleButton) findViewById(R.id.tog_g);
		buttonG.setOnClickListener(new ChordGroupClickListener(this));

		menuInflater = new MenuInflater(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menuInflater.inflate(R.menu.chord_list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the chords and returns RESULT_OK; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.saveChords();
			this.setResult(RESULT_OK);
			this.finish();
		}

		return false;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Clears the slots on screen only; the store keeps its chords until saveChords runs.
		case R.id.clearChords:
			// 清空所有和弦
			for (int i = 0; i < 5; i++) {
				upRow.getChildAt(i).setTag(null);
				upRow.getChildAt(i).setBackgroundResource(
						R.drawable.btn_chord_off);
				((Button) upRow.getChildAt(i)).setText("");
				downRow.getChildAt(i).setTag(null);
				downRow.getChildAt(i).setBackgroundResource(
						R.drawable.btn_chord_off);
				((Button) downRow.getChildAt(i)).setText("");

			}
			break;
		// Same path as the back key: save, set RESULT_OK and finish.
		case R.id.exitChords:
			this.saveChords();
			this.setResult(RESULT_OK);
			this.finish();
			break;
		}

		return true;

	}	
}
