/*
 * Drives the pressed and released images of the geotagging button and holds back other keys during
 * the touch. A down with bit 0x8 enabled narrows the enabled keys to that bit and shows the select
 * image. Leaving the button, or a cancel, reopens every key and shows the unselect image. An up
 * only swaps the image back.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseLocalMultiGeoTaggingTouchListener implements View.OnTouchListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiGeoTaggingTouchListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Without bit 0x8 enabled the whole gesture is ignored, and the button keeps its
			// unselect image.
			if (!browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000008L)) {
				return false;
			} else {
				// 268435447 is 0x0FFFFFF7, which is 0x0FFFFFFF minus 0x8. Every other key is
				// disabled, and the one tested by the click listener stays as it was.
				browseLocalMultiMain.mainMode.disableKey(268435447L);
			}
			browseLocalMultiMain.geotaggingModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_SELECT));
			browseLocalMultiMain.geotaggingModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray7));
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Coordinates are relative to the button: anything below 0 or beyond its width or
			// height, such as x = width + 1, ends the press just as a cancel does.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0 || event.getX() > browseLocalMultiMain.geotaggingModeButton.getWidth()
					|| event.getY() < 0 || event.getY() > browseLocalMultiMain.geotaggingModeButton.getHeight())) {
				// When the key bit is already gone, for example after the click disabled all keys,
				// this returns false and changes neither keys nor image.
				if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000008L)) {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				else {
					return false;
				}
				browseLocalMultiMain.geotaggingModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_UNSELECT));
				browseLocalMultiMain.geotaggingModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray6));
			}
		}
		// The up branch does not touch key bits; those are left to the click listener.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			browseLocalMultiMain.geotaggingModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_TOOLBAR_GEOTAGGING_UNSELECT));
			browseLocalMultiMain.geotaggingModeButton.setTextColor(browseLocalMultiMain.getResources().getColor(R.color.gray6));
		}
		// The method always returns false, so the view's own click handling still runs after these
		// checks.
		return false;
	}
}
