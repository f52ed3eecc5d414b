/*
 * Touch listener that consumes ACTION_MOVE by returning true, so the view never receives moves,
 * and returns false for every other action.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class BrowseLocalMultiMoveTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain activity;

	BrowseLocalMultiMoveTouchListener(UI_BrowseLocalMultiMain activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
