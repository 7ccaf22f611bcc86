/*
 * Dialog button handler that closes the guitar activity by calling finish on it.
 */
package org.jalrolio.view;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final GuitarActivity guitarActivity;
	
	FinishDialogListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		guitarActivity.finish();
	}
}
