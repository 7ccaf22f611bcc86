/*
 * Highlights one chord slot at a time. A click restores the previous selection's background, then
 * makes the clicked button the new selectedChordButton.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.Button;

final class ChordButtonClickListener implements View.OnClickListener {
	final ChordsActivity chordsActivity;
	
	ChordButtonClickListener(ChordsActivity activity) {
		chordsActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (chordsActivity.selectedChordButton != null) {
			// A tag is set only once ChordSelectListener has assigned a chord, so filled slots get
			// a different background from empty ones.
			if (chordsActivity.selectedChordButton.getTag() != null) {
				chordsActivity.selectedChordButton.setBackgroundResource(R.drawable.btn_chord_backcolor);
			} else {
				chordsActivity.selectedChordButton.setBackgroundResource(R.drawable.btn_chord_off);
			}
		}
		v.setBackgroundResource(R.drawable.btn_chord_selected);
		chordsActivity.selectedChordButton = (Button) v;
	}
}
