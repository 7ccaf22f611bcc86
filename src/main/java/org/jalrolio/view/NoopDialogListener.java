/*
 * Dialog button listener whose onClick body is empty, so pressing the button runs no code here.
 */
package org.jalrolio.view;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
	final GuitarActivity guitarActivity;
	
	NoopDialogListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
	}
}
