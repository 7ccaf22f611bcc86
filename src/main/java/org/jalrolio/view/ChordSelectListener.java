/*
 * Fills the currently selected chord slot from the chosen list row, writing the chord name as its
 * text and the ChordShape as its tag.
 */
package org.jalrolio.view;

import android.view.View;
import android.widget.AdapterView;

import org.jaldator.chord.ChordShape;

final class ChordSelectListener implements AdapterView.OnItemClickListener {
	final ChordsActivity chordsActivity;
	
	ChordSelectListener(ChordsActivity activity) {
		chordsActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A slot must be chosen first, because selectedChordButton is dereferenced with no null
        // check. The row position indexes chordInfoList directly.
        this.chordsActivity.selectedChordButton.setText(((ChordShape) chordsActivity.chordInfoList.get(position)).getName());
        this.chordsActivity.selectedChordButton.setTag(this.chordsActivity.chordInfoList.get(position));
	}
}
