/*
 * Shows the pressed image of the select-all button and guards key bit 0x100000 while it is
 * touched. Which pair of images is used depends on GlobalState.active, the same flag the click
 * listener uses to choose 1043 or 1044. Leaving the button or a cancel re-enables all keys and
 * restores the unpressed image of the same pair.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.model.GlobalState;

class BrowseLocalMultiSelectAllTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiSelectAllTouchListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000100000L)) {
				return false;
			} else {
				// 267386879 is 0x0FEFFFFF, the all-keys mask without bit 0x100000, so the click
				// listener can still see its key enabled.
				browseLocalMultiMain.mainMode.disableKey(267386879L);
			}
			// Active true means the next click selects all, so the pressed select-all image is
			// shown; otherwise the unselect-all one is.
			if (GlobalState.active) {
				browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SELECTALL_SELECT));
			} else {
				browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_UNSELECTALL_SELECT));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A cancel, or a drag beyond the button's width or height or below 0, ends the press.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0 || event.getX() > browseLocalMultiMain.selectAllButton.getWidth()
					|| event.getY() < 0 || event.getY() > browseLocalMultiMain.selectAllButton.getHeight())) {
				if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000100000L)) {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				else {
					return false;
				}
				// The released image matches the same active state as the pressed one.
				if (GlobalState.active) {
					browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SELECTALL_UNSELECT));
				} else {
					browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_UNSELECTALL_UNSELECT));
				}
			}
		}
		// Nothing is done on release; the click listener sets the image for the new state.
		if (event.getAction() == MotionEvent.ACTION_UP) {

		}
		return false;
	}
}
