/*
 * Positive-button listener for two-button dialogs: on click it sends buttonIds[0] to the activity
 * via sendDelayedMessage(id, 0), ignoring which.
 */
package com.main.background;

import android.content.Context;
import android.content.DialogInterface;

import com.main.Ui.DelayedMessageActivity;

class FirstButtonListener implements DialogInterface.OnClickListener {
	
	private final int[] buttonIds;
	private final Context context;
	
	FirstButtonListener(Context context, int[] buttonIds) {
		this.context=context;
		// The array is kept by reference, so edits to it before the click change the id that is
		// sent.
		this.buttonIds=buttonIds;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((DelayedMessageActivity)context).sendDelayedMessage(buttonIds[0], 0);
	}
}
