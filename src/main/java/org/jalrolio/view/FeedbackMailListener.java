/*
 * Dialog button handler that opens an email composer addressed to a fixed contact through a mailto
 * URI.
 */
package org.jalrolio.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class FeedbackMailListener implements DialogInterface.OnClickListener {
	final GuitarActivity guitarActivity;
	
	FeedbackMailListener(GuitarActivity activity) {
		guitarActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("mailto:contact@mail.example");
		// ACTION_SENDTO with a mailto URI limits the matching apps to mail clients.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		guitarActivity.startActivity(intent);	
	}
}
