/*
 * Gives the remote-shutter button, controlModeButton, its touch feedback and key guarding, while
 * the click listener performs the action. A down with bit 0x2 enabled disables the other keys and
 * shows the select image. A cancel or drag out re-enables all keys and shows the unselect image,
 * and an up resets the image only.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseLocalMultiRemoteShutterTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiRemoteShutterTouchListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The press is skipped entirely when bit 0x2 is not enabled.
			if (!browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000002L)) {
				return false;
			} else {
				// 268435453 is 0x0FFFFFFD, the full mask without bit 0x2, so the click listener's
				// own check is not disabled by the press.
				browseLocalMultiMain.mainMode.disableKey(268435453L);
			}
			browseLocalMultiMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_SELECT));
			browseLocalMultiMain.controlModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray7));
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Leaving the button's 0..width by 0..height area, for example y = -1, is handled like
			// a cancel.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0 || event.getX() > browseLocalMultiMain.controlModeButton.getWidth()
					|| event.getY() < 0 || event.getY() > browseLocalMultiMain.controlModeButton.getHeight())) {
				// If bit 0x2 was already cleared, no keys are enabled and the image is kept.
				if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000002L)) {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				else {
					return false;
				}
				browseLocalMultiMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_UNSELECT));
				browseLocalMultiMain.controlModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray6));
			}
		}
		// On release only the image changes; keys stay as they are until onClick or a later event
		// changes them.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			browseLocalMultiMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_REMOTESHUTTER_UNSELECT));
			browseLocalMultiMain.controlModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray6));
		}
		// Not consuming the event lets the view go on to deliver the click.
		return false;
	}
}
