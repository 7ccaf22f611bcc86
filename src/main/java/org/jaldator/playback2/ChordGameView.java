/*
 * Shows the chosen chords as one reused horizontal strip of five vertical columns, each holding up
 * to two buttons. Button ids equal chord indices in ChordLibrary, so ChordButtonClickListener and
 * onStep both work through the library's current selection. Steps from the playing surface come in
 * as string indices, and the selected chord's fret for that string is passed to the
 * StringCollection. setNoteOutput must come before any step, and release drops the shared instance
 * so the next getInstance builds a fresh view.
 */
package org.jaldator.playback2;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.jaldator.chord.ChordShape;
import org.jaldator.chord.store.ChordLibrary;
import org.jaldator.chord.store.StringCollection;
import org.jaldator.listener.StepListener;
import org.jalrolio.view.R;

/**
 * 和弦游戏界面，以按钮列的形式显示已选的和弦。
 * 
 */
public final class ChordGameView extends LinearLayout implements StepListener {
	/**
	 * Shared view returned by getInstance; set back to null only by release.
	 */
	private static ChordGameView instance = null;
	
	private StringCollection noteOutput = null;
	ChordLibrary chordManager = null;
	private ArrayList buttonColumns = null;
	/**
	 * Id of the highlighted button, which is also its chord index; -1 until a button has been
	 * selected.
	 */
	int selectedId = -1;
	
	private ChordGameView(Context context) {
		super(context,null);
		chordManager = ChordLibrary.getInstance();
		buttonColumns = new ArrayList();
		setOrientation(HORIZONTAL);
		
		// Columns must exist first, because loadChordButtons reads buttonColumns 0 to 4 directly.
		createColumns();
		loadChordButtons();
	}
	
	/**
	 * 获取和弦游戏视图的唯一实例。
	 * @param context 创建该实例的上下文环境。
	 */
	public static ChordGameView getInstance(Context context) {
		// The context is used only when no instance exists; later calls return the existing view
		// whatever context they pass.
		if (instance == null)
			instance = new ChordGameView(context);
		return instance;
	}

	private void createColumns() {
		// 创建若干个窄而长的LinearLayout，每个LinearLayout中最多放2个Button
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,
				1.0f);
		// 一共创建5列，最多可以放下10个和弦按钮
		for (int i = 0; i < 5; i++) {
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(VERTICAL);
			// 创建时，LinearLayout不显示
			ll.setVisibility(GONE);
			addView(ll, lp);
			// 存入LinearLayout集合，以便有区别地处理
			buttonColumns.add(ll);
		}
	}
	
	/**
	 * Rebuilds the buttons from the library's current list. Chord i goes in column i, and chord
	 * i+5 goes beneath it. With 7 chords, columns 0 and 1 hold two buttons each and columns 2 to 4
	 * hold one. With 3 chords, only columns 0 to 2 become visible. With 0 chords, nothing is shown
	 * or selected.
	 */
	public final void loadChordButtons() {
		// 先清空并隐藏所有列
		for (int i = 0; i < 5; i++) {
			((LinearLayout)buttonColumns.get(i)).removeAllViews();
			((LinearLayout)buttonColumns.get(i)).setVisibility(GONE);
		}
		Toast.makeText(getContext(), "\u52a0\u8f7d\u548c\u5f26\u6309\u94ae...", Toast.LENGTH_LONG).show();
		int chordCount = chordManager.getCount();
		// With five chords or fewer, there is one column per chord.
		int columnCount = chordCount;
		boolean showBottomChords = false;
		if (chordCount > 5)
			showBottomChords = true;
		if (showBottomChords)
			columnCount = 5;	// 加入下面的和弦后，只需要5列
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,
				1.0f);
		for (int i = 0; i < columnCount; i++) {
			// 告知当前LinearLayout需要显示
			((LinearLayout)buttonColumns.get(i)).setVisibility(VISIBLE);
			// i is always below chordCount here, because columnCount is never larger than
			// chordCount.
			ChordShape chord = (ChordShape) chordManager.getChords().get(i);
			String text = chord.getName();
			// 创建1个和弦按钮
			Button button = new Button(getContext());
			// 设置该按钮唯一的ID
			button.setId(i);
			// 设置和弦按钮的背景和文字，文字为黑色
			button.setBackgroundResource(R.drawable.btn_chord_backcolor);
			button.setText(text);
			button.setTextColor(Color.BLACK);
			button.setOnClickListener(new ChordButtonClickListener(this));
			// 将按钮加入当前列的LinearLayout
			((LinearLayout)buttonColumns.get(i)).addView(button, lp);
			// 如果需要加入下面5个按钮(即总共按钮数大于5)，且还没放完
			if (showBottomChords && i+5 < chordCount) {
				chord = (ChordShape) chordManager.getChords().get(i+5);
				text = chord.getName();
				button = new Button(getContext());
				// The lower button's id is its chord index, i+5, so a click selects the right
				// chord.
				button.setId(i+5);
				// 为下面的按钮设置标记对象
				button.setTag(new Object());
				button.setBackgroundResource(R.drawable.btn_chord_backcolor);
				button.setText(text);
				button.setTextColor(Color.BLACK);
				button.setOnClickListener(new ChordButtonClickListener(this));
				((LinearLayout)buttonColumns.get(i)).addView(button, lp);
			}
		}
		// 默认选中第1个按钮
		if (((LinearLayout)buttonColumns.get(0)).getChildCount() > 0) {
			// Column 0's first child is chord 0, so the default selection is id 0.
			selectedId = ((LinearLayout)buttonColumns.get(0)).getChildAt(0).getId();
			// findViewById can find the button because it is a descendant of this layout.
			findViewById(selectedId).setBackgroundResource(R.drawable.btn_chord_selected);
			// 告诉 ChordLibrary 中默认选中了和弦
			chordManager.select(selectedId);
		}
	}

	/**
	 * Clamps the string index to 5 (an index of 7 becomes 5) and leaves negative indices as they
	 * are. Then it places the selected chord's fret for that string.
	 */
	@Override
	public final void onStep(int index) {
		// 只有6根琴弦，索引大于5时按5处理
		if (index > 5)
			index = 5;
		// setNoteOutput must have been called before steps arrive. Nothing is placed while no chord
		// is selected.
		if (chordManager.getSelected() != null)
			noteOutput.placeFret(index, chordManager.getSelected().getFret(index));
	}
	
	public final void setNoteOutput(StringCollection noteOutput) {
		this.noteOutput = noteOutput;
	}

	/**
	 * 释放资源的方法。<p>
	 * 
	 * <em>必须</em>在不需要本视图时调用本方法。
	 */
	public final void release() {
		if (buttonColumns != null)
			buttonColumns.clear();
		if (chordManager != null)
			chordManager.reset();
		// Clearing the shared reference makes the next getInstance construct a new view with new
		// columns.
		instance = null;
	}
}
