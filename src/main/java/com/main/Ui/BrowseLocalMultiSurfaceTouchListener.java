/*
 * Guards key bit 0x400000, the key the exit-select click listener tests, during a touch, with no
 * change of images. A down disables every other key; a cancel, or a move outside the
 * cancelButton's area, re-enables all keys.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class BrowseLocalMultiSurfaceTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiSurfaceTouchListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000400000L)) {
				return false;
			} else {
				// 264241151 is 0x0FBFFFFF, which is 0x0FFFFFFF minus 0x400000.
				browseLocalMultiMain.mainMode.disableKey(264241151L);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Bounds are taken from cancelButton's width and height, not from the view v that was
			// touched.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0 || event.getX() > browseLocalMultiMain.cancelButton.getWidth()
					|| event.getY() < 0 || event.getY() > browseLocalMultiMain.cancelButton.getHeight())) {
				if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000400000L)) {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				else {
					return false;
				}
			}
		}
		// The event is never consumed, so the view's own touch and click handling still run.
		return false;
	}
}
