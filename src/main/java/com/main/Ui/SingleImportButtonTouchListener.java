/*
 * Only down, move and up are acted on. The move test compares x and y against 0 and the button's
 * width and height. False is returned so the click listener still gets the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the import button a pressed look using emptyDrawable, then restores importButtonBackground.
 */
class SingleImportButtonTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCSingleMain owner;

	SingleImportButtonTouchListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.importButton.setBackgroundDrawable(owner.emptyDrawable);
		}
		// Restoring the background on leaving lets a drag off the button undo the pressed look
		// before release.
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
				&& ((motionEvent.getX() < 0)
						|| (motionEvent.getX() > owner.importButton.getWidth())
						|| (motionEvent.getY() < 0) || (motionEvent.getY() > owner.importButton
						.getHeight()))) {
			owner.importButton.setBackgroundDrawable(owner.importButtonBackground);
		}
		
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.importButton.setBackgroundDrawable(owner.importButtonBackground);
		}
		return false;
	}
}
