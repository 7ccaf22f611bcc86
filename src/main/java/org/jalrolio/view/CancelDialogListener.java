/*
 * Dialog button listener whose onClick body is empty, so pressing the button runs no action of its
 * own.
 */
package org.jalrolio.view;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final GuitarActivity guitarActivity;
	
	CancelDialogListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
	}

}
