/*
 * Gives the geotagging toolbar button a pressed look and locks the other keys while a press is in
 * progress. A down event proceeds only while key 8 is enabled. A cancel, or a move that leaves the
 * button, restores all keys and the unselected look. A release restores only the look. False is
 * returned on every path, so the view's own click handling still runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class MultiGeoTagTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCMultiMain owner;

	MultiGeoTagTouchListener(UI_BrowseDSCMultiMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// When 8L is disabled the press is ignored and false is returned, so the button's look
			// is left unchanged.
			if (owner.mode.isKeyEnabled(8L)) {
				// every key except the geotagging one
				owner.mode.disableKey(268435447L);
				owner.geotaggingButton.setBackgroundDrawable(OsdBitmaps
						.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_SELECT));
				owner.geotaggingButton
						.setTextColor(owner.getResources().getColor(R.color.gray7));
			} else {
				return false;
			}
		}
		// A cancel always counts as leaving the button; for a move, any x outside 0..width or y
		// outside 0..height does, e.g. x = -3 on a move restores the keys.
		if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
				&& ( (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getX() < 0)
						|| (motionEvent.getX() > owner.geotaggingButton.getWidth())
						|| (motionEvent.getY() < 0)
						|| (motionEvent.getY() > owner.geotaggingButton
						.getHeight()))) {
			if (owner.mode.isKeyEnabled(8L)) {
				owner.mode.enableKey(268435455L);
				owner.geotaggingButton.setBackgroundDrawable(OsdBitmaps
						.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_UNSELECT));
				owner.geotaggingButton
						.setTextColor(owner.getResources().getColor(R.color.gray6));
			} else {
				return false;
			}
		}

		// A release resets the drawable and text colour but does not re-enable the keys disabled
		// on down.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.geotaggingButton.setBackgroundDrawable(OsdBitmaps
					.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_UNSELECT));
			owner.geotaggingButton
					.setTextColor(owner.getResources().getColor(R.color.gray6));
		}
		return false;
	}
}
