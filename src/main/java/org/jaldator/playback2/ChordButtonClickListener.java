/*
 * Handles taps on chord buttons: selects the chord whose list index equals the button id,
 * highlights the tapped button and restores the previously highlighted button's normal background.
 */
package org.jaldator.playback2;

import android.view.View;

import org.jalrolio.view.R;

final class ChordButtonClickListener implements View.OnClickListener {
	final ChordGameView owner;
	
	ChordButtonClickListener(ChordGameView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.chordManager.select(v.getId());
		// 选择当前和弦按钮，改变背景
		v.setBackgroundResource(R.drawable.btn_chord_selected);
		// 取消上一次选择的和弦按钮
		if (owner.selectedId != -1 && owner.selectedId != v.getId()) {
			owner.findViewById(owner.selectedId).setBackgroundResource(R.drawable.btn_chord_backcolor);
		}
		owner.selectedId = v.getId();
	}
}
