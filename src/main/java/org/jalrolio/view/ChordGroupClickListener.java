/*
 * Gives the chord group toggles radio-style selection: the clicked toggle gets the "on"
 * background, the previous one reverts, and the chords for that group are shown.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.ToggleButton;

final class ChordGroupClickListener implements View.OnClickListener {
	final ChordsActivity chordsActivity;

	ChordGroupClickListener(ChordsActivity activity) {
		chordsActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (chordsActivity.selectedGroupButton != null) {
			chordsActivity.selectedGroupButton.setBackgroundResource(R.drawable.btn_chord_group_off);
		}
		v.setBackgroundResource(R.drawable.btn_chord_group_on);
		chordsActivity.selectedGroupButton = (ToggleButton) v;
		// The toggle's getTextOn label serves as the key passed to showChordsForKey.
		chordsActivity.showChordsForKey((String) chordsActivity.selectedGroupButton.getTextOn());
	}
}
