/*
 * Dialog button listener that, when clicked, sends the buttonIndex it was built with to the
 * dialog's activity as sendDelayedMessage(buttonIndex, 0).
 */
package com.main.background;

import android.content.Context;
import android.content.DialogInterface;

import com.main.Ui.DelayedMessageActivity;

class ContextClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final int buttonIndex;
	
	ContextClickListener(Context context, int buttonIndex) {
		this.context=context;
		this.buttonIndex=buttonIndex;
	}
	
	/**
	 * The which argument is ignored; context must be a DelayedMessageActivity, or the cast throws
	 * ClassCastException at click time.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((DelayedMessageActivity)context).sendDelayedMessage(buttonIndex, 0);
	}
}
