/*
 * Touch listener for the multi-browse activity that posts event 1036 to mainMode on each
 * ACTION_DOWN and always returns false, so the touched view still handles the whole gesture
 * itself.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class BrowseLocalMultiDownTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain activity;

	BrowseLocalMultiDownTouchListener(UI_BrowseLocalMultiMain activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.mainMode.postEvent(1036);
		}
		event.getAction();
		event.getAction();
		return false;
	}
}
